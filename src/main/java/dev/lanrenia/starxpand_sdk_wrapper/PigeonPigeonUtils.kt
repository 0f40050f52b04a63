/*
 * Helpers shared by the channel data classes: deep equality over the positional lists that
 * toList gives, so nested lists, maps and arrays compare by content.
 */
package dev.lanrenia.starxpand_sdk_wrapper

object PigeonPigeonUtils {
    fun deepEquals(a: Any?, b: Any?): Boolean {
        if (a is ByteArray && b is ByteArray) {
            return a.contentEquals(b)
        }
        if (a is Array<*> && b is Array<*>) {
            return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        }
        if (a is List<*> && b is List<*>) {
            return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        }
        if (a is Map<*, *> && b is Map<*, *>) {
            return a.size == b.size && a.all { (b as Map<Any?, Any?>).containsKey(it.key) && deepEquals(it.value, b[it.key]) }
        }
        return a == b
    }
}
