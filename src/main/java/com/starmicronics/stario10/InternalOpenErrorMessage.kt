/*
 * Wraps a StarIO10UnsupportedModelException and turns it into log text through
 * InternalLogger.message on invoke.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class InternalOpenErrorMessage(
    private val error: StarIO10UnsupportedModelException,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(error)
}
