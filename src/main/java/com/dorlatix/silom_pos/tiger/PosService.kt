package com.dorlatix.silom_pos.tiger

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import com.dorlatix.silom_pos.tiger.model.EscPosImageHelper
import com.dorlatix.silom_pos.tiger.model.PosPrinterStatusEvent
import com.dorlatix.silom_pos.tiger.model.PosStatusEvent
import com.dorlatix.silom_pos.tiger.model.ScaleEvent
import unnamed.PosInterface

class PosService(
    private val context: Context
) {

    private var statusListener:((PosStatusEvent)->Unit)? = null
    private var scaleListener:((ScaleEvent)->Unit)? = null
    private var scaleRawListener:((ByteArray)->Unit)? = null
    private var printerStatusListener:((PosPrinterStatusEvent)->Unit)? = null

    // PosChannel sets each listener when Dart listens and clears it (null) on cancel.
    fun setStatusListener(listener: ((PosStatusEvent)->Unit)?) { statusListener = listener }
    fun setScaleListener(listener: ((ScaleEvent)->Unit)?) { scaleListener = listener }
    fun setScaleRawListener(listener: ((ByteArray)->Unit)?) { scaleRawListener = listener }
    fun setPrinterStatusListener(listener: ((PosPrinterStatusEvent)->Unit)?) { printerStatusListener = listener }

    private var scaleBean = ScaleBean()

    private val posManager = object : PosManager(context) {

        override fun posMsgCallback(posInterface: PosInterface, bytes: ByteArray) {
            parseScale(bytes)
            scaleRawListener?.invoke(bytes)

        }

        override fun posStatusCallback(posInterface: PosInterface, status: Int) {
            when (status) {

                0 -> {
                    statusListener?.invoke(
                        PosStatusEvent(
                            "scale",
                            "disconnected"
                        )
                    )
                }


                1 -> {
                    statusListener?.invoke(
                        PosStatusEvent(
                            "scale",
                            "connected"
                        )
                    )
                }


            }
        }
        override fun printerStatusCallback(event: PosPrinterStatusEvent) {

            Log.d(
                "TAG printer",
                "printer event ${event.connected} / ${event.ready}"
            )
            printerStatusListener?.invoke(event)
        }
    }

    private fun parseScale(dataBytes: ByteArray) {
        val bean = PosSession.current().scaleBean

        bean.isPositive = true
        bean.weight = 0
        bean.tare = 0
        bean.stable = 0
        bean.decimals = 3
        bean.parseError = false
        bean.valid = false

        val weightByte = ByteArray(5)
        val tareByte = ByteArray(5)
        val bytesLength = dataBytes.size

        run {
            var i = 0
            while (i < bytesLength) {
                if (bytesLength < i + 19 || dataBytes[i].toInt() != 2 ||
                    dataBytes[i + 11].toInt() != 13 ||
                    dataBytes[i + 12].toInt() != 84 ||
                    dataBytes[i + 18].toInt() != 13
                ) {
                    i++
                    continue
                }

                bean.valid = true

                bean.isPositive = if (dataBytes[i + 1].toInt() == 48) {
                    true
                } else if (dataBytes[i + 1].toInt() == 45) {
                    false
                } else {
                    true
                }

                for (k in 0..4) {
                    weightByte[k] = dataBytes[i + 2 + k]
                }
                try {
                    bean.weight = String(weightByte).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    bean.parseError = true
                }

                for (k in 0..4) {
                    tareByte[k] = dataBytes[i + 13 + k]
                }
                try {
                    bean.tare = String(tareByte).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    bean.parseError = true
                }

                val statusByte = dataBytes[i + 8]
                val bits = IntArray(8)
                for (k in 0..7) {
                    bits[k] = (statusByte.toInt() shr k) and 0x01
                }

                bean.stable = bits[4]
                bean.decimals =
                    java.lang.Integer.valueOf(bits[1].toString() + bits[0].toString(), 2)
                break
            }
        }
        scaleBean = bean

        if (bean.valid && !bean.parseError) {

            val divi = Math.pow(10.0, bean.decimals.toDouble())
            val value = bean.weight / divi
            scaleListener?.invoke(
                ScaleEvent(
                    true,
                    if (bean.isPositive) value else -value,
                    bean.stable == 1,
                    bean.tare / divi
                )
            )
        }
    }

    fun connectScale() {
        posManager.connectScalePos()
    }

    fun connectUsbPrinter(device: UsbDevice) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        Log.d("USB", "hasPermission=${usbManager.hasPermission(device)}")

        val intent = android.app.PendingIntent.getBroadcast(
            context,
            0,
            Intent(context.packageName + ".USB_PERMISSION"),
            android.app.PendingIntent.FLAG_IMMUTABLE
        )

        if (!usbManager.hasPermission(device)) {
            usbManager.requestPermission(device,intent)
            Log.e("USB", "REQUEST USB PERMISSION")
            return
        }

        val request = UsbPrinterRequest()
        request.context = context
        request.device = device
        request.permissionIntent = intent
        posManager.connectPrinter(request, 101)
    }

    fun disconnectScale(force: Boolean) {
        posManager.disconnectScale ( force )

    }

    fun findUsbDevice(
        vendorId: Int,
        productId: Int
    ): UsbDevice? {

        val usbManager =
            context.getSystemService(Context.USB_SERVICE) as UsbManager

        val deviceList = usbManager.deviceList

        if (deviceList.isEmpty()) {
            Log.e("USB", "No USB devices found")
            return null
        }

        for (device in deviceList.values) {
            Log.i(
                "USB",
                "Found device: VID=${device.vendorId}, PID=${device.productId}"
            )

            if (device.vendorId == vendorId &&
                device.productId == productId
            ) {
                Log.i("USB", "Matched USB device")
                return device
            }
        }

        Log.e("USB", "USB device not found")
        return null
    }

    fun getWeightOnce() {
        PosSession.current()

        // The scale board answers 'W' with one weight frame.
        val msg = byteArrayOf('W'.code.toByte())
        posManager.sendMsgToScale(msg)

    }
    fun isConnectScale(): Boolean {
        return posManager.isScaleConnected

    }

    fun openDrawer(): Boolean {
       return  posManager.openDrawer()

    }

    fun openSerialDrawer(): Boolean {
        PosSession.current()

        // ESC p 0 25 250: a drawer pulse on pin 2, 50 ms on and 500 ms off.
        val openDrawerMsg = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())
        posManager.sendMsgToScale(openDrawerMsg)

        return  true
    }

    fun print(bytes: ByteArray) {
        posManager.enqueuePrint(bytes)
    }

    fun printEsc(bytes: ByteArray) {
        posManager.sendEscMsgToPrinter(bytes)
    }
    fun printImage(imageBytes: ByteArray): Boolean {

        // 1. ByteArray -> Bitmap
        val bitmap = BitmapFactory.decodeByteArray(
            imageBytes,
            0,
            imageBytes.size
        )

        // 2. Bitmap -> ESC/POS command
        val escPosCommand = EscPosImageHelper.bitmapToEscPos(bitmap)

        // 3. Send to printer
        return posManager.sendEscMsgToPrinter(escPosCommand)
    }
    fun printRaw(bytes: ByteArray) {
        posManager.sendMsgToPrinter(bytes,true)
    }


    fun tare() {
        val msg = byteArrayOf('T'.code.toByte())
        posManager.sendMsgToScale(msg)
    }

    fun zero() {
        val msg = byteArrayOf('Z'.code.toByte())
        posManager.sendMsgToScale(msg)
    }


}
