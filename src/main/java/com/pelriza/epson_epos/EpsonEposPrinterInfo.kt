/*
 * Holds an Epson printer's addresses, model, type and target as nullable fields that default to
 * null, serialised to JSON through JSONConvertable.
 */
package com.pelriza.epson_epos

class EpsonEposPrinterInfo(
    var ipAddress: String? = null,
    var bdAddress: String? = null,
    var macAddress: String? = null,
    var model: String? = null,
    var type: String? = null,
    var printType: String? = null,
    var target: String? = null
) : JSONConvertable
