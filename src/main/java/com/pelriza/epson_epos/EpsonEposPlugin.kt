/*
 * Adds a String extension that parses JSON into any JSONConvertable type with Gson, using reified
 * T to get the class at runtime.
 */
package com.pelriza.epson_epos

import com.google.gson.Gson

inline fun <reified T : JSONConvertable> String.toObject(): T = Gson().fromJson(this, T::class.java)
