/*
 * Wraps a StarIO10UnknownException and produces its log text through InternalLogger.message.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class PrintAsyncUnknownMessage(
    private val error: StarIO10UnknownException,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(error)
}
