/*
 * Stand-in for the Tiger POS SDK's PosInterface (no registry serves the SDK): one side of a
 * connection, holding its config and its connect state (1 connected, 2 not connected, 3 connecting).
 * SerialPosInterface is the serial side (scale board), UsbPosInterface the USB side (printer).
 */
package unnamed

open class PosInterface {
    var config: Any? = null
    internal var state = 2

    fun connectState(): Int = state
}

class SerialPosInterface : PosInterface()

class UsbPosInterface : PosInterface()
