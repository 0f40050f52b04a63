/*
 * Holds one unit record with sync flags and audit fields, and converts it to and from string-keyed
 * maps. toMap and toMapFirst write the same keys, storing dates as epoch milliseconds and nesting
 * each user through its toMapFirst. toMapSKU writes only the four identity fields.
 * createUnitFromMap reads the keys back but never restores the three user fields.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class Unit {
    /**
     * Must be set before any toMap variant runs, or reading it throws
     * UninitializedPropertyAccessException, as happens when createUnitFromMap gets a map without
     * "id".
     */
    lateinit var id: String
    var objectId: String? = null
    var name: String? = null
    var enabled: Boolean = false

    var isDirty: Boolean = false
    var isSLDirty: Boolean = false

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_by: UserCashier? = null
    var deleted_at: Date? = null

    fun toMap(): HashMap<String, Any?> {
        var map = HashMap<String, Any?>()
        map["id"] = this.id
        map["objectId"] = this.objectId
        map["name"] = this.name
        map["enabled"] = this.enabled
        map["isDirty"] = this.isDirty
        map["isSLDirty"] = this.isSLDirty
        // A null date is still written, as a null value under its key.
        map["deleted_at"] = this.deleted_at?.time
        map["created_at"] = this.created_at?.time
        map["updated_at"] = this.updated_at?.time
        // A user is added only when set, so a missing user leaves no key at all.
        this.created_by?.let {
            map["created_by"] = it.toMapFirst()
        }
        this.updated_by?.let {
            map["updated_by"] = it.toMapFirst()
        }
        this.deleted_by?.let {
            map["deleted_by"] = it.toMapFirst()
        }
        return map
    }

    fun toMapFirst(): HashMap<String, Any?> {
        var map = HashMap<String, Any?>()
        map["id"] = this.id
        map["objectId"] = this.objectId
        map["name"] = this.name
        map["enabled"] = this.enabled
        map["isDirty"] = this.isDirty
        map["isSLDirty"] = this.isSLDirty
        map["deleted_at"] = this.deleted_at?.time
        map["created_at"] = this.created_at?.time
        map["updated_at"] = this.updated_at?.time
        this.created_by?.let {
            map["created_by"] = it.toMapFirst()
        }
        this.updated_by?.let {
            map["updated_by"] = it.toMapFirst()
        }
        this.deleted_by?.let {
            map["deleted_by"] = it.toMapFirst()
        }
        return map
    }

    /**
     * Leaves out the flags, timestamps and users.
     */
    fun toMapSKU(): HashMap<String, Any?> {
        var map = HashMap<String, Any?>()
        map["id"] = this.id
        map["objectId"] = this.objectId
        map["name"] = this.name
        map["enabled"] = this.enabled

        return map
    }

    companion object {
        fun createUnitFromMap(map: Map<*, *>): Unit {
            val unit = Unit()

            (map["id"])?.let {
                unit.id = it as String
            }

            (map["objectId"])?.let {
                unit.objectId = it as String
            }

            (map["name"])?.let {
                unit.name = it as String
            }

            (map["enabled"])?.let {
                unit.enabled = it as Boolean
            }

            (map["isDirty"])?.let {
                unit.isDirty = it as Boolean
            }
            (map["isSLDirty"])?.let {
                unit.isSLDirty = it as Boolean
            }

            (map["updated_at"])?.let {
                // Timestamps must arrive as Long milliseconds, as toMap writes them, so an Int
                // value fails the cast.
                unit.updated_at = Date(it as Long)
            }
            (map["deleted_at"])?.let {
                unit.deleted_at = Date(it as Long)
            }
            (map["created_at"])?.let {
                unit.created_at = Date(it as Long)
            }

            return unit
        }

    }

}
