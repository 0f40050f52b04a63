/*
 * Carries four nullable status fields and converts them to and from a positional list; equality
 * and hashing both work on that list.
 */
package dev.lanrenia.starxpand_sdk_wrapper

data class Status (
  val online: Boolean? = null,
  val coverOpen: Boolean? = null,
  val paperEmpty: Boolean? = null,
  val raw: String? = null
)
{
  companion object {
    /**
     * Expects at least four elements in toList order; a shorter list throws and an element of the
     * wrong type fails its cast.
     */
    fun fromList(pigeonVar_list: List<Any?>): Status {
      val online = pigeonVar_list[0] as Boolean?
      val coverOpen = pigeonVar_list[1] as Boolean?
      val paperEmpty = pigeonVar_list[2] as Boolean?
      val raw = pigeonVar_list[3] as String?
      return Status(online, coverOpen, paperEmpty, raw)
    }
  }
  /**
   * The element order here must match the indices fromList reads.
   */
  fun toList(): List<Any?> {
    return listOf(
      online,
      coverOpen,
      paperEmpty,
      raw,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is Status) {
      return false
    }
    if (this === other) {
      return true
    }
    return PigeonPigeonUtils.deepEquals(toList(), other.toList())  }

  override fun hashCode(): Int = toList().hashCode()
}
