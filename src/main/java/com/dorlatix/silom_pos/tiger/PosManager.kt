package com.dorlatix.silom_pos.tiger

import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dorlatix.android.silompos.R
import com.dorlatix.silom_pos.tiger.model.PosPrinterStatusEvent
import com.dorlatix.silom_pos.tiger.model.PrinterMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import unnamed.FirmwareCodes
import unnamed.FirmwareTimeoutRunnable
import unnamed.FirmwareUpdateListener
import unnamed.FirmwareUpdater
import unnamed.PosInterface
import unnamed.PosObserver
import unnamed.PosObserverRegistry
import unnamed.PosPort
import unnamed.PrintQueue
import unnamed.PrinterCommands
import unnamed.PrinterStatusParser
import unnamed.SerialConfig
import unnamed.SerialPos
import unnamed.SerialPosInterface
import unnamed.TscPos
import unnamed.UsbConfig
import unnamed.UsbPosInterface

abstract class PosManager(val context: Context) :
    PosObserver, FirmwareUpdateListener {

    private val TAG = "PosManager"

    // ── Resend and firmware update state ─────────────────────────────────────
    var isResendData = false
    var latestPrintData: ByteArray? = null
    private var firmwareUpdater: FirmwareUpdater? = null
    private var fwList: ArrayList<ByteArray>? = null

    // ── POS connections ──────────────────────────────────────────────────────
    var printerPos: PosPort? = null
    var scalePos:   PosPort? = null

    private var isPrinterConnect = false
    private var isScaleConnect   = false
    private var isPrinterReconnecting = false
    private var isScaleReconnecting   = false
    private val baudrates = context.resources.getStringArray(R.array.baudrates)

    val isPrinterConnected: Boolean get() = isPrinterConnect
    val isScaleConnected:   Boolean get() = isScaleConnect

    // ── Print queue ──────────────────────────────────────────────────────────
    private val printQueue   = PrintQueue()
    private var isPrinting   = false
    private val printHandler = Handler(Looper.getMainLooper())

    // ── Reconnection ─────────────────────────────────────────────────────────
    private val reconnectHandler = Handler(Looper.getMainLooper())
    private var reconnectPrinterRunnable: Runnable? = null
    private var reconnectScaleRunnable:   Runnable? = null
    private val RECONNECT_DELAY = 3000L

    // ── Printer mode ─────────────────────────────────────────────────────────
    private var printerMode    = PrinterMode.ESC

    companion object {
        private var usbConfigBean: UsbConfig? = null
        private var cmdType = 101
    }

    init {
        addPosListener()
        PosObserverRegistry.observers.clear()
        PosObserverRegistry.observers.add(this)
    }

    abstract fun posMsgCallback(posInterface: PosInterface, bytes: ByteArray)
    abstract fun posStatusCallback(posInterface: PosInterface, status: Int)
    abstract fun printerStatusCallback(event: PosPrinterStatusEvent)

    fun connectPrinter(config: UsbConfig, type: Int) {
        val device = config.device
        usbConfigBean = config
        cmdType       = type
        printerMode   = if (type == 101) PrinterMode.ESC else PrinterMode.TSC
        disconnectPrinter()
        printerPos = when (type) {
            101 -> SerialPos()
            102 -> TscPos()
            else -> return
        }
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        if (!usbManager.deviceList.containsValue(device)) {
            Log.e("POS", "USB device removed")
            return
        }
        if (!usbManager.hasPermission(device)) {
            usbManager.requestPermission(device, config.permissionIntent)
            return
        }
        val usbPosInterface: PosInterface = UsbPosInterface()
        usbPosInterface.config = config
        printerPos?.let {
            it.listener = usbPosInterface
            it.connect(config)
        }
    }

    private fun addPosListener() {
        PosObserverRegistry.observers.clear()
        PosObserverRegistry.observers.add(this)
    }

    fun connectScalePos() {
        if (scalePos != null && isScaleConnect) return
        scalePos = SerialPos()
        val config  = SerialConfig().apply {
            port     = File("/dev/ttysWK2")
            baudRate = 19200
        }
        val posInterface: PosInterface = SerialPosInterface()
        posInterface.config = config
        scalePos?.let {
            it.listener = posInterface
            it.connect(config)
        }
        Log.d("SCALE", "Connecting scale /dev/ttysWK2")
    }

    fun disconnectScale(isForce: Boolean) {
        if (!isScaleConnect) return
        isScaleReconnecting = isForce
        scalePos?.disconnect()
    }

    fun disconnectPrinter() {
        printerPos?.disconnect()
    }

    // ── Printer status check ─────────────────────────────────────────────────

    fun CheckbytesIsNull(data: ByteArray?): Boolean {
        if (data == null || data.isEmpty()) return true
        return data.none { it != 0x00.toByte() }
    }

    fun checkPrintStatus(sendPrintEvent: Boolean): Boolean {
        if (printerPos == null) {
            Log.e("Printer", "printerPos is null")
            return false
        }

        val statusReq = PrinterCommands.statusRequest()
        printerPos?.write(statusReq)

        val rawStatus = printerPos?.readStatus() ?: return false
        if (CheckbytesIsNull(rawStatus)) {
            Log.e("Printer", "Printer disconnected ${statusReq}")
            schedulePrinterReconnect()
            return false
        }

        val ps = PrinterStatusParser.parse(rawStatus)
        printerStatusCallback(
            PosPrinterStatusEvent(
                isPrinterConnect,
                ps.isNormal, ps.noPaper, ps.lidOpen, ps.overheated
            )
        )

        if (ps.statusCode == 1) {
            Log.e("Printer", "Unknown printer status")
            return true
        }

        if (!ps.isNormal) {
            val errMsg = when {
                ps.overheated      -> context.getString(R.string.PrnOverheated)
                ps.lidOpen         -> context.getString(R.string.Openlid)
                ps.noPaper         -> context.getString(R.string.PrnNoPaper)
                ps.voltageAbnormal -> context.getString(R.string.VoltageHighOrLow)
                ps.paused          -> context.getString(R.string.PrinterPause)
                ps.headError       -> "Printer head error"
                else               -> ""
            }
            if (errMsg.isNotEmpty()) {
                Log.e("Printer", "Printer error: $errMsg")
                if (sendPrintEvent) return false
            }
        }

        return true
    }

    // ── Print methods ────────────────────────────────────────────────────────

    // Polls the printer status five times; -1 means the printer could not be reached.
    private fun checkReConnectPrintStatus(): Int {
        val statusReq = PrinterCommands.statusRequest()
        var rawStatus = ByteArray(1)
        for (i in 0 until 5) {
            try {
                printerPos?.write(statusReq)
                rawStatus = printerPos?.readReply() ?: return -1
                if (rawStatus.all { it == 0.toByte() }) Thread.sleep(10)
            } catch (e: Exception) {
                return -1
            }
        }
        val ps = PrinterStatusParser.parse(rawStatus)
        return if (ps.isNormal) 0 else 1
    }

    private fun doWrite(data: ByteArray, continueWrite: Boolean) {
        try {
            when (checkReConnectPrintStatus()) {
                -1 -> {
                    isResendData = true
                    usbConfigBean?.let { connectPrinter(it, cmdType) }
                }
                0 -> {
                    isResendData = false
                    printerPos?.write(data)
                    if (continueWrite) Thread.sleep(800)
                }
            }
        } catch (e: Exception) {
            disconnectPrinter()
        }
    }

    fun sendMsgToPrinter(data: ByteArray, continueWrite: Boolean) {
        if (!isPrinterConnect) {
            return
        }
        latestPrintData = data
        doWrite(data, continueWrite)
    }

    fun sendEscMsgToPrinter(data: ByteArray): Boolean {
        if (!isPrinterConnect || printerPos == null || data.isEmpty()) return false
        val ok = checkPrintStatus(true)
        if (ok) printerPos?.write(data)
        return ok
    }

    fun openDrawer(): Boolean {
        // ESC p 0 25 250: a drawer pulse on pin 2, 50 ms on and 500 ms off.
        val cmd = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())
        if (checkPrintStatus(false)) {
            Log.d("Drawer", cmd.toString())
            printerPos?.write(cmd)
        }
        return checkPrintStatus(false)
    }

    // ── Print queue ──────────────────────────────────────────────────────────

    fun enqueuePrint(bytes: ByteArray) {
        synchronized(printQueue) {
            printQueue.addLast(bytes)
            if (!isPrinting) {
                processQueue()
            }
        }
    }

    private fun processQueue() {
        val next: ByteArray = synchronized(printQueue) {
            if (printQueue.isEmpty()) {
                isPrinting = false
                return
            }
            isPrinting = true
            printQueue.removeFirst()
        }
        printInternal(next)
        printHandler.postDelayed({ processQueue() }, 500)
    }

    private fun printInternal(data: ByteArray) {
        when (printerMode) {
            PrinterMode.ESC -> printEsc(data)
            PrinterMode.TSC -> printerPos?.write(data)
        }
    }

    private fun printEsc(data: ByteArray) {
        if (checkPrintStatus(true)) {
            printerPos?.write(data)
        }
    }

    private fun schedulePrinterReconnect() {
        if (isPrinterReconnecting || usbConfigBean == null) return
        isPrinterReconnecting = true
        val reconnect = object : Runnable {
            override fun run() {
                if (isPrinterConnect) {
                    isPrinterReconnecting = false
                    return
                }
                Log.w(TAG, "Auto reconnect printer...")
                usbConfigBean?.let { connectPrinter(it, cmdType) }
                reconnectHandler.postDelayed(this, RECONNECT_DELAY)
            }
        }
        reconnectPrinterRunnable = reconnect
        reconnectHandler.postDelayed(reconnect, RECONNECT_DELAY)
    }

    private fun scheduleScaleReconnect() {
        if (isScaleReconnecting) return
        isScaleReconnecting = true
        reconnectScaleRunnable = object : Runnable {
            override fun run() {
                if (isScaleConnect) {
                    isScaleReconnecting = false
                    return
                }
                Log.w(TAG, "Auto reconnect scale...")
                connectScalePos()
                reconnectHandler.postDelayed(this, RECONNECT_DELAY)
            }
        }.also { reconnectHandler.postDelayed(it, RECONNECT_DELAY) }
    }

    private fun queryPrinterStatus() {
        printerPos?.write(PrinterCommands.statusRequest())
    }

    // ── Scale messaging ──────────────────────────────────────────────────────

    fun sendMsgToScale(data: ByteArray) {
        if (!isScaleConnect) return
        scalePos?.write(data)
    }

    // ── POS observer ─────────────────────────────────────────────────────────

    override fun posObserverCallback(posInterface: PosInterface, status: Int) {
        Log.d("SCALE", "status=$status interface=${posInterface.javaClass.simpleName}")
        posStatusCallback(posInterface, status)
        when (status) {
            1 -> {
                if (posInterface is UsbPosInterface) {
                    isPrinterConnect = true
                    isPrinterReconnecting = false
                    reconnectPrinterRunnable?.let { reconnectHandler.removeCallbacks(it) }
                    if (isResendData && latestPrintData != null) {
                        sendMsgToPrinter(latestPrintData!!, false)
                        isResendData = false
                    }
                    printerStatusCallback(PosPrinterStatusEvent(isPrinterConnect, false, false, false, false))
                    Log.d("USB Interface", "Devtype 0 - isConnect $isPrinterConnect")
                    Handler(Looper.getMainLooper()).postDelayed(
                        { queryPrinterStatus() }, 300
                    )
                } else if (posInterface is SerialPosInterface) {
                    isScaleConnect = true
                    isScaleReconnecting = false
                    reconnectScaleRunnable?.let { reconnectHandler.removeCallbacks(it) }
                }
            }
            0 -> {
                if (posInterface is UsbPosInterface) {
                    isPrinterConnect = false
                    printerStatusCallback(PosPrinterStatusEvent(false, false, false, false, false))
                    schedulePrinterReconnect()
                } else if (posInterface is SerialPosInterface) {
                    isScaleConnect = false
                    scheduleScaleReconnect()
                }
            }
        }
    }

    override fun posReadMsgCallback(posInterface: PosInterface, msg: ByteArray) {
        fwList?.let { list ->
            val updater = firmwareUpdater ?: return@let
            updater.packets      = list
            updater.frameMarkers = FirmwareCodes.frameMarkers
            // Append the received bytes to the circular receive buffer
            for (b in msg) {
                updater.buffer[updater.writeIndex++] = b
                if (updater.writeIndex >= 128) updater.writeIndex = 0
            }
            val index = updater.findFrame(byteArrayOf())
            if (index > -1) {
                if (updater.writeIndex - index >= 11) {
                    FirmwareUpdater.pendingState = 0
                    updater.reset()
                    val intoTheBoot = arrayListOf<Byte>(
                        3, -1, 47,
                        0, 0, 0, 0, 0, 0, 0,
                        -45, 0
                    ).toByteArray()
                    updater.port.write(intoTheBoot)
                    Log.d("FirmwareUpdater", "weijiasdk 固件更新开始 startUpdate intoTheBoot")
                    updater.listener.onStart()
                    Log.d("FirmwareUpdater", "固件升级已开始")
                } else {
                    Log.e("FirmwareUpdater", "粘包了,等待下一包")
                    if (++updater.errorCount > 3) updater.reset()
                }
            } else {
                val bootOrEndPos = updater.findFrame(byteArrayOf())
                if (bootOrEndPos > -1 && updater.writeIndex - bootOrEndPos >= 11) {
                    if (updater.findFrame(byteArrayOf()) > -1) {
                        Log.d("FirmwareUpdater", "recv boot")
                        updater.reset()
                        updater.bootAcked = false
                        updater.step = 0
                        Handler(Looper.getMainLooper()).postDelayed(FirmwareTimeoutRunnable(updater, 10), 10)
                        posMsgCallback(posInterface, msg)
                        return
                    }
                    if (updater.findFrame(byteArrayOf()) > -1) {
                        updater.reset()
                        Log.d("FirmwareUpdater", "End update prog")
                        posMsgCallback(posInterface, msg)
                        return
                    }
                }
                val packetAckPos = updater.findFrame(byteArrayOf())
                if (packetAckPos > -1 && updater.writeIndex - packetAckPos >= 10) {
                    Log.d("FirmwareUpdater", "recvDataindex_03fe2e=${updater.writeIndex},index=$packetAckPos")
                    updater.reset()
                    synchronized(updater.lock) {
                        Log.d("FirmwareUpdater", updater.bootAcked.toString())
                        if (updater.bootAcked) updater.sendNext()
                    }
                } else {
                    val pos5 = updater.findFrame(byteArrayOf())
                    if (pos5 > -1 && updater.writeIndex - pos5 >= 8) {
                        Log.d("FirmwareUpdater", "")
                        updater.reset()
                    } else if (msg.isNotEmpty() && msg[0] == 97.toByte()) {
                        updater.reset()
                        synchronized(updater.lock) { updater.bootAcked = true }
                        Log.d("FirmwareUpdater", "收到boot isRecvA=${updater.bootAcked}")
                        updater.handler.removeCallbacksAndMessages(null)
                        Log.d("FirmwareUpdater", "myHandler isRecvA=${updater.bootAcked}")
                        Log.d("FirmwareUpdater", updater.bootAcked.toString())
                        updater.sendNext()
                    } else {
                        if (++updater.errorCount > 3) {
                            Log.d("FirmwareUpdater", "recvDataTimes=${updater.errorCount},clear")
                            updater.reset()
                        }
                    }
                }
            }
        }
        posMsgCallback(posInterface, msg)
    }

    // ── Firmware update ──────────────────────────────────────────────────────

    fun sendMsgToScaleFwUpdate(msg: ByteArray, path: String) {
        val pos = scalePos as? SerialPos ?: return onFailure("scale not connected")
        val stateName = when (pos.listener?.connectState() ?: 2) {
            1 -> "Connected"
            2 -> "NoConnect"
            3 -> "Connecting"
            else -> "null"
        }
        Log.e("appUpdateFw ", "connectState  ${stateName}connected  Connected")
        var scaleFwList: ArrayList<ByteArray>? = null
        if ((pos.listener?.connectState() ?: 2) == 1) {
            scaleFwList = ArrayList()
            var file: FileInputStream? = null
            try {
                file = FileInputStream(path)
                val outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(4096)
                var n: Int
                while (file.read(buffer).also { n = it } != -1) outputStream.write(buffer, 0, n)
                val bytes = outputStream.toByteArray()
                file.close()

                val total   = bytes.size
                val packets = total / 256 + 1
                for (i in 0 until packets) {
                    val start  = i * 256
                    val out    = ArrayList<Byte>()
                    out.add(3)
                    out.add(-1)
                    out.add(46)
                    out.add(0)
                    val packetIndex = byteArrayOf()
                    out.add(packetIndex[0])
                    out.add(packetIndex[1])
                    out.add(packetIndex[2])
                    out.add(packetIndex[3])
                    out.add(0)
                    out.add(1)

                    val chunkSize = 256
                    // Header checksum over the first 10 bytes
                    var result = 0
                    for (j in 0 until 10) result = result xor out[j].toInt()
                    out.add((255 and result).toByte())
                    out.add(0)

                    for (j in 0 until chunkSize) {
                        out.add(if (start + j < total) bytes[start + j] else (-1).toByte())
                    }
                    // Payload checksum, stored at offset 11
                    result = 0
                    var j = 12
                    while (j < 268) {
                        result = result xor out[j].toInt()
                        j++
                    }
                    out[11] = (255 and result).toByte()

                    scaleFwList.add(ByteArray(out.size) { k -> out[k] })
                    Thread.sleep(20)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return onFailure(e.toString())
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return onFailure(e.toString())
            }
        }

        fwList          = scaleFwList
        firmwareUpdater = FirmwareUpdater(context, scalePos, this)
        scalePos?.write(msg)
    }

    override fun onStart()   { Log.d(TAG, "Firmware update start") }
    override fun onSuccess()  {}
    override fun onFailure(errorCode: String) {}
    override fun onProgress(percentage: Int)  {}
}
