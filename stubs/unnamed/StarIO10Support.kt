/*
 * Stand-in for the obfuscated helpers that StarIO10's StarPrinter calls (coroutine and collection
 * helpers and a stopwatch), written from how StarPrinter calls them.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object nb0 {
    /** A list copy of the elements. */
    fun <T> N0(elements: Iterable<T>): List<T> = elements.toList()

    /** The first element, or null for an empty list. */
    fun <T> k0(elements: List<T>): T? = elements.firstOrNull()
}

object rp1 {
    /** A job whose children fail alone. */
    fun b(): CompletableJob = SupervisorJob()
}

object ys0 {
    val a: CoroutineDispatcher = Dispatchers.IO
}

object Stopwatches {
    fun start(): Stopwatch = Stopwatch(System.nanoTime())
}

class Stopwatch(private val started: Long) {
    /** Milliseconds since start. */
    fun elapsed(): Long = (System.nanoTime() - started) / 1_000_000
}
