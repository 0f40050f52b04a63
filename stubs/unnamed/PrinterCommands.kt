/*
 * Stand-in for the Tiger POS SDK's PrinterCommands and PrinterStatusParser. The status request is
 * the ESC/POS real-time status queries DLE EOT 2 (offline cause), DLE EOT 3 (error cause) and
 * DLE EOT 4 (paper sensor); the printer answers one byte to each, which the parser reads by the
 * ESC/POS bit meanings. A reply that is not three such bytes has statusCode 1 (unknown).
 */
package unnamed

object PrinterCommands {
    fun statusRequest(): ByteArray = byteArrayOf(0x10, 0x04, 0x02, 0x10, 0x04, 0x03, 0x10, 0x04, 0x04)
}

class PrinterStatus(
    val statusCode: Int,
    val lidOpen: Boolean,
    val paused: Boolean,
    val noPaper: Boolean,
    val headError: Boolean,
    val voltageAbnormal: Boolean,
    val overheated: Boolean,
) {
    val isNormal: Boolean
        get() = statusCode == 0 && !lidOpen && !paused && !noPaper && !headError && !voltageAbnormal && !overheated
}

object PrinterStatusParser {
    fun parse(raw: ByteArray): PrinterStatus {
        // Each status byte has bit 1 and bit 4 set and bits 0 and 7 clear.
        if (raw.size != 3 || raw.any { it.toInt() and 0x93 != 0x12 }) {
            return PrinterStatus(1, false, false, false, false, false, false)
        }
        val offline = raw[0].toInt()
        val error = raw[1].toInt()
        val paper = raw[2].toInt()
        return PrinterStatus(
            0,
            lidOpen = offline and 0x04 != 0,
            paused = offline and 0x08 != 0,
            noPaper = paper and 0x60 != 0 || offline and 0x20 != 0,
            headError = error and 0x04 != 0,
            voltageAbnormal = error and 0x20 != 0,
            overheated = error and 0x40 != 0,
        )
    }
}
