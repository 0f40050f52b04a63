/*
 * Holds the LiveEventBus key on which XPrinterApp posts the Boolean connection status.
 */
package com.dorlatix.silom_pos.utility.xprinter.utils

object Constant {
    const val EVENT_CONNECT_STATUS = "EVENT_CONNECT_STATUS"
}
