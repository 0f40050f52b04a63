/*
 * Models an option group with selection bounds and audit fields, and moves it between objects and
 * string-keyed maps. toMap gives the full record, with timestamps as epoch milliseconds and users
 * as nested maps. toMapOnce gives only the descriptive fields, and OptionItemInGroup uses it for
 * its nested group. createFromMap restores the scalar and date keys; the user references and items
 * are neither written nor read by these methods.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class OptionGroup {

    lateinit var id: String
    var objectId: String? = null
    var name: String? = null
    var require: Boolean = false
    var minimum: Int? = null
    var maximum: Int? = null
    var isSLDirty: Boolean = false
    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var items: ArrayList<String>? = null

    /**
     * The date keys are always present and hold null when unset. The three user keys are added
     * only when the user exists, so a reader must treat a missing key and a null value the same
     * way.
     */
    fun toMap(): HashMap<String, Any?> {
        var resultMap = HashMap<String, Any?>()
        resultMap["id"] = id
        resultMap["objectId"] = objectId
        resultMap["name"] = name
        resultMap["require"] = require
        resultMap["minimum"] = minimum
        resultMap["maximum"] = maximum
        resultMap["isSLDirty"] = isSLDirty
        resultMap["deleted_at"] = deleted_at?.time
        resultMap["created_at"] = created_at?.time
        resultMap["updated_at"] = updated_at?.time
        created_by?.let {
            resultMap["created_by"] = it.toMapFirst()
        }
        updated_by?.let {
            resultMap["updated_by"] = it.toMapFirst()
        }
        deleted_by?.let {
            resultMap["deleted_by"] = it.toMapFirst()
        }

        return resultMap
    }

    /**
     * Leaves out timestamps, audit users and isSLDirty, so the map always holds exactly six keys
     * whatever the audit data.
     */
    fun toMapOnce(): HashMap<String, Any?> {
        var resultMap = HashMap<String, Any?>()
        resultMap["id"] = id
        resultMap["objectId"] = objectId
        resultMap["name"] = name
        resultMap["require"] = require
        resultMap["minimum"] = minimum
        resultMap["maximum"] = maximum

        return resultMap
    }

    companion object {
        /**
         * Every key is optional, and a missing or null value keeps the field's default. A missing
         * id, however, leaves the lateinit id uninitialized, and a later toMap or toMapOnce call
         * then throws.
         */
        fun createFromMap(map: Map<String, Any?>): OptionGroup {
            var optionGroup = OptionGroup()
            val idValue = map["id"]
            if (idValue != null) {
                optionGroup.id = idValue as String
            }
            val objectIdValue = map["objectId"]
            if (objectIdValue != null) {
                optionGroup.objectId = objectIdValue as String
            }
            val isSLDirtyValue = map["isSLDirty"]
            if (isSLDirtyValue != null) {
                optionGroup.isSLDirty = isSLDirtyValue as Boolean
            }
            val updated_atValue = map["updated_at"]
            if (updated_atValue != null) {
                // Timestamps are expected as Long epoch milliseconds, the form toMap writes. For
                // example, 1000L becomes a Date one second after the epoch, while an Int value
                // fails the cast.
                optionGroup.updated_at = Date(updated_atValue as Long)
            }
            val deleted_atValue = map["deleted_at"]
            if (deleted_atValue != null) {
                optionGroup.deleted_at = Date(deleted_atValue as Long)
            }
            val created_atValue = map["created_at"]
            if (created_atValue != null) {
                optionGroup.created_at = Date(created_atValue as Long)
            }
            val nameValue = map["name"]
            if (nameValue != null) {
                optionGroup.name = nameValue as String
            }
            val requireValue = map["require"]
            if (requireValue != null) {
                optionGroup.require = requireValue as Boolean
            }
            val minimumValue = map["minimum"]
            if (minimumValue != null) {
                // minimum and maximum must arrive as Int; a Long or Double here throws
                // ClassCastException.
                optionGroup.minimum = minimumValue as Int
            }
            val maximumValue = map["maximum"]
            if (maximumValue != null) {
                optionGroup.maximum = maximumValue as Int
            }
            return optionGroup
        }
    }
}
