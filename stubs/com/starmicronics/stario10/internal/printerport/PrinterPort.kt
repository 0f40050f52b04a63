/*
 * Stand-in for the StarIO10 SDK's printer port: a raw port spoken to in StarPRNT, which asks
 * for the printer's status frame (ESC ACK SOH) and reads its cover and paper bits.
 */
package com.starmicronics.stario10.internal.printerport

import com.starmicronics.stario10.StarPrinterEmulation
import com.starmicronics.stario10.StarPrinterModel
import com.starmicronics.stario10.StarPrinterStatus
import com.starmicronics.stario10.internal.rawport.RawPort

class PrinterPort(private val rawPort: RawPort) {
    fun rawPort(): RawPort = rawPort

    /** The printer must answer a status request. */
    fun open(timeout: Int) {
        getStatus(timeout)
    }

    fun close() {
        rawPort.close()
    }

    fun write(data: ByteArray) {
        rawPort.write(data)
    }

    fun getStatus(timeout: Int): StarPrinterStatus {
        rawPort.write(byteArrayOf(0x1B, 0x06, 0x01))
        val frame = rawPort.read(timeout)
        return StarPrinterStatus(
            coverOpen = frame.size > 2 && frame[2].toInt() and 0x20 != 0,
            paperEmpty = frame.size > 5 && frame[5].toInt() and 0x08 != 0
        )
    }
}

object PrinterPortFactory {
    fun create(rawPort: RawPort, emulation: StarPrinterEmulation, model: StarPrinterModel): PrinterPort = PrinterPort(rawPort)
}
