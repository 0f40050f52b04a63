/*
 * Models a priced option with a cost, dirty flags and audit fields, and converts it to and from
 * string-keyed maps. toMap writes the full record with epoch-millisecond timestamps and nested
 * user maps. toMapOnce writes only id, objectId, name, price and cost, for embedding in
 * OptionItemInGroup. createFromMap restores the scalar and date fields but not the users.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class OptionItem {
    lateinit var id: String
    var objectId: String? = null
    var name: String? = null
    var price: Double? = null
    var cost: Double? = null
    /**
     * createFromMap reads isDirty, but neither map method writes it, so it does not survive a
     * toMap round trip.
     */
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    /**
     * Timestamps are stored as Date.time milliseconds or null. User entries appear only when set,
     * each reduced through toMapFirst.
     */
    fun toMap(): HashMap<String, Any?> {
        var resultMap = HashMap<String, Any?>()
        resultMap["id"] = id
        resultMap["objectId"] = objectId
        resultMap["name"] = name
        resultMap["price"] = price
        resultMap["cost"] = cost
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

    fun toMapOnce(): HashMap<String, Any?> {
        var resultMap = HashMap<String, Any?>()
        resultMap["id"] = id
        resultMap["objectId"] = objectId
        resultMap["name"] = name
        resultMap["price"] = price
        resultMap["cost"] = cost

        return resultMap
    }

    companion object {
        /**
         * A missing id leaves the lateinit id uninitialized, so toMap or toMapOnce throws until it
         * is assigned.
         */
        fun createFromMap(map: Map<String, Any?>): OptionItem {
            var optionItem = OptionItem()
            val idValue = map["id"]
            if (idValue != null) {
                optionItem.id = idValue as String
            }
            val objectIdValue = map["objectId"]
            if (objectIdValue != null) {
                optionItem.objectId = objectIdValue as String
            }
            val isDirtyValue = map["isDirty"]
            if (isDirtyValue != null) {
                optionItem.isDirty = isDirtyValue as Boolean
            }
            val isSLDirtyValue = map["isSLDirty"]
            if (isSLDirtyValue != null) {
                optionItem.isSLDirty = isSLDirtyValue as Boolean
            }
            // The three dates are rebuilt with Date(Long), matching the Long that toMap produces
            // from Date.time.
            val updated_atValue = map["updated_at"]
            if (updated_atValue != null) {
                optionItem.updated_at = Date(updated_atValue as Long)
            }
            val deleted_atValue = map["deleted_at"]
            if (deleted_atValue != null) {
                optionItem.deleted_at = Date(deleted_atValue as Long)
            }
            val created_atValue = map["created_at"]
            if (created_atValue != null) {
                optionItem.created_at = Date(created_atValue as Long)
            }
            val nameValue = map["name"]
            if (nameValue != null) {
                optionItem.name = nameValue as String
            }
            val priceValue = map["price"]
            if (priceValue != null) {
                // price and cost must be boxed Doubles. A whole number stored as an Int, such as 5
                // rather than 5.0, fails this cast.
                optionItem.price = priceValue as Double
            }
            val costValue = map["cost"]
            if (costValue != null) {
                optionItem.cost = costValue as Double
            }
            return optionItem
        }
    }
}
