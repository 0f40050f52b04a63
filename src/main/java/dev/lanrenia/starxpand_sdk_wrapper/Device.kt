/*
 * Device description carried as a three-element list in the order identifier, iface, model. equals
 * compares those lists deeply through PigeonPigeonUtils, and hashCode hashes the same list.
 */
package dev.lanrenia.starxpand_sdk_wrapper

data class Device (
    val identifier: String? = null,
    val iface: InterfaceType? = null,
    val model: String? = null

) {
    companion object {
        fun fromList(pigeonVar_list: List<Any?>): Device {
            // Every field is nullable, so a null element yields a null property instead of failing
            // the cast.
            val identifier = pigeonVar_list[0] as String?
            val iface = pigeonVar_list[1] as InterfaceType?
            val model = pigeonVar_list[2] as String?
            return Device(identifier, iface, model)
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            identifier,
            iface,
            model,
        )
    }
    override fun equals(other: Any?): Boolean {
        if (other !is Device) {
            return false
        }
        if (this === other) {
            return true
        }
        return PigeonPigeonUtils.deepEquals(toList(), other.toList())  }

    override fun hashCode(): Int = toList().hashCode()
}
