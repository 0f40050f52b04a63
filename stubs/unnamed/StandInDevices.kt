/*
 * Stand-in for the Tiger POS hardware at the other end of the SDK's ports (not SDK code): the scale
 * board on serial port /dev/ttysWK2 and the ESC/POS receipt printer on USB (vendor 1155, product
 * 22304). Each takes the bytes the app writes and answers as the device would. Each device prints
 * what it did to standard output, as its display or paper would show it.
 *
 * Scale board commands: 'W' asks for one weight frame, 'T' tares the load on the platter, 'Z' sets
 * the zero point to the load (clearing the tare), ESC p m t1 t2 opens the cash drawer on the board.
 * The weight frame (19 bytes) is STX, sign ('0' or '-'), five digits of net grams, '0', a status
 * byte (bits 0-1 decimals = 3, bit 4 stable), "kg", CR, 'T', five digits of tare grams, CR.
 *
 * Printer: DLE EOT 2 / 3 / 4 are answered with the ESC/POS offline, error and paper status bytes;
 * ESC p opens the drawer; everything else is printed and kept in [StandInPrinter.printed].
 */
package unnamed

interface StandInDevice {
    fun attach(sendBack: (ByteArray) -> Unit)
    fun detach()
    fun receive(data: ByteArray)
    fun takeStatusReply(): ByteArray?
}

object StandInDevices {
    const val SCALE_PORT = "/dev/ttysWK2"
    const val PRINTER_VENDOR_ID = 1155
    const val PRINTER_PRODUCT_ID = 22304

    fun onSerialPort(path: String?): StandInDevice? = if (path == SCALE_PORT) StandInScale else null

    fun onUsb(vendorId: Int, productId: Int): StandInDevice? =
        if (vendorId == PRINTER_VENDOR_ID && productId == PRINTER_PRODUCT_ID) StandInPrinter else null

    internal fun isDrawerKick(data: ByteArray, at: Int) =
        at + 4 < data.size && data[at] == 0x1B.toByte() && data[at + 1] == 0x70.toByte()

    internal fun hex(data: ByteArray) = data.joinToString("") { "%02x".format(it) }
}

/** The scale board: a platter with a load, a zero point and a tare, and the cash drawer port. */
object StandInScale : StandInDevice {
    /** Grams on the platter. */
    var load = 1250
    private var zeroPoint = 0
    private var tare = 0
    var drawerOpenings = 0
        private set
    private var sendBack: ((ByteArray) -> Unit)? = null

    override fun attach(sendBack: (ByteArray) -> Unit) {
        this.sendBack = sendBack
    }

    override fun detach() {
        sendBack = null
    }

    override fun takeStatusReply(): ByteArray? = null

    override fun receive(data: ByteArray) {
        var i = 0
        while (i < data.size) {
            when {
                StandInDevices.isDrawerKick(data, i) -> {
                    drawerOpenings++
                    println("[stand-in scale board] cash drawer opened")
                    i += 5
                    continue
                }
                data[i] == 'W'.code.toByte() -> sendBack?.invoke(frame())
                data[i] == 'T'.code.toByte() -> tare = load - zeroPoint
                data[i] == 'Z'.code.toByte() -> {
                    zeroPoint = load
                    tare = 0
                }
            }
            i++
        }
    }

    private fun frame(): ByteArray {
        val net = load - zeroPoint - tare
        val text = "\u0002" + (if (net < 0) "-" else "0") + "%05d".format(Math.abs(net)) + "0" +
            (0x20 or 0x10 or 0x03).toChar() + "kg\rT" + "%05d".format(tare) + "\r"
        return text.toByteArray(Charsets.ISO_8859_1)
    }
}

/** The receipt printer: keeps what it printed and answers status by its lid, paper and head. */
object StandInPrinter : StandInDevice {
    val printed = ArrayList<ByteArray>()
    var drawerOpenings = 0
        private set
    var lidOpen = false
    var paperOut = false
    var overheated = false
    private var statusReply: ByteArray? = null

    override fun attach(sendBack: (ByteArray) -> Unit) {}

    override fun detach() {}

    override fun takeStatusReply(): ByteArray? = statusReply.also { statusReply = null }

    override fun receive(data: ByteArray) {
        if (data.size >= 3 && data.size % 3 == 0 &&
            (data.indices step 3).all { data[it] == 0x10.toByte() && data[it + 1] == 0x04.toByte() }
        ) {
            statusReply = ByteArray(data.size / 3) { status(data[it * 3 + 2].toInt()) }
            return
        }
        if (data.size == 5 && StandInDevices.isDrawerKick(data, 0)) {
            drawerOpenings++
            println("[stand-in printer] cash drawer opened")
            return
        }
        if (paperOut || lidOpen) return
        printed.add(data)
        println("[stand-in printer] printed ${data.size} bytes: ${StandInDevices.hex(data)}")
    }

    private fun status(n: Int): Byte {
        var b = 0x12
        when (n) {
            2 -> {
                if (lidOpen) b = b or 0x04
                if (paperOut) b = b or 0x20
                if (lidOpen || paperOut || overheated) b = b or 0x40
            }
            3 -> if (overheated) b = b or 0x40
            4 -> if (paperOut) b = b or 0x6C
        }
        return b.toByte()
    }
}
