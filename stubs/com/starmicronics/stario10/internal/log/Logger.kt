/*
 * Stand-in for the StarIO10 SDK's loggers: Logger (StarPrinter's) and InternalLogger (the parser's
 * and the log-message classes'). Lines go to android.util.Log under "StarIO10", after the header
 * that StarIO10Logger.addStringToHeader collected.
 */
package com.starmicronics.stario10.internal.log

import android.util.Log
import com.starmicronics.stario10.StarConnectionSettings
import com.starmicronics.stario10.StarIO10Logger

class Logger private constructor(private val source: String) {
    fun log(message: () -> String) {
        Log.d("StarIO10", "${StarIO10Logger.header}$source : ${message()}")
    }

    companion object {
        fun of(owner: Any): Logger = Logger(owner.javaClass.simpleName)

        fun format(settings: StarConnectionSettings): String = "openAsync : open a port of the printer : $settings"
    }
}

object InternalLogger {
    fun from(owner: Any): Logger = Logger.of(owner)

    fun describe(e: Exception): String = "${e.javaClass.simpleName} : ${e.message}"

    fun message(vararg values: Any?): String = values.joinToString(", ")
}
