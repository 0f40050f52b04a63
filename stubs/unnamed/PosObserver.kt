/*
 * Stand-in for the Tiger POS SDK's observer pieces: PosObserver hears connect state changes and the
 * bytes a device sends back; PosObserverRegistry holds the observers that every PosPort tells.
 */
package unnamed

interface PosObserver {
    fun posObserverCallback(posInterface: PosInterface, status: Int)
    fun posReadMsgCallback(posInterface: PosInterface, msg: ByteArray)
}

object PosObserverRegistry {
    val observers = ArrayList<PosObserver>()
}
