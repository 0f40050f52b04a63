/*
 * Stand-in for the StarIO10 SDK's device discovery: over the interfaces asked for, it finds the
 * attached stand-in printers (StandInStarPrinters), reads each one's model through a raw port when
 * the printer is free, reports each to the callback and, when the discovery time is over or
 * discovery is stopped, reports that discovery finished.
 */
package com.starmicronics.stario10

import android.content.Context
import com.starmicronics.stario10.internal.PortManager
import com.starmicronics.stario10.internal.StarIO10ErrorMessage
import com.starmicronics.stario10.internal.printerspec.PrinterSpecFactory
import com.starmicronics.stario10.internal.rawport.StandInStarPrinters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface StarDeviceDiscoveryManager {
    var discoveryTime: Int
    var callback: Callback?

    fun startDiscovery()

    fun stopDiscovery()

    interface Callback {
        fun onPrinterFound(printer: StarPrinter)

        fun onDiscoveryFinished()
    }
}

object StarDeviceDiscoveryManagerFactory {
    fun create(interfaceTypes: List<InterfaceType>, context: Context): StarDeviceDiscoveryManager =
        StandInDiscoveryManager(interfaceTypes, context)
}

private class StandInDiscoveryManager(
    private val interfaceTypes: List<InterfaceType>,
    private val context: Context
) : StarDeviceDiscoveryManager {
    override var discoveryTime: Int = 10000
    override var callback: StarDeviceDiscoveryManager.Callback? = null
    private var job: Job? = null

    override fun startDiscovery() {
        if (job?.isActive == true) {
            throw StarIO10InvalidOperationException(StarIO10ErrorMessage.AlreadyStarted.message)
        }
        job = CoroutineScope(Dispatchers.IO).launch {
            StandInStarPrinters.attached(interfaceTypes).forEach { device ->
                val settings = StarConnectionSettings(device.interfaceType, device.identifier)
                callback?.onPrinterFound(StarPrinter(readInformation(settings), settings, context))
            }
            delay(discoveryTime.toLong())
            callback?.onDiscoveryFinished()
        }
    }

    override fun stopDiscovery() {
        if (job?.isActive == true) {
            job?.cancel()
            callback?.onDiscoveryFinished()
        }
    }

    /** Unknown model and emulation when the printer is in use or does not answer. */
    private fun readInformation(settings: StarConnectionSettings): StarPrinterInformation {
        val information = StarPrinterInformation()
        try {
            val port = PortManager.openRawPort(settings.interfaceType, settings.identifier, 1000, context)
            try {
                val spec = PrinterSpecFactory.create(port, context)
                spec.detect(1000)
                information.model = spec.modelDetectionInformation().model()
                information.emulation = spec.emulation()
            } finally {
                PortManager.releaseRawPort(port)
            }
        } catch (e: StarIO10Exception) {
        }
        return information
    }
}
