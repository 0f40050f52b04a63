/*
 * Holds a custom payment item's settings, sync flags and audit fields, and converts it to and from
 * a string-keyed map. toMap writes every field, and the companion factory reads the same keys back
 * onto a fresh instance. Dates cross the map as epoch-millisecond Long values.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class CustomPaymentItem {
    /**
     * Has no default, so toMap throws UninitializedPropertyAccessException until it is set. The
     * factory sets it only when the map holds a non-null "id".
     */
    lateinit var id: String
    var objectId: String? = null
    var name: String? = null
    var enabled: Boolean = false
    var index: Int = 0
    var imageFileName: String? = null
    var remoteImagePath: String? = null

    var isDirty = false
    var isSLDirty = false



    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    fun toMap(): HashMap<String, Any?> {
        var result = HashMap<String, Any?>()
        result["id"] = id
        result["objectId"] = objectId
        result["name"] = name
        result["enabled"] = enabled
        result["index"] = index
        result["imageFileName"] = imageFileName
        result["remoteImagePath"] = remoteImagePath
        result["isDirty"] = isDirty
        result["isSLDirty"] = isSLDirty


        // An unset date still writes its key, with a null value. For example, created_at =
        // Date(1000) gives 1000L.
        result["deleted_at"] = deleted_at?.time
        result["created_at"] = created_at?.time
        result["updated_at"] = updated_at?.time

        // Unlike the dates, a null cashier leaves its key out of the map entirely.
        if (created_by != null)
            result["created_by"] = created_by?.toMapFirst()
        if (updated_by != null)
            result["updated_by"] = updated_by?.toMapFirst()
        if (deleted_by != null)
            result["deleted_by"] = deleted_by?.toMapFirst()

        return result
    }
    companion object {
        /**
         * Missing or null keys leave the field's default in place. A value of another type fails
         * its cast with ClassCastException, so "index" must be an Int, not a Long, and dates must
         * be a Long, not an Int.
         */
        fun createCustomPaymentItemFromMap(map: Map<String, Any?>): CustomPaymentItem {
            val item = CustomPaymentItem()
            (map["id"])?.let { item.id = it as String }
            (map["objectId"])?.let { item.objectId = it as String }
            (map["isDirty"])?.let { item.isDirty = it as Boolean }
            (map["isSLDirty"])?.let { item.isSLDirty = it as Boolean }

            (map["updated_at"])?.let { item.updated_at = Date(it as Long) }
            (map["deleted_at"])?.let { item.deleted_at = Date(it as Long) }
            (map["created_at"])?.let { item.created_at = Date(it as Long) }

            (map["name"])?.let { item.name = it as String }
            (map["imageFileName"])?.let { item.imageFileName = it as String }
            (map["remoteImagePath"])?.let { item.remoteImagePath = it as String }
            (map["index"])?.let { item.index = it as Int }
            (map["enabled"])?.let { item.enabled = it as Boolean }

            return item
        }
    }

}
