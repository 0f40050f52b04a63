/*
 * Stand-in for the Tiger POS SDK's connection configs: SerialConfig names a serial port and its
 * baud rate; UsbConfig names a USB device, the context to open it with and the permission intent.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.hardware.usb.UsbDevice
import java.io.File

class SerialConfig {
    var port: File? = null
    var baudRate = 9600
}

open class UsbConfig {
    var context: Context? = null
    var device: UsbDevice? = null
    var permissionIntent: PendingIntent? = null
}
