/*
 * Converts a record holding an employee's timeIn and timeOut into a map and rebuilds one from such
 * a map. Times are stored as epoch milliseconds, and the employee is nested via toMapFirst.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class TimeSheet {
    /**
     * Neither id nor objectId has a default, so toMap throws until both are set.
     * createTimeSheetFromMap leaves them unset when their keys are missing.
     */
    lateinit var id: String
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    lateinit var objectId: String
    var employee: UserCashier? = null
    var timeIn: Date? = null
    var timeOut: Date? = null

    fun toMap(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>(
                "id" to id,
                "objectId" to objectId,
                "isDirty" to isDirty,
                "isSLDirty" to isSLDirty,
                "timeIn" to timeIn?.time,
                "timeOut" to timeOut?.time
        ).also {
            employee?.let { user -> it["employee"] = user.toMapFirst() }
        }
    }

    companion object {
        /**
         * The employee is read back from its nested map, so it is null only when the map has none.
         */
        fun createTimeSheetFromMap(map: Map<String, Any?>): TimeSheet {
            return TimeSheet().apply {
                map["id"]?.let { id = it as String }
                map["objectId"]?.let { objectId = it as String }
                map["isDirty"]?.let { isDirty = it as Boolean }
                map["isSLDirty"]?.let { isSLDirty = it as Boolean }
                map["timeIn"]?.let { timeIn = Date(it as Long) }
                map["timeOut"]?.let { timeOut = Date(it as Long) }
                @Suppress("UNCHECKED_CAST")
                map["employee"]?.let { employee = UserCashier.createFromMap(it as Map<String, Any?>) }
            }
        }
    }
}
