// Stands in for the StarIO10 SDK's getMutableList map helper: the mutable list stored under a key of a command map.
package unnamed

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.getMutableList(key: String): MutableList<Any> = this[key] as MutableList<Any>
