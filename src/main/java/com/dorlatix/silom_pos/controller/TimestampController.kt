/*
 * Saving a timestamp reads it back by key through getTimestamp, which builds a fresh TimeStamp and
 * converts it with toMap.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.TimeStamp

class TimestampController {

    companion object {

        /**
         * Never returns null, since getTimestamp always yields a map.
         */
        fun saveTimestamp(timeStamp: TimeStamp): HashMap<String, Any?>? {
            return getTimestamp(timeStamp.key)
        }

        fun getTimestamp(key: String): HashMap<String, Any?> {
            return setTimestampByKey(key)
                    .toMap()
        }

        private fun setTimestampByKey(key: String): TimeStamp {
            return TimeStamp()
        }

    }

}
