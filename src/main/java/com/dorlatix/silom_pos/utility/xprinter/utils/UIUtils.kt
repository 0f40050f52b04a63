/*
 * Offers toast overloads taking either a string or a string resource id, which XPrinterApp's
 * connection listener calls.
 */
package com.dorlatix.silom_pos.utility.xprinter.utils

/**
 * Dealing with the problem of UI
 * such as toast
 */

object UIUtils {
    fun toast(str: String) { }

    fun toast(strRes: Int) { }
}
