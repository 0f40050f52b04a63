/*
 * The scale reading of the running POS session: PosSession.current() is the one session, and its
 * scaleBean holds the last frame PosService parsed (weight and tare in scale units, sign, decimals,
 * stable flag, and whether the frame was valid and parsed). UsbPrinterRequest is the USB config
 * PosService fills to connect the printer.
 */
package com.dorlatix.silom_pos.tiger

import unnamed.UsbConfig

class ScaleBean {
    var isPositive = true
    var weight = 0
    var tare = 0
    var stable = 0
    var decimals = 3
    var parseError = false
    var valid = false
}

class PosSession private constructor() {
    val scaleBean = ScaleBean()

    companion object {
        private val session = PosSession()

        fun current(): PosSession = session
    }
}

class UsbPrinterRequest : UsbConfig()
