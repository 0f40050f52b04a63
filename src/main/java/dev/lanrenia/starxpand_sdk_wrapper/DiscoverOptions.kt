/*
 * Discovery options carried as a two-element list, with interfaces at index 0 and timeoutMs at 1.
 * Either may be null, and equality and hashing both go through that list.
 */
package dev.lanrenia.starxpand_sdk_wrapper

data class DiscoverOptions (
    val interfaces: List<InterfaceType>? = null,
    val timeoutMs: Long? = null

) {
    companion object {
        fun fromList(pigeonVar_list: List<Any?>): DiscoverOptions {
            // This cast checks only that the value is a List. Element types are not verified, so a
            // wrong element fails later, when it is read as an InterfaceType.
            val interfaces = pigeonVar_list[0] as List<InterfaceType>?
            val timeoutMs = pigeonVar_list[1] as Long?
            return DiscoverOptions(interfaces, timeoutMs)
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            interfaces,
            timeoutMs,
        )
    }
    override fun equals(other: Any?): Boolean {
        if (other !is DiscoverOptions) {
            return false
        }
        if (this === other) {
            return true
        }
        return PigeonPigeonUtils.deepEquals(toList(), other.toList())  }

    override fun hashCode(): Int = toList().hashCode()
}
