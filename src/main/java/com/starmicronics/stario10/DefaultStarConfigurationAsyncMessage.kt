/*
 * Supplies default-configuration log text by delegating to the no-argument
 * InternalLogger.message().
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal object DefaultStarConfigurationAsyncMessage : () -> String {
    override fun invoke(): String = InternalLogger.message()
}
