/*
 * Opens a connection to a Star printer described by the connection settings, then runs printing,
 * status, spool-job and Star Configuration requests over it, each returned as a coroutine
 * Deferred. Every async method runs in the instance scope under one shared Mutex, clears
 * errorDetail, checks the opened flag and then calls a private internal method, so calls are
 * serialized and a successful openAsync must come before print, status or configuration requests.
 * Opening gets a RawPort either through the auto-switch path or directly from the settings. The
 * auto-switch path tries the stored LAN, USB and Bluetooth identifiers in timed rounds. Opening
 * then detects the model and builds the printer port, control, setting and monitor objects. The
 * status monitor receives the same mutex, and on a communication error the printer closes itself
 * through that mutex.
 */
package com.starmicronics.stario10

import android.content.Context
import android.os.Build
import com.starmicronics.stario10.internal.PortManager
import com.starmicronics.stario10.internal.StarIO10ErrorMessage
import com.starmicronics.stario10.internal.autoswitchinterface.ConnectionIdentifier
import com.starmicronics.stario10.internal.autoswitchinterface.ConnectionIdentifierStore
import com.starmicronics.stario10.internal.command.ConfigurationArea
import com.starmicronics.stario10.internal.log.Logger
import com.starmicronics.stario10.internal.monitor.CommunicationErrorListener
import com.starmicronics.stario10.internal.monitor.StatusMonitor
import com.starmicronics.stario10.internal.printercontrol.PrinterControl
import com.starmicronics.stario10.internal.printercontrol.PrinterControlFactory
import com.starmicronics.stario10.internal.printerport.PrinterPort
import com.starmicronics.stario10.internal.printerport.PrinterPortFactory
import com.starmicronics.stario10.internal.printerspec.PrinterModels
import com.starmicronics.stario10.internal.printerspec.PrinterSpecFactory
import com.starmicronics.stario10.internal.rawport.RawPort
import com.starmicronics.stario10.internal.spooler.SpoolJobClientInformation
import com.starmicronics.stario10.internal.starxpandcommand.StarXpandCommandParser
import com.starmicronics.stario10.internal.util.AddressUtil
import com.starmicronics.stario10.internal.util.NetworkAddressUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.Stopwatches
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

// Marks an identifier of the connection identifier that is not available
private const val Unavailable = "Unavailable__DefinedByStar"

/**
 * The `StarPrinter` is configured from [StarConnectionSettings].
 */
class StarPrinter {

    /**
     * Created on first use by getMutex; the same instance guards every async operation and is also
     * handed to the status monitor and to StarPrinterSetting.
     */
    private var mutex: Mutex? = null

    /**
     * Setting a delegate also creates the monitor if needed and forwards the value, so delegates
     * may be assigned before openAsync; internalOpen then attaches the port to that monitor.
     */
    var printerDelegate: PrinterDelegate? = null
        set(value) {
            field = value
            getMonitor().setPrinterDelegate(value)
        }

    /**
     * Forwarded to the same lazily created monitor as the printer delegate.
     */
    var drawerDelegate: DrawerDelegate? = null
        set(value) {
            field = value
            getMonitor().setDrawerDelegate(value)
        }

    var inputDeviceDelegate: InputDeviceDelegate? = null
        set(value) {
            field = value
            getMonitor().setInputDeviceDelegate(value)
        }

    var displayDelegate: DisplayDelegate? = null
        set(value) {
            field = value
            getMonitor().setDisplayDelegate(value)
        }

    /**
     * Passed with the data to StarXpandCommandParser.buildCommand by both printAsync overloads; stays
     * null until assigned.
     */
    var template: String? = null

    val connectionSettings: StarConnectionSettings
    val context: Context

    private val job = SupervisorJob()
    /**
     * Every async operation and the close triggered by a communication error run in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Becomes true only as the last step of a successful internalOpen and false in internalClose;
     * each async operation reads it under the mutex.
     */
    private var opened: Boolean = false
    /**
     * Built in internalOpen; getSetting returns it only while printerPort is set and the setting
     * reports an available function.
     */
    private var setting: StarPrinterSetting? = null
    private var printerPort: PrinterPort? = null
    private var printerControl: PrinterControl? = null
    /**
     * May be supplied by the second constructor; getPrinterSpec then skips detection when model
     * and emulation are known, and openRawPort may reuse its connection identifier. A successful
     * internalOpen stores the detected information here.
     */
    private var information: StarPrinterInformation? = null
    /**
     * Exists only after a delegate has been set; internalOpen configures and starts it only in
     * that case.
     */
    private var monitor: StatusMonitor? = null
    /**
     * Budget for the whole internalOpen, shared through a stopwatch by port opening, model
     * detection and reading the connection identifier.
     */
    var openTimeout: Int = 10000
    /**
     * Used by getStatusAsync and by both spool-job status queries.
     */
    var getStatusTimeout: Int = 5000
    /**
     * Used by both printAsync overloads and by printRawDataAsync.
     */
    var printTimeout: Int = 30000
    /**
     * Used for both reading and writing the Star Configuration.
     */
    var starConfigurationTimeout: Int = 90000
    /**
     * Reset to an empty detail at the start of each async operation, so it describes only the
     * latest call; openRawPortWithAutoSwitchInterface fills in per-interface open errors when it
     * fails.
     */
    var errorDetail: StarIO10ErrorDetail = StarIO10ErrorDetail()
        private set

    /**
     * Initialize the new instance of the [StarPrinter] from [StarConnectionSettings].
     */
    constructor(connectionSettings: StarConnectionSettings, context: Context) {
        this.connectionSettings = connectionSettings
        this.context = context
    }

    /**
     * Initialize the new instance of the [StarPrinter] from [StarPrinterInformation] and [StarConnectionSettings].
     */
    constructor(
        information: StarPrinterInformation,
        connectionSettings: StarConnectionSettings,
        context: Context
    ) {
        this.connectionSettings = connectionSettings
        this.context = context
        // Preset information lets openAsync reuse a known model and emulation and a known
        // connection identifier.
        this.information = information
    }

    /**
     * Get the [StarPrinterSetting] instance.
     */
    fun getSetting(): StarPrinterSetting? {
        // Before any successful open there is no port, so no setting is returned.
        if (printerPort == null) {
            return null
        }
        if (setting != null) {
            // A setting that reports no available function is hidden as null.
            if (setting!!.existsAvailableFunction()) {
                return setting
            }
            return null
        }
        return setting
    }

    /**
     * Get the [StarPrinterInformation] instance.
     */
    fun getInformation(): StarPrinterInformation? {
        return information
    }

    /**
     * Close the printer.
     */
    fun closeAsync(): Deferred<Unit> {
        Logger.of(this).log { "closeAsync : close a port of the printer" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                // Closing an instance that is not open does nothing and raises no error.
                if (opened) {
                    internalClose()
                }
            }
        }
    }

    /**
     * Get the default Star Configuration.
     */
    fun getDefaultStarConfigurationAsync(): Deferred<String> {
        Logger.of(this).log { "getDefaultStarConfigurationAsync : get the default Star Configuration" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "getDefaultStarConfigurationAsync : Cannot get the default Star Configuration, because it was closed : exception = $exception" }
                    throw exception
                }
                // The Factory area is read without a password.
                internalGetStarConfiguration(ConfigurationArea.Factory, null, starConfigurationTimeout)
            }
        }
    }

    /**
     * Get the Star Configuration.
     */
    fun getStarConfigurationAsync(password: String? = null): Deferred<String> {
        Logger.of(this).log { "getStarConfigurationAsync : get the Star Configuration" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "getStarConfigurationAsync : Cannot get the Star Configuration, because it was closed : exception = $exception" }
                    throw exception
                }
                // The User area is read, with the optional password passed through unchanged.
                internalGetStarConfiguration(ConfigurationArea.User, password, starConfigurationTimeout)
            }
        }
    }

    /**
     * Get the [StarPrinterStatus].
     */
    fun getStatusAsync(): Deferred<StarPrinterStatus> {
        Logger.of(this).log { "getStatusAsync : get the status" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "getStatusAsync : Cannot get the status, because it was closed : exception = $exception" }
                    throw exception
                }
                internalGetStatus(getStatusTimeout)
            }
        }
    }

    /**
     * Get the spool job status.
     */
    fun getSpoolJobStatusAsync(jobId: Int): Deferred<StarSpoolJobStatus> {
        Logger.of(this).log { "getSpoolJobStatusAsync : get the spool job status : jobId = $jobId" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "getSpoolJobStatusAsync : Cannot get the spool job status, because it was closed : exception = $exception" }
                    throw exception
                }
                internalGetSpoolJobStatus(jobId, getStatusTimeout)
            }
        }
    }

    /**
     * Get the spool job status list.
     */
    fun getSpoolJobStatusListAsync(size: Int): Deferred<List<StarSpoolJobStatus>> {
        Logger.of(this)
            .log { "getSpoolJobStatusListAsync : get the spool job status : size = $size" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "getSpoolJobStatusListAsync : Cannot get the the status, because it was closed : exception = $exception" }
                    throw exception
                }
                // size is passed unchanged to the printer control.
                internalGetSpoolJobStatusList(size, getStatusTimeout)
            }
        }
    }

    /**
     * Open a printer port asynchronously.
     */
    fun openAsync(): Deferred<Unit> {
        Logger.of(this).log { Logger.format(connectionSettings) }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                // A second open while already open fails instead of reopening.
                if (opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.AlreadyOpened.message)
                    Logger.of(this)
                        .log { "openAsync : Cannot open a new port of the printer : exception = $exception" }
                    throw exception
                }
                internalOpen(openTimeout)
            }
        }
    }

    /**
     * Print data.
     */
    fun printAsync(data: String): Deferred<Unit> {
        Logger.of(this).log { "printAsync : print = $data" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "printAsync : Cannot print, because it was closed : exception = $exception" }
                    throw exception
                }
                // Copied to a local so the null check smart-casts. internalOpen assigns it before
                // setting opened, so with opened true it is set; the check guards the unset case.
                val information = this@StarPrinter.information
                if (information == null) {
                    val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
                    Logger.of(this)
                        .log { "printAsync : Cannot print : exception = $exception" }
                    throw exception
                }

                // The parser is built per call from the detected emulation and model, so the same
                // markup becomes commands suited to the connected printer.
                val parser = StarXpandCommandParser(information.emulation, information.model)

                internalPrint(parser.buildCommand(data, template).toList(), printTimeout)
            }
        }
    }

    /**
     * Sends the bytes as given, without parsing or the template, and needs no printer information.
     */
    fun printRawDataAsync(data: List<Byte>): Deferred<Unit> {
        Logger.of(this).log { "printRawDataAsync : print raw data = $data" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "printRawDataAsync : Cannot print, because it was closed : exception = $exception" }
                    throw exception
                }

                internalPrint(data, printTimeout)
            }
        }
    }

    /**
     * Print data to spool.
     */
    fun printAsync(data: String, settings: StarSpoolJobSettings): Deferred<Int> {
        // Spooled variant: the data is parsed exactly as in printAsync, and the result is the Int
        // returned by printerControl.spoolPrint.
        Logger.of(this).log { "printAsync : print = $data" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "printAsync : Cannot print, because it was closed : exception = $exception" }
                    throw exception
                }
                val information = this@StarPrinter.information
                if (information == null) {
                    val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
                    Logger.of(this)
                        .log { "printAsync : Cannot print : exception = $exception" }
                    throw exception
                }

                val parser = StarXpandCommandParser(information.emulation, information.model)

                internalSpoolPrint(
                    parser.buildCommand(data, template).toList(),
                    settings,
                    printTimeout
                )
            }
        }
    }

    /**
     * Override the Star Configuration.
     */
    fun setStarConfigurationAsync(config: String): Deferred<StarConfigurationSetResult> {
        Logger.of(this).log { "setStarConfigurationAsync : override the Star Configuration" }
        return scope.async {
            getMutex().withLock {
                errorDetail = StarIO10ErrorDetail()
                if (!opened) {
                    val exception =
                        StarIO10InvalidOperationException(StarIO10ErrorMessage.NotOpened.message)
                    Logger.of(this)
                        .log { "setStarConfigurationAsync : Cannot override the Star Configuration, because it was closed : exception = $exception" }
                    throw exception
                }
                // The configuration string is sent as given; the result comes from the printer
                // control.
                internalSetStarConfiguration(config, starConfigurationTimeout)
            }
        }
    }

    /**
     * Get a string that represents the current object.
     */
    override fun toString(): String {
        return "openTimeout : $openTimeout, " +
                "getStatusTimeout : $getStatusTimeout, " +
                "printTimeout : $printTimeout, " +
                "connectionSettings : {$connectionSettings}, " +
                "information : {$information}"
    }

    /**
     * Get the status monitor, creating it on first use.
     */
    private fun getMonitor(): StatusMonitor {
        // The mutex is fetched first so that the monitor receives the same instance as every other
        // operation.
        val mutex = getMutex()
        // Created once and kept, so every delegate setter targets one monitor.
        val monitor = this.monitor ?: StatusMonitor(mutex)
        this.monitor = monitor
        return monitor
    }

    /**
     * Synchronized so that two threads asking at once cannot create two different mutexes.
     */
    @Synchronized
    private fun getMutex(): Mutex {
        val mutex = this.mutex ?: Mutex()
        this.mutex = mutex
        return mutex
    }

    /**
     * Open the printer port.
     */
    private fun internalOpen(timeout: Int) {
        // Each step below gets what remains of the timeout. With timeout 10000 and 2500 already
        // elapsed, the next step gets 7500.
        val stopwatch = Stopwatches.start()

        var rawPort: RawPort? = null

        if (connectionSettings.autoSwitchInterface) {
            // Returns null when no connection identifier is found, and the plain open below is
            // then used. An exception from this path is not caught here and ends the open.
            rawPort = openRawPort(timeout - stopwatch.elapsed().toInt(), context)
        }

        if (rawPort == null) {
            // Opened from the settings' interface and identifier. A failure here throws before the
            // try block, when nothing needs cleaning up.
            rawPort = PortManager.openRawPort(
                connectionSettings.interfaceType,
                connectionSettings.identifier,
                timeout - stopwatch.elapsed().toInt(),
                context
            )
        }

        try {
            // Detection is skipped when the preset information is already complete.
            val information = getPrinterSpec(rawPort, timeout - stopwatch.elapsed().toInt(), context)

            Logger.of(this).log { "internalOpen : StarPrinterInformation = $information" }

            // Even a detected model is rejected if PrinterModels does not list it as supported;
            // the catch below then closes the raw port.
            if (!PrinterModels.isSupported(information.model)) {
                val exception =
                    StarIO10UnsupportedModelException(StarIO10ErrorMessage.NotSupportedModel.message)
                Logger.of(this).log { "internalOpen : $exception" }
                throw exception
            }

            // The port wrapper is chosen by both emulation and model.
            val printerPort = PrinterPortFactory.create(rawPort, information.emulation, information.model)
            this.printerPort = printerPort

            printerPort.open(timeout - stopwatch.elapsed().toInt())

            // Store the new connection identifier
            if (PrinterModels.supportsAutoSwitchInterface(information.model) && connectionSettings.autoSwitchInterface) {
                // Read from the opened printer port and tagged with the configured identifier. It
                // is then saved, so later opens can find this printer on another interface.
                val connectionIdentifier = ConnectionIdentifierStore
                    .read(printerPort, timeout - stopwatch.elapsed().toInt())
                connectionIdentifier.setOriginalIdentifier(connectionSettings.identifier)

                ConnectionIdentifierStore
                    .save(connectionIdentifier, context)
                information.connectionIdentifier = connectionIdentifier
            }

            this.information = information

            val printerControl = PrinterControlFactory.create(printerPort, information.model)
            this.printerControl = printerControl

            // The setting receives the same scope and mutex as this printer.
            setting = StarPrinterSetting(printerPort, information, printerControl, context, scope, getMutex())

            // These calls take effect only when a delegate created the monitor earlier.
            monitor?.setPrinterPort(printerPort)
            monitor?.setListener(object : CommunicationErrorListener {
                override fun onCommunicationError(exception: StarIO10Exception) {
                    // The close is launched rather than run inline, so it waits for the mutex. If
                    // an earlier operation already closed the printer, the opened check makes this
                    // do nothing.
                    scope.launch {
                        getMutex().withLock {
                            if (opened) {
                                internalClose()
                            }
                        }
                    }
                }
            })
            monitor?.setModel(information.model)
            monitor?.start()

            // Set last, so any failure above leaves the instance closed.
            opened = true
        } catch (e: Exception) {
            // On any failure the raw port is closed and released, and the printer port reference
            // is dropped, so a later openAsync starts fresh; the exception is rethrown unchanged.
            rawPort.close()
            PortManager.releaseRawPort(rawPort)
            printerPort = null
            throw e
        }
    }

    /**
     * Close the printer port.
     */
    private fun internalClose() {
        // Stops the monitor first, then closes and releases the printer port, and marks the
        // instance closed.
        monitor?.stop()
        printerPort?.close()
        printerPort?.let { PortManager.releasePrinterPort(it) }
        opened = false
    }

    /**
     * Print data.
     */
    private fun internalPrint(data: List<Byte>, timeout: Int) {
        val printerControl = printerControl
        // With opened true this is always set, because internalOpen assigns it before setting
        // opened; the check guards the unset case.
        if (printerControl == null) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "internalPrint : exception = $exception" }
            throw exception
        }
        printerControl.print(data, timeout)
    }

    private fun internalSpoolPrint(data: List<Byte>, starSpoolJobSettings: StarSpoolJobSettings, timeout: Int): Int {
        val printerControl = printerControl
        if (printerControl == null) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "internalSpoolPrint : exception = $exception" }
            throw exception
        }
        // The spool job names the app by its label resource when one exists (labelRes not 0),
        // otherwise by its package name.
        val labelRes = context.applicationInfo.labelRes
        val applicationName = if (labelRes != 0) {
            context.getString(labelRes)
        } else {
            context.applicationInfo.packageName
        }

        // Client information sent with the job: an empty user name, the app name, the device
        // model, the OS as Android plus the release number (release 14 gives Android14), and the
        // network name.
        return printerControl.spoolPrint(
            data,
            starSpoolJobSettings,
            SpoolJobClientInformation(
                userName = "",
                applicationName = applicationName,
                deviceDescription = Build.MODEL,
                operatingSystem = "Android${Build.VERSION.RELEASE}",
                xpandNetworkName = if (connectionSettings.interfaceType == InterfaceType.Lan) {
                    // For LAN the name is the raw port's address as formatted by
                    // NetworkAddressUtil; other interfaces send an empty name.
                    printerPort?.rawPort()?.address()?.let { s ->
                        NetworkAddressUtil.format(s)
                    }.toString()
                } else {
                    ""
                }
            ),
            timeout
        )
    }

    /**
     * Get the [StarPrinterStatus].
     */
    private fun internalGetStatus(timeout: Int): StarPrinterStatus {
        val printerPort = printerPort
        if (printerPort == null) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "internalGetStatus : exception = $exception" }
            throw exception
        }
        // Status is read directly from the printer port, not through the printer control.
        return printerPort.getStatus(timeout)
    }

    /**
     * Get the [StarSpoolJobStatus].
     */
    private fun internalGetSpoolJobStatus(jobId: Int, timeout: Int): StarSpoolJobStatus {
        val printerControl = printerControl
        if (printerControl == null) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "internalGetSpoolJobStatus : exception = $exception" }
            throw exception
        }
        return printerControl.getSpoolJobStatus(jobId, timeout)
    }

    /**
     * Override the Star Configuration.
     */
    private fun internalSetStarConfiguration(starConfig: String, timeout: Int): StarConfigurationSetResult {
        val printerControl = printerControl
        if (printerControl == null) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "internalSetStarConfiguration : exception = $exception" }
            throw exception
        }
        return printerControl.setStarConfiguration(starConfig, timeout)
    }

    /**
     * Get the Star Configuration.
     */
    private fun internalGetStarConfiguration(area: ConfigurationArea, password: String?, timeout: Int): String {
        val printerControl = printerControl
        if (printerControl == null) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "internalGetStarConfiguration : exception = $exception" }
            throw exception
        }
        return printerControl.getStarConfiguration(area, password, timeout)
    }

    /**
     * Get the [StarSpoolJobStatus] list.
     */
    private fun internalGetSpoolJobStatusList(size: Int, timeout: Int): List<StarSpoolJobStatus> {
        val printerControl = printerControl
        if (printerControl == null) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "internalGetSpoolJobStatusList : exception = $exception" }
            throw exception
        }
        return printerControl.getSpoolJobStatusList(size, timeout)
    }

    /**
     * Get the [StarPrinterInformation], detecting the model and emulation when needed.
     */
    private fun getPrinterSpec(port: RawPort, timeout: Int, context: Context): StarPrinterInformation {
        val stopwatch = Stopwatches.start()

        // The preset information object is updated in place; if there is none, a fresh one is
        // created.
        val printerInfo = information ?: StarPrinterInformation()

        val modelDetectionInformation = printerInfo.modelDetectionInformation
        val isModelCheckRequired =
            modelDetectionInformation != null && modelDetectionInformation.isModelCheckRequired()

        // Detection is skipped only when model and emulation are both already known and no model
        // check is requested.
        if ((printerInfo.model != StarPrinterModel.Unknown &&
                    printerInfo.emulation != StarPrinterEmulation.Unknown) &&
            !isModelCheckRequired
        ) {
            return printerInfo
        }

        // Detection gets what remains of this method's own timeout.
        val printerSpec = PrinterSpecFactory.create(port, context)
        printerSpec.detect(timeout - stopwatch.elapsed().toInt())

        // If either the model or the emulation is still unknown after detection, the printer
        // cannot be used.
        if (printerSpec.modelDetectionInformation().model() == StarPrinterModel.Unknown ||
            printerSpec.emulation() == StarPrinterEmulation.Unknown
        ) {
            val exception =
                StarIO10UnsupportedModelException(StarIO10ErrorMessage.NotSupportedModel.message)
            Logger.of(this).log { "getPrinterSpec : $exception" }
            throw exception
        }

        // Fields are written only after a fully successful detection.
        printerInfo.modelDetectionInformation = printerSpec.modelDetectionInformation()
        printerInfo.model = printerSpec.modelDetectionInformation().model()
        printerInfo.emulation = printerSpec.emulation()

        return printerInfo
    }

    /**
     * Open the [RawPort] with the stored or the known connection identifier.
     */
    private fun openRawPort(timeout: Int, context: Context): RawPort? {
        val information = this.information
        val connectionIdentifier =
            if (information != null && information.connectionIdentifier.isValid()) {
                information.connectionIdentifier
            } else {
                getStoredConnectionIdentifier(context)
            }

        // A null identifier means auto switching is skipped and internalOpen opens the configured
        // interface directly.
        if (connectionIdentifier != null) {
            return openRawPortWithAutoSwitchInterface(connectionSettings.interfaceType, connectionSettings.identifier, connectionIdentifier, timeout, context)
        }
        return null
    }

    /**
     * Get the connection identifier from persistence or create a new one.
     */
    private fun getStoredConnectionIdentifier(context: Context): ConnectionIdentifier? {
        // First looks up persistence by the identifier carried in the preset information, if there
        // is one.
        var connectionIdentifier = information?.run {
            ConnectionIdentifierStore.load(this.connectionIdentifier, context)
        }

        if (connectionIdentifier != null) {
            return connectionIdentifier
        }

        // Otherwise a new identifier is seeded from the configured interface: a LAN address, a
        // Bluetooth address or a USB serial number.
        connectionIdentifier = ConnectionIdentifier()
        when (connectionSettings.interfaceType) {
            InterfaceType.Lan -> {
                connectionIdentifier.setLanAddress(connectionSettings.identifier)
            }
            InterfaceType.Bluetooth -> {
                connectionIdentifier.setBluetoothAddress(connectionSettings.identifier)
            }
            InterfaceType.Usb -> {
                connectionIdentifier.setUsbSerialNumber(connectionSettings.identifier)
            }
            else -> {
                // Only LAN, Bluetooth and USB can seed a new identifier; any other interface
                // raises an argument error.
                val exception =
                    StarIO10ArgumentException(StarIO10ErrorMessage.NotSupportedInterface.message)
                Logger.of(this).log { "getStoredConnectionIdentifier : $exception" }
                throw exception
            }
        }
        connectionIdentifier.setOriginalIdentifier(connectionSettings.identifier)
        connectionIdentifier.normalize()

        // The seeded identifier is used only as a lookup key. The store's result is returned, and
        // a null result makes openRawPort skip auto switching.
        return ConnectionIdentifierStore.load(connectionIdentifier, context)
    }

    /**
     * Open a [RawPort] for each identifier in parallel and return the first one opened.
     */
    private fun openRawPortParallel(
        identifiers: List<String>,
        timeout: Int,
        context: Context
    ): RawPort {
        // Each identifier gets its own Job and scope. The three lists are written from those
        // coroutines, so each list has its own lock.
        val disposableList = mutableListOf<Job>()
        val disposableLock = ReentrantLock()

        val portList = mutableListOf<RawPort>()
        val portLock = ReentrantLock()

        val errorList = mutableListOf<StarIO10Exception>()
        val errorLock = ReentrantLock()

        identifiers.forEach { identifier ->
            val task = SupervisorJob()

            disposableLock.withLock {
                disposableList.add(task)
            }

            val scope = CoroutineScope(Dispatchers.IO + task)
            scope.launch {
                try {
                    // Every identifier is opened as a LAN address, concurrently, each with the
                    // full timeout.
                    val port = PortManager.openRawPort(InterfaceType.Lan, identifier, timeout, context)
                    disposableLock.withLock {
                        // An attempt that opens after another succeeded releases its port.
                        if (!task.isActive) {
                            PortManager.releaseRawPort(port)
                            return@launch
                        }
                        portLock.withLock {
                            portList.add(port)
                        }
                        // The first success cancels the jobs of all other attempts.
                        disposableList.filter { it !== task }.forEach { it.cancel() }
                    }
                } catch (e: StarIO10Exception) {
                    errorLock.withLock {
                        errorList.add(e)
                    }
                } finally {
                    // Cancelling its own job in finally marks it inactive. This ends the wait loop
                    // below for this attempt, whether it succeeded or failed.
                    task.cancel()
                }
            }
        }

        // Wait for all tasks to complete
        disposableList.forEach { disposable ->
            while (disposable.isActive) {
                // Polls every 10 ms until each job is inactive, blocking the calling thread
                // meanwhile.
                Thread.sleep(10)
            }
        }

        // Only the first attempt to succeed adds its port.
        if (portList.isNotEmpty()) {
            return portLock.withLock {
                portList[0]
            }
        }

        // Order of choice when all attempts fail: first, any error that is neither not-found nor
        // the in-use-by-another-process error with code None; next, any error other than that
        // in-use error; then the first error in the list; last, a new unknown exception. With
        // [NotFound, InUse by another process with None], the first search finds nothing and the
        // second returns NotFound.
        errorLock.withLock {
            val exception =
                errorList.firstOrNull {
                    !((it is StarIO10NotFoundException) ||
                            (it is StarIO10InUseException &&
                                    it.message == StarIO10ErrorMessage.TheDeviceIsInUseByAnotherProcess.message &&
                                    it.errorCode == StarIO10ErrorCode.None))
                }
                    ?: errorList.firstOrNull {
                        !(it is StarIO10InUseException &&
                                it.message == StarIO10ErrorMessage.TheDeviceIsInUseByAnotherProcess.message &&
                                it.errorCode == StarIO10ErrorCode.None)
                    }
                    ?: errorList.firstOrNull()
                    ?: StarIO10UnknownException(StarIO10ErrorMessage.describeCaller()).also {
                        Logger.of(this).log {
                            "openRawPortParallel : exception = $it"
                        }
                    }
            throw exception
        }
    }

    /**
     * Open [RawPort] with auto switch interface.
     */
    private fun openRawPortWithAutoSwitchInterface(
        baseInterfaceType: InterfaceType,
        baseIdentifier: String,
        connectionIdentifier: ConnectionIdentifier,
        timeout: Int,
        context: Context
    ): RawPort {
        // The stopwatch covers the whole retry loop; timeout is whatever remained of
        // internalOpen's budget.
        val stopwatch = Stopwatches.start()

        val lanMacAddress = connectionIdentifier.lanMacAddress()
        val lanIpAddress = connectionIdentifier.lanIpAddress()
        val bluetoothAddress = connectionIdentifier.bluetoothAddress()
        val usbSerialNumber = connectionIdentifier.usbSerialNumber()

        // All four identifier parts must be present, even if some hold the Unavailable marker; a
        // null part is reported as an unknown error.
        if (lanMacAddress == null ||
            lanIpAddress == null ||
            bluetoothAddress == null ||
            usbSerialNumber == null
        ) {
            val exception = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            Logger.of(this).log { "openRawPortWithAutoSwitchInterface : exception = $exception" }
            throw exception
        }

        // Keeps the latest StarIO10Exception for each interface, for errorDetail. BluetoothLE
        // starts as null and is written only when it is the base interface.
        val errorMap = mutableMapOf<InterfaceType, StarIO10Exception?>(
            InterfaceType.Lan to null,
            InterfaceType.Bluetooth to null,
            InterfaceType.Usb to null,
            InterfaceType.BluetoothLE to null
        )

        var port: RawPort? = null

        // Retry every interface with a longer timeout each round until a port is opened or the timeout expires
        var retryCount = 0
        while (true) {
            // In round r, LAN attempts get interval 1000*r+1000 and the other attempts get
            // intervalEnd 1000*r+2000. Round 0 gives 1000 and 2000, round 1 gives 2000 and 3000,
            // so later rounds allow longer waits.
            val interval = 1000 * retryCount + 1000
            val intervalEnd = 1000 * retryCount + 2000

            // Open the port of the base interface
            try {
                if (baseInterfaceType != InterfaceType.Lan) {
                    // Each attempt's timeout is capped by what remains. With timeout 10000,
                    // elapsed 8500 and intervalEnd 2000, 10500 is not below 10000, so the attempt
                    // gets 1500.
                    port = PortManager.openRawPort(
                        baseInterfaceType,
                        baseIdentifier,
                        if (stopwatch.elapsed() + intervalEnd < timeout) intervalEnd else timeout - stopwatch.elapsed().toInt(),
                        context
                    )
                } else {
                    val portTimeout =
                        if (stopwatch.elapsed() + interval < timeout) interval else timeout - stopwatch.elapsed().toInt()
                    // For a LAN base, the configured identifier is tried together with the stored
                    // MAC and IP addresses. An address is skipped if it is the marker or equals
                    // the normalized identifier, so the same address is not opened twice.
                    val normalizedIdentifier = AddressUtil.normalize(baseIdentifier)
                    port = openRawPortParallel(
                        arrayListOf(baseIdentifier).also {
                            if (lanMacAddress != Unavailable && lanMacAddress != normalizedIdentifier) {
                                it.add(lanMacAddress)
                            }
                            if (lanIpAddress != Unavailable && lanIpAddress != normalizedIdentifier) {
                                it.add(lanIpAddress)
                            }
                        },
                        portTimeout,
                        context
                    )
                }
            } catch (e: StarIO10Exception) {
                // Failures are recorded for each interface and the loop continues; exceptions that
                // are not StarIO10Exception are dropped without a record.
                errorMap[baseInterfaceType] = e
            } catch (e: Exception) {
            }

            // port becomes non-null only through a successful assignment; an open that throws
            // leaves it null.
            if (port != null) break

            // The deadline is checked after every step, so an expired budget ends the loop even in
            // the middle of a round.
            if (timeout < stopwatch.elapsed()) break

            // Open USB port based on the serial number
            try {
                // USB is tried by serial number, unless USB is the base interface or the serial is
                // the marker.
                if (baseInterfaceType != InterfaceType.Usb &&
                    usbSerialNumber != Unavailable
                ) {
                    port = PortManager.openRawPort(
                        InterfaceType.Usb,
                        usbSerialNumber,
                        if (stopwatch.elapsed() + intervalEnd < timeout) intervalEnd else timeout - stopwatch.elapsed().toInt(),
                        context
                    )
                }
            } catch (e: StarIO10Exception) {
                errorMap[InterfaceType.Usb] = e
            } catch (e: Exception) {
            }

            if (port != null || timeout < stopwatch.elapsed()) break

            // Open Bluetooth port based on the address
            try {
                // Bluetooth is tried by address, unless Bluetooth is the base interface or the
                // address is the marker.
                if (baseInterfaceType != InterfaceType.Bluetooth &&
                    bluetoothAddress != Unavailable
                ) {
                    port = PortManager.openRawPort(
                        InterfaceType.Bluetooth,
                        bluetoothAddress,
                        if (stopwatch.elapsed() + intervalEnd < timeout) intervalEnd else timeout - stopwatch.elapsed().toInt(),
                        context
                    )
                }
            } catch (e: StarIO10Exception) {
                errorMap[InterfaceType.Bluetooth] = e
            } catch (e: Exception) {
            }

            if (port != null || timeout < stopwatch.elapsed()) break

            // Open network interface port based on the MAC and IP addresses
            try {
                // LAN by MAC and IP is tried here only when the base is not LAN, because a LAN
                // base already covered these addresses in the first step.
                if (baseInterfaceType != InterfaceType.Lan) {
                    val portTimeout =
                        if (stopwatch.elapsed() + interval < timeout) interval else timeout - stopwatch.elapsed().toInt()
                    port = openRawPortParallel(
                        mutableListOf<String>().also {
                            if (lanMacAddress != Unavailable) {
                                it.add(lanMacAddress)
                            }
                            if (lanIpAddress != Unavailable) {
                                it.add(lanIpAddress)
                            }
                        },
                        portTimeout,
                        context
                    )
                }
            } catch (e: StarIO10Exception) {
                errorMap[InterfaceType.Lan] = e
            } catch (e: Exception) {
            }

            if (port != null || timeout < stopwatch.elapsed()) break

            // The next round repeats every step with each timeout raised by 1000.
            retryCount++
        }

        if (port == null) {
            // On failure the per-interface errors are published in errorDetail. The async method
            // reset errorDetail when it started, so this value reaches the caller.
            errorDetail = StarIO10ErrorDetail().apply {
                autoSwitchInterfaceOpenErrors = errorMap
            }
            val exception =
                StarIO10CommunicationException(StarIO10ErrorMessage.OpenFailed.message)
            Logger.of(this).log {
                "openRawPortWithAutoSwitchInterface : $exception"
            }
            throw exception
        }

        return port
    }
}
