/*
 * Wraps a StarIO10CommunicationException and, on every invoke, turns it into log text through
 * InternalLogger.message.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class OpenRawPortWithAutoSwitchInterfaceCommunicationMessage(
    private val error: StarIO10CommunicationException,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(error)
}
