/*
 * Connection request exchanged as a positional list, with identifier at index 0, iface at 1 and
 * monitor at 2. fromList and toList must keep that order, and equals and hashCode both work on
 * toList, so equal requests hash alike.
 */
package dev.lanrenia.starxpand_sdk_wrapper

data class ConnectRequest (
    val identifier: String? = null,
    val iface: InterfaceType? = null,
    val monitor: Boolean? = null

) {
    companion object {
        fun fromList(pigeonVar_list: List<Any?>): ConnectRequest {
            // An element of the wrong type throws ClassCastException, and a list shorter than
            // three throws IndexOutOfBoundsException.
            val identifier = pigeonVar_list[0] as String?
            val iface = pigeonVar_list[1] as InterfaceType?
            val monitor = pigeonVar_list[2] as Boolean?
            return ConnectRequest(identifier, iface, monitor)
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            identifier,
            iface,
            monitor,
        )
    }
    override fun equals(other: Any?): Boolean {
        if (other !is ConnectRequest) {
            return false
        }
        if (this === other) {
            return true
        }
        return PigeonPigeonUtils.deepEquals(toList(), other.toList())  }

    override fun hashCode(): Int = toList().hashCode()
}
