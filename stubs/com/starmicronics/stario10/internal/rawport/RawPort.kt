/*
 * Stand-in for the StarIO10 SDK's raw port: a connection to one of the stand-in printers
 * (StandInStarPrinters), opened and released through PortManager.
 */
package com.starmicronics.stario10.internal.rawport

import com.starmicronics.stario10.InterfaceType
import com.starmicronics.stario10.StarIO10CommunicationException
import com.starmicronics.stario10.internal.StarIO10ErrorMessage

class RawPort internal constructor(internal val device: StandInStarPrinters.Device) {
    @Volatile internal var closed = false

    fun write(data: ByteArray) {
        if (closed) {
            throw StarIO10CommunicationException(StarIO10ErrorMessage.WriteFailed.message)
        }
        device.take(data)
    }

    fun read(timeout: Int): ByteArray {
        if (closed) {
            throw StarIO10CommunicationException(StarIO10ErrorMessage.ReadFailed.message)
        }
        return device.answer(timeout)
            ?: throw StarIO10CommunicationException(StarIO10ErrorMessage.RequestTimedOut.message)
    }

    fun close() {
        closed = true
    }

    fun interfaceType(): InterfaceType = device.interfaceType

    fun address(): String = device.identifier
}
