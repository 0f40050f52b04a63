/*
 * Supplies status log text by delegating to the no-argument InternalLogger.message().
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal object StatusAsyncMessage : () -> String {
    override fun invoke(): String = InternalLogger.message()
}
