/*
 * Wraps a StarIO10ArgumentException and turns it into log text through InternalLogger.message on
 * invoke.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class StoredConnectionIdentifierErrorMessage(
    private val error: StarIO10ArgumentException,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(error)
}
