/*
 * Bridges a Flutter app to a Star printer: Dart calls the host API methods here, and results,
 * status and discovered devices flow back through `flutterApi`. `onAttachedToEngine` must run
 * first, because it sets the context and messenger that every other method uses. `connect` creates
 * the `StarPrinter` kept in `printer`, and `openCashDrawer` and `printImage` reuse it. If nothing
 * is connected, those two calls launch but do nothing; when they fail, the error reaches Dart as a
 * status. Printer work runs as coroutines on an IO
 * scope, and every callback to Dart is sent on the main thread. Status changes are cached in
 * `lastStatus` so that `getStatus` can answer without a printer round trip.
 */
package dev.lanrenia.starxpand_sdk_wrapper

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.starmicronics.stario10.PrinterDelegate
import com.starmicronics.stario10.StarConnectionSettings
import com.starmicronics.stario10.StarDeviceDiscoveryManager
import com.starmicronics.stario10.StarDeviceDiscoveryManagerFactory
import com.starmicronics.stario10.StarPrinter
import com.starmicronics.stario10.StarPrinterStatus
import com.starmicronics.stario10.starxpandcommand.DocumentBuilder
import com.starmicronics.stario10.starxpandcommand.DrawerBuilder
import com.starmicronics.stario10.starxpandcommand.PrinterBuilder
import com.starmicronics.stario10.starxpandcommand.StarXpandCommandBuilder
import com.starmicronics.stario10.starxpandcommand.drawer.Channel
import com.starmicronics.stario10.starxpandcommand.drawer.OpenParameter
import com.starmicronics.stario10.starxpandcommand.printer.CutType
import com.starmicronics.stario10.starxpandcommand.printer.ImageParameter
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StarxpandSdkWrapperPlugin : FlutterPlugin, StarHostApi {
    lateinit var context: Context
    lateinit var flutterApi: StarFlutterApi
    /**
     * Stays null until `connect` builds it, and `disconnect` resets it to null; the print and
     * drawer calls use safe calls, so a null printer skips the job.
     */
    var printer: StarPrinter? = null
    /**
     * Callbacks to Dart are posted through this handler so that they run on the main looper,
     * because SDK callbacks may arrive on other threads.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Because of the SupervisorJob, one failed coroutine does not cancel the others.
     * `onDetachedFromEngine` cancels the whole scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private lateinit var messenger: BinaryMessenger
    private var discoveryManager: StarDeviceDiscoveryManager? = null
    /**
     * This is what `getStatus` returns until a connect, disconnect or delegate event replaces it.
     */
    @Volatile
    private var lastStatus: Status = Status(false, false, false, "Not connected")

    /**
     * The cache is written before the post, so a `getStatus` call made before Dart receives the
     * event already sees the new value.
     */
    private fun updateStatus(status: Status) {
        lastStatus = status
        mainHandler.post { flutterApi.onStatus(status) {} }
    }

    /**
     * Each printer event maps to a fixed Status; for example, `onPaperEmpty` gives online false,
     * cover false, paper empty true.
     */
    private fun createPrinterDelegate(): PrinterDelegate {
        return object : PrinterDelegate() {
            override fun onReady() = updateStatus(Status(true, false, false, "Ready"))
            override fun onError() = updateStatus(Status(false, false, false, "Error"))
            override fun onPaperReady() = updateStatus(Status(true, false, false, "Paper ready"))
            override fun onPaperEmpty() = updateStatus(Status(false, false, true, "Paper empty"))
            override fun onCoverOpened() = updateStatus(Status(false, true, false, "Cover opened"))
        }
    }

    private fun updatePrinterStatus(status: StarPrinterStatus?) {
        val hasError = status?.hasError ?: false
        val isOnline = status != null && !hasError // Online only when a status was read and it has no error
        // A null status yields Status(false, false, false, null), so the message is null rather
        // than text.
        updateStatus(Status(
            isOnline, 
            status?.coverOpen ?: false, 
            status?.paperEmpty ?: false, 
            status?.toString()
        ))
    }

    /**
     * Returns true at once; the real outcome reaches Dart later through `onConnectionComplete`. A
     * null identifier becomes an empty string, and any interface other than BLUETOOTH or USB,
     * including null, falls back to LAN.
     */
    override fun connect(req: ConnectRequest): Boolean {
        scope.launch {
            try {
                val connectionSettings = StarConnectionSettings(
                    when (req.iface) {
                        InterfaceType.BLUETOOTH -> com.starmicronics.stario10.InterfaceType.Bluetooth
                        InterfaceType.USB -> com.starmicronics.stario10.InterfaceType.Usb
                        else -> com.starmicronics.stario10.InterfaceType.Lan
                    },
                    req.identifier ?: ""
                )
                // A printer still held from an earlier connect is closed first.
                try { printer?.closeAsync()?.await() } catch (e: Exception) {}
                printer = StarPrinter(connectionSettings, context)
                // Live events are reported only when `monitor` is true; otherwise status comes
                // only from the single read made after opening.
                if (req.monitor == true) {
                    printer?.printerDelegate = createPrinterDelegate()
                }
                printer?.openAsync()?.await()
                // Success is reported before the first status read, so Dart learns of the
                // connection before the first status arrives; a failed read gives a null status.
                withContext(Dispatchers.Main) {
                    flutterApi.onConnectionComplete(true) {}
                }
                val status = try { printer?.getStatusAsync()?.await() } catch (e: Exception) { null }
                updatePrinterStatus(status)
            } catch (e: Exception) {
                printer = null
                withContext(Dispatchers.Main) {
                    flutterApi.onConnectionComplete(false) {}
                }
            }
        }
        return true
    }

    /**
     * The closing and clearing happen inside the coroutine, so `printer` stays set until
     * `closeAsync` has finished; a close that fails, as after the link is lost, still clears it.
     */
    override fun disconnect() {
        scope.launch {
            try { printer?.closeAsync()?.await() } catch (e: Exception) {}
            printer = null
            updateStatus(Status(false, false, false, "Disconnected"))
        }
    }

    /**
     * Returns the cached value without querying the printer.
     */
    override fun getStatus(): Status {
        return lastStatus
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        messenger = flutterPluginBinding.binaryMessenger
        flutterApi = StarFlutterApi(messenger)
        StarHostApi.setUp(messenger, this)
    }

    /**
     * This unregisters the handlers, stops any discovery and closes the printer on its own scope.
     * Cancelling the scope ends unfinished print or connect jobs, and later launches on it will not
     * run.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        StarHostApi.setUp(messenger, null)
        discoveryManager?.stopDiscovery()
        printer?.closeAsync()
        printer = null
        scope.cancel()
    }

    /**
     * Sends a drawer-open command on channel 1 and returns true before the command is sent.
     */
    override fun openCashDrawer(): Boolean {
        scope.launch {
            try {
                val builder = StarXpandCommandBuilder()
                builder.addDocument(
                    DocumentBuilder().addDrawer(
                        DrawerBuilder().actionOpen(OpenParameter().setChannel(Channel.No1))
                    )
                )
                printer?.printAsync(builder.getCommands())?.await()
            } catch (e: Exception) {
                updateStatus(Status(false, false, false, e.message))
            }
        }
        return true
    }

    override fun printImage(req: ImageRequest): Boolean {
        scope.launch {
            try {
                // Each element is narrowed to its low 8 bits, so 255 becomes byte -1, which is the
                // same raw byte. Null elements are dropped, and a null list ends the job silently.
                val bytes = req.imageBytes?.filterNotNull()?.map { it.toByte() }?.toByteArray() ?: return@launch
                // `decodeByteArray` returns null for data it cannot decode, and the job then ends
                // without printing.
                val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@launch
                
                // Default to 576 px width if not specified
                val paperWidth = req.width?.toInt() ?: 576
                
                // The image and a partial cut go into one document, so the cut follows the image.
                val builder = StarXpandCommandBuilder()
                builder.addDocument(
                    DocumentBuilder().addPrinter(
                        PrinterBuilder()
                            .actionPrintImage(ImageParameter(bmp, paperWidth))
                            .actionCut(CutType.Partial)
                    )
                )
                printer?.printAsync(builder.getCommands())?.await()
            } catch (e: Exception) {
                updateStatus(Status(false, false, false, e.message))
            }
        }
        return true
    }

    /**
     * Any earlier manager is stopped first so that results do not mix. A null list searches all
     * three interfaces, and unmapped entries are dropped.
     */
    override fun startDiscovery(opts: DiscoverOptions) {
        discoveryManager?.stopDiscovery()
        val types = opts.interfaces?.mapNotNull {
            when (it) {
                InterfaceType.LAN -> com.starmicronics.stario10.InterfaceType.Lan
                InterfaceType.BLUETOOTH -> com.starmicronics.stario10.InterfaceType.Bluetooth
                InterfaceType.USB -> com.starmicronics.stario10.InterfaceType.Usb
                else -> null
            }
        } ?: listOf(com.starmicronics.stario10.InterfaceType.Lan, com.starmicronics.stario10.InterfaceType.Bluetooth, com.starmicronics.stario10.InterfaceType.Usb)
        
        discoveryManager = StarDeviceDiscoveryManagerFactory.create(types, context)
        // The timeout is given in milliseconds and defaults to 8000 when absent.
        discoveryManager?.discoveryTime = opts.timeoutMs?.toInt() ?: 8000
        discoveryManager?.callback = object : StarDeviceDiscoveryManager.Callback {
            override fun onPrinterFound(printer: StarPrinter) {
                // Built on the main thread because the Device is sent straight to Dart.
                mainHandler.post {
                    // A missing model name is reported as "Unknown", and an unmapped interface
                    // type is reported as LAN.
                    val device = Device(
                        printer.connectionSettings.identifier,
                        when (printer.connectionSettings.interfaceType) {
                            com.starmicronics.stario10.InterfaceType.Lan -> InterfaceType.LAN
                            com.starmicronics.stario10.InterfaceType.Bluetooth -> InterfaceType.BLUETOOTH
                            com.starmicronics.stario10.InterfaceType.Usb -> InterfaceType.USB
                            else -> InterfaceType.LAN
                        },
                        printer.getInformation()?.model?.name ?: "Unknown"
                    )
                    flutterApi.onDeviceFound(device) {}
                }
            }
            override fun onDiscoveryFinished() {
                // Fires once the discovery time is over, so Dart can stop waiting for devices.
                mainHandler.post { flutterApi.onDiscoveryDone {} }
            }
        }
        discoveryManager?.startDiscovery()
    }

    /**
     * Does nothing if discovery was never started.
     */
    override fun stopDiscovery() {
        discoveryManager?.stopDiscovery()
    }
}
