/*
 * Stand-in for the Tiger POS SDK's ports (SerialPos for the ESC/POS printer and the serial scale
 * board, TscPos for a TSC label printer). connect finds the device at the other end of the config
 * (StandInDevices: the scale board on /dev/ttysWK2, the printer by its USB vendor and product id);
 * write hands it the bytes; what the device sends back goes to every PosObserverRegistry observer,
 * and status replies are read with readStatus / readReply.
 */
package unnamed

import android.content.Context
import android.hardware.usb.UsbManager

abstract class PosPort {
    var listener: PosInterface? = null
    private var device: StandInDevice? = null

    fun connect(config: Any) {
        val interfaceSide = listener ?: return
        interfaceSide.state = 3
        device = when (config) {
            is SerialConfig -> StandInDevices.onSerialPort(config.port?.path)
            is UsbConfig -> config.device?.takeIf { dev ->
                val usbManager = config.context?.getSystemService(Context.USB_SERVICE) as UsbManager?
                usbManager != null && usbManager.deviceList.containsValue(dev) && usbManager.hasPermission(dev)
            }?.let { StandInDevices.onUsb(it.vendorId, it.productId) }
            else -> null
        }
        device?.attach { reply -> notifyRead(reply) }
        setState(if (device != null) 1 else 2)
    }

    fun disconnect() {
        val dev = device ?: return
        dev.detach()
        device = null
        setState(0)
    }

    fun write(data: ByteArray) {
        device?.receive(data)
    }

    /** The device's answer to the last status request; empty when nothing answered. */
    fun readStatus(): ByteArray = device?.takeStatusReply() ?: ByteArray(0)

    fun readReply(): ByteArray = readStatus()

    private fun setState(status: Int) {
        val side = listener ?: return
        side.state = if (status == 1) 1 else 2
        PosObserverRegistry.observers.toList().forEach { it.posObserverCallback(side, status) }
    }

    private fun notifyRead(bytes: ByteArray) {
        val side = listener ?: return
        PosObserverRegistry.observers.toList().forEach { it.posReadMsgCallback(side, bytes) }
    }
}

open class SerialPos : PosPort()

class TscPos : PosPort()
