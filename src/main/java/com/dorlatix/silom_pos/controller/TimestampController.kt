/*
 * Timestamps kept in the app's store (RealmApplication) under "TIMESTAMP", one per key: saving
 * keeps the timestamp's toMap() and reads it back by key through getTimestamp.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.TimeStamp
import com.dorlatix.silom_pos.realm.RealmApplication

class TimestampController {

    companion object {
        private const val KEY = "TIMESTAMP"

        /**
         * Never returns null, since getTimestamp always yields a map.
         */
        fun saveTimestamp(timeStamp: TimeStamp): HashMap<String, Any?>? {
            RealmApplication.instance.save(KEY, timeStamp.key, timeStamp.toMap())
            return getTimestamp(timeStamp.key)
        }

        /**
         * A key never saved gives that key with a null date.
         */
        fun getTimestamp(key: String): HashMap<String, Any?> {
            return readTimestampByKey(key)
                    .toMap()
        }

        private fun readTimestampByKey(key: String): TimeStamp {
            return RealmApplication.instance.get(KEY, key)?.let { TimeStamp.createTimestampFromMap(it) }
                    ?: TimeStamp().apply { this.key = key }
        }

    }

}
