// Stands in for the StarIO10 SDK's obfuscated map helpers: the getMutableList extension and hf3.p, both giving the mutable list stored under a key of a command map.
package unnamed

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.getMutableList(key: String): MutableList<Any> = this[key] as MutableList<Any>

@Suppress("ClassName")
object hf3 {
    @Suppress("UNCHECKED_CAST")
    fun <T> p(map: Map<String, Any>, key: String): MutableList<T> = map[key] as MutableList<T>
}
