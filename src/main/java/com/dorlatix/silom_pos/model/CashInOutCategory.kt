/*
 * Converts a cash-in/out category, made of a name and an integer type, to and from a string-keyed
 * map. toMap writes timestamps as epoch milliseconds and nests each cashier reference as a map
 * only when it is set. createCashInOutCategoryFromMap reads back the scalar entries and ignores
 * the cashier maps, so those fields stay null.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class CashInOutCategory {
    /**
     * Has no default. toMap throws if it runs before id is assigned, which is the case when the
     * source map had no id.
     */
    lateinit var id: String
    var objectId: String? = null
    var isDirty = false
    var isSLDirty = false
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    /**
     * Stays 0 when the map has no type entry.
     */
    var type = 0
    var name: String? = null

    /**
     * A null timestamp is still written as a null value under its key, whereas a null cashier
     * leaves its key out. For example, created_at = Date(5000) becomes 5000L.
     */
    fun toMap(): HashMap<String, Any?> {
        val stringObjectMap = HashMap<String, Any?>()
        stringObjectMap["id"] = id
        stringObjectMap["objectId"] = objectId
        stringObjectMap["isDirty"] = isDirty
        stringObjectMap["isSLDirty"] = isSLDirty
        stringObjectMap["deleted_at"] = deleted_at?.time
        stringObjectMap["created_at"] = created_at?.time
        stringObjectMap["updated_at"] = updated_at?.time
        if (created_by != null) {
            stringObjectMap["created_by"] = created_by!!.toMapFirst()
        }
        if (updated_by != null) {
            stringObjectMap["updated_by"] = updated_by!!.toMapFirst()
        }
        if (deleted_by != null) {
            stringObjectMap["deleted_by"] = deleted_by!!.toMapFirst()
        }
        stringObjectMap["type"] = type
        stringObjectMap["name"] = name
        return stringObjectMap
    }

    companion object {
        /**
         * Only present, non-null entries overwrite the defaults. Each must already hold the type
         * toMap writes: String for text, Int for type, Boolean for the flags and Long for dates.
         * Any other type makes the cast throw ClassCastException.
         */
        fun createCashInOutCategoryFromMap(stringObjectMap: Map<String, Any?>): CashInOutCategory {
            val cashInOutCategory = CashInOutCategory()
            var value = stringObjectMap["id"]
            if (value != null) {
                cashInOutCategory.id = value as String
            }
             value = stringObjectMap["objectId"]
            if (value != null) {
                cashInOutCategory.objectId = value as String
            }
             value = stringObjectMap["name"]
            if (value != null) {
                cashInOutCategory.name = value as String
            }
             value = stringObjectMap["type"]
            if (value != null) {
                cashInOutCategory.type = value as Int
            }
             value = stringObjectMap["isDirty"]
            if (value != null) {
                cashInOutCategory.isDirty = value as Boolean
            }
             value = stringObjectMap["isSLDirty"]
            if (value != null) {
                cashInOutCategory.isSLDirty = value as Boolean
            }
             value = stringObjectMap["updated_at"]
            if (value != null) {
                cashInOutCategory.updated_at = Date(value as Long)
            }
             value = stringObjectMap["deleted_at"]
            if (value != null) {
                cashInOutCategory.deleted_at = Date(value as Long)
            }
             value = stringObjectMap["created_at"]
            if (value != null) {
                cashInOutCategory.created_at = Date(value as Long)
            }
            return cashInOutCategory
        }
    }
}
