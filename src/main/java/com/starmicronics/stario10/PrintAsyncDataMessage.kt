/*
 * Keeps a data string and returns InternalLogger.message(data) as log text.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class PrintAsyncDataMessage(
    private val data: String,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(data)
}
