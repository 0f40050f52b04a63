/*
 * Stand-in for the Tiger POS SDK's PrintQueue: the print jobs waiting, first in first out.
 */
package unnamed

class PrintQueue : java.util.ArrayDeque<ByteArray>()
