/*
 * Gives implementers a default toJSON that serialises the whole object with a new Gson instance on
 * each call.
 */
package com.pelriza.epson_epos

import com.google.gson.Gson

interface JSONConvertable {
    fun toJSON(): String = Gson().toJson(this)
}
