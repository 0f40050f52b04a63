/*
 * Stand-in for the StarIO10 SDK's port manager: opens a raw port on a stand-in printer attached at
 * the interface and identifier (StandInStarPrinters), one port per printer at a time.
 */
package com.starmicronics.stario10.internal

import android.content.Context
import com.starmicronics.stario10.InterfaceType
import com.starmicronics.stario10.StarIO10InUseException
import com.starmicronics.stario10.StarIO10NotFoundException
import com.starmicronics.stario10.internal.printerport.PrinterPort
import com.starmicronics.stario10.internal.rawport.RawPort
import com.starmicronics.stario10.internal.rawport.StandInStarPrinters

object PortManager {
    private val ports = mutableListOf<RawPort>()

    @Synchronized
    fun openRawPort(interfaceType: InterfaceType, identifier: String, timeout: Int, context: Context): RawPort {
        val device = StandInStarPrinters.find(interfaceType, identifier)
            ?: throw StarIO10NotFoundException(StarIO10ErrorMessage.DeviceNotFound.message)
        if (ports.any { it.device === device }) {
            throw StarIO10InUseException(StarIO10ErrorMessage.TheDeviceIsInUseByAnotherProcess.message)
        }
        return RawPort(device).also { ports.add(it) }
    }

    @Synchronized
    fun releaseRawPort(rawPort: RawPort) {
        rawPort.close()
        ports.remove(rawPort)
    }

    fun releasePrinterPort(printerPort: PrinterPort) {
        releaseRawPort(printerPort.rawPort())
    }
}
