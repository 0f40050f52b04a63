/*
 * Pairs a key with an optional date and converts it to and from a map, storing the date as epoch
 * milliseconds.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

class TimeStamp {
    lateinit var key: String
    var date: Date? = null

    fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
                "key" to key,
                "date" to date?.time
        )
    }

    companion object {
        fun createTimestampFromMap(map: Map<String, Any?>): TimeStamp {
            return TimeStamp().apply {
                // A missing or null key is replaced by Utility.randomKey(), so the returned object
                // always has its key set.
                key = (map["key"] ?: Utility.randomKey()) as String
                map["date"]?.let { date = Date(it as Long) }
            }
        }
    }
}
