/*
 * Holds a StarIO10InvalidOperationException and, on each invoke, returns InternalLogger.message
 * for that error as log text.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class DefaultStarConfigurationAsyncErrorMessage(
    private val error: StarIO10InvalidOperationException,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(error)
}
