/*
 * Carries an operation's type, success flag, optional message and arbitrary content, serialised to
 * JSON through JSONConvertable.
 */
package com.pelriza.epson_epos

data class EpsonEposPrinterResult(
    var type: String,
    var success: Boolean,
    var message: String? = null,
    var content: Any? = null
) : JSONConvertable
