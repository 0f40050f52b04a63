/*
 * Stand-in for the stopwatch helper that StarIO10's StarPrinter calls, written from how StarPrinter
 * calls it.
 */
package unnamed

object Stopwatches {
    fun start(): Stopwatch = Stopwatch(System.nanoTime())
}

class Stopwatch(private val started: Long) {
    /** Milliseconds since start. */
    fun elapsed(): Long = (System.nanoTime() - started) / 1_000_000
}
