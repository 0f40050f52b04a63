/*
 * Image payload carried as a two-element list, with imageBytes at index 0 and width at 1, both
 * nullable. equals and hashCode compare and hash that list.
 */
package dev.lanrenia.starxpand_sdk_wrapper

data class ImageRequest (
    val imageBytes: List<Long?>? = null,
    val width: Long? = null

) {
    companion object {
        fun fromList(pigeonVar_list: List<Any?>): ImageRequest {
            // Only the list itself is checked by this cast; its elements are not checked to be
            // Long until they are read.
            val imageBytes = pigeonVar_list[0] as List<Long?>?
            val width = pigeonVar_list[1] as Long?
            return ImageRequest(imageBytes, width)
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            imageBytes,
            width,
        )
    }
    override fun equals(other: Any?): Boolean {
        if (other !is ImageRequest) {
            return false
        }
        if (this === other) {
            return true
        }
        return PigeonPigeonUtils.deepEquals(toList(), other.toList())  }

    override fun hashCode(): Int = toList().hashCode()
}
