/*
 * Converts a delivery provider to a string-keyed map and rebuilds one from such a map. Both
 * directions use the same keys for name, image paths, index, type, sync flags and audit fields.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class DeliveryProvider {
    /**
     * Has no default, so toMap throws UninitializedPropertyAccessException until it is set, either
     * directly or from a map with a non-null "id".
     */
    lateinit var id: String
    var objectId: String? = null
    var name: String? = null
    var type: Int = 0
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
        result["imageFileName"] = imageFileName
        result["remoteImagePath"] = remoteImagePath
        result["index"] = index
        result["type"] = type
        result["isDirty"] = isDirty
        result["isSLDirty"] = isSLDirty


        // Dates become epoch-millisecond Longs, and the factory wraps them back with Date(Long),
        // so 1700L in gives the same instant out. An unset date is stored as a null value, not
        // dropped.
        result["deleted_at"] = deleted_at?.time
        result["created_at"] = created_at?.time
        result["updated_at"] = updated_at?.time

        // A null cashier omits its key, while a set one is nested as the map that toMapFirst
        // returns.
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
         * Each key is copied only when it is present and non-null, and otherwise the default
         * stays. A value of the wrong boxed type, such as a Long under "type", throws
         * ClassCastException.
         */
        fun createDeliveryProviderFromMap(map: Map<String, Any?>): DeliveryProvider {
            val provider = DeliveryProvider()
            (map["id"])?.let { provider.id = it as String }
            (map["objectId"])?.let { provider.objectId = it as String }
            (map["name"])?.let { provider.name = it as String }
            (map["imageFileName"])?.let { provider.imageFileName = it as String }
            (map["remoteImagePath"])?.let { provider.remoteImagePath = it as String }
            (map["index"])?.let { provider.index = it as Int }
            (map["type"])?.let { provider.type = it as Int }
            (map["isDirty"])?.let { provider.isDirty = it as Boolean }
            (map["isSLDirty"])?.let { provider.isSLDirty = it as Boolean }

            (map["updated_at"])?.let { provider.updated_at = Date(it as Long) }
            (map["deleted_at"])?.let { provider.deleted_at = Date(it as Long) }
            (map["created_at"])?.let { provider.created_at = Date(it as Long) }

            return provider
        }
    }
}
