/*
 * Builds the close log text by returning what the no-argument InternalLogger.message() yields.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal object CloseAsyncMessage : () -> String {
    override fun invoke(): String = InternalLogger.message()
}
