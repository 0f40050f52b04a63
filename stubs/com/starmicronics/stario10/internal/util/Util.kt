/*
 * Stand-in for the StarIO10 SDK's address helpers and the stack-frame finder behind
 * StarIO10ErrorMessage.describeCaller.
 */
package com.starmicronics.stario10.internal.util

private val BARE_MAC = Regex("[0-9A-F]{12}")

object AddressUtil {
    /** Upper case, without ':' or '-' separators, so that "00:11:62:aa:bb:cc" equals "001162AABBCC". */
    fun normalize(address: String): String = address.trim().uppercase().replace(":", "").replace("-", "")
}

object NetworkAddressUtil {
    /** A bare MAC address gets its colons back; any other address is kept as it is. */
    fun format(address: String): String {
        val normalized = AddressUtil.normalize(address)
        return if (BARE_MAC.matches(normalized)) normalized.chunked(2).joinToString(":") else address.trim()
    }
}

object StackTraceLocator {
    /** The frame that called into the named class (or its companion), or null without one. */
    fun find(className: String): StackTraceElement? {
        val frames = Thread.currentThread().stackTrace
        val last = frames.indexOfLast { it.className == className || it.className.startsWith("$className$") }
        return if (last >= 0 && last + 1 < frames.size) frames[last + 1] else null
    }
}
