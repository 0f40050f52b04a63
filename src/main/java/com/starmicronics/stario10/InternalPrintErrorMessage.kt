/*
 * Wraps a StarIO10UnknownException and turns it into log text through InternalLogger.message on
 * invoke.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class InternalPrintErrorMessage(
    private val error: StarIO10UnknownException,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(error)
}
