/*
 * Reacts to a USB device being plugged in by asking the system to show the user a permission
 * prompt for that device.
 */
package com.dorlatix.silom_pos.utility

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

class UsbReceiver:BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, and a null intent, is ignored.
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED == intent?.action) {
            val device: UsbDevice? = intent!!.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            if (device != null) {
                // ask the user for permission to access the attached device
                val usbMgr = context?.getSystemService(Context.USB_SERVICE) as UsbManager
                // The user's answer comes back as a broadcast with this custom action string, so
                // only a receiver registered for it sees the result; request code 0, immutable.
                usbMgr.requestPermission(device, PendingIntent.getBroadcast(context, 0, Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE))
            }
        }
    }
}
