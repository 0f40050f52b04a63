/*
 * Wraps a StarIO10InvalidOperationException and turns it into log text through
 * InternalLogger.message on invoke.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class PrintAsyncInvalidOperationMessage(
    private val error: StarIO10InvalidOperationException,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(error)
}
