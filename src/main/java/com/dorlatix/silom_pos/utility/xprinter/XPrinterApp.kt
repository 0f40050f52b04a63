/*
 * Manages one printer connection through the POSConnect SDK, over Bluetooth, MAC, network, serial
 * or USB, via the shared instance. The companion's set must run first, since it initialises
 * POSConnect with the application. Each connect method closes the current connection, opens a new
 * one and hands it the shared listener. The listener records the reported code, shows a toast and
 * posts connection changes on LiveEventBus under Constant.EVENT_CONNECT_STATUS.
 */
package com.dorlatix.silom_pos.utility.xprinter

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dorlatix.silom_pos.R
import com.dorlatix.silom_pos.utility.xprinter.utils.Constant
import com.dorlatix.silom_pos.utility.xprinter.utils.UIUtils

import net.posprinter.IConnectListener
import net.posprinter.IDeviceConnection
import net.posprinter.POSConnect

class XPrinterApp {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var app: Application? = null

        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        @SuppressLint("StaticFieldLeak")
        var instance: XPrinterApp = XPrinterApp()

        /**
         * Stores the application and context in static fields and initialises POSConnect; calling
         * it again replaces both.
         */
        fun set(application: Application, context: Context) {
            XPrinterApp.app = application
            XPrinterApp.appContext = context
            POSConnect.init(application)
        }
    }

    /**
     * current connect object
     */
    var curConnect: IDeviceConnection? = null
    /**
     * Holds the last code reported to the listener; it stays null until the first callback
     * arrives.
     */
    private var lastStatusCode: Int? = null

    val status get() = lastStatusCode
    /**
     *
     * Monitor the result of the connection， or send signal for sending data
     */
    private val connectListener = IConnectListener { code, connInfo, msg ->
        lastStatusCode = code
        // status codes reported by the printer SDK
        when (code) {
            // Only code 1 posts true, while codes 2 and 4 both post false, so subscribers cannot
            // tell a failed connect from a lost one.
            1 -> {
                UIUtils.toast(R.string.con_success)
                LiveEventBus.get<Boolean>(Constant.EVENT_CONNECT_STATUS).post(true)
            }

            2 -> {
                UIUtils.toast(R.string.con_failed)
                LiveEventBus.get<Boolean>(Constant.EVENT_CONNECT_STATUS).post(false)
            }

            4 -> {
                UIUtils.toast(R.string.con_has_disconnect)
                LiveEventBus.get<Boolean>(Constant.EVENT_CONNECT_STATUS).post(false)
            }

            // Codes 3, 5 and 6 only toast and post no event, though lastStatusCode is still overwritten
            // with them.
            3 -> {
                UIUtils.toast(R.string.send_failed)
            }

            5 -> {
                UIUtils.toast(R.string.usb_attached)
            }

            6 -> {
                UIUtils.toast(R.string.usb_detached)
            }
        }
    }


    /**
     * how to use：
     * to connect the printer，using
     * XPrinterApp.instance.connectBt(),on...
     * and use the result
     * after using all the functions,call
     * XPrinterApp.instance.curConnect.close(),release resource
     */

    fun connectBt(macAddress: String) {
        try {
            // Closing first keeps at most one connection open. Any exception here or in connect is
            // printed and swallowed, so callers learn the result only through the listener.
            curConnect?.close()
            curConnect = POSConnect.createDevice(POSConnect.DEVICE_TYPE_BLUETOOTH)
            curConnect?.connect(macAddress, connectListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun connectMAC(macAddress: String) {
        try {
            curConnect?.close()
            // connectMac returns the connection itself, unlike the other methods, which create a
            // device and then call connect on it.
            curConnect = POSConnect.connectMac(macAddress, connectListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun connectNet(ipAddress: String) {
        try {
            curConnect?.close()
            curConnect = POSConnect.createDevice(POSConnect.DEVICE_TYPE_ETHERNET)
            curConnect?.connect(ipAddress, connectListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun connectSerial(port: String, boudrate: String) {
        try {
            curConnect?.close()
            curConnect = POSConnect.createDevice(POSConnect.DEVICE_TYPE_SERIAL)
            // Port and baud rate are joined into one comma-separated string, for example
            // "/dev/ttyS1,9600".
            curConnect?.connect("$port,$boudrate", connectListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun connectUSB(pathName: String) {
        try {
            curConnect?.close()
            curConnect = POSConnect.createDevice(POSConnect.DEVICE_TYPE_USB)
            curConnect?.connect(pathName, connectListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
