/*
 * Carries a scale's descriptive strings, its vid, pid and deviceId numbers, its posId and target
 * strings, and audit fields. It converts these to and from a map with matching keys. toMap always
 * emits every field key, while createScaleFromMap copies only the keys that are present.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class ElectricScale {
    /**
     * Starts as an empty string rather than lateinit, so toMap works even on a scale that was
     * never given an id.
     */
    var id = ""
    var objectId: String? = null
    var name: String? = null
    var deviceName: String? = null
    var productName: String? = null
    var serialNumber: String? = null
    var manufacturerName: String? = null
    var serial: String? = null
    var scaleType = 0
    var scaleModel: String? = null
    var posId: String = ""
    var target: String = ""
    var isValidSerialNumber = false
    var isSLDirty = false
    /**
     * These stay null until set, and toMap then writes a null value under their keys. The factory
     * restores them only from Int values.
     */
    var vid: Int? = null
    var pid: Int? = null
    var deviceId: Int? = null

    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    /**
     * Field values go in unchanged, except dates, which become epoch-millisecond Longs or null.
     */
    fun toMap(): HashMap<String, Any?> {
        val json: HashMap<String, Any?> = HashMap()
        json["id"] = id
        json["objectId"] = objectId
        json["name"] = name
        json["deviceName"] = deviceName
        json["productName"] = productName
        json["manufacturerName"] = manufacturerName
        json["serialNumber"] = serialNumber
        json["serial"] = serial
        json["scaleType"] = scaleType
        json["scaleModel"] = scaleModel
        json["posId"] = posId
        json["target"] = target
        json["isValidSerialNumber"] = isValidSerialNumber
        json["isSLDirty"] = isSLDirty
        json["vid"] = vid
        json["pid"] = pid
        json["deviceId"] = deviceId
        json["deleted_at"] = deleted_at?.time
        json["created_at"] = created_at?.time
        json["updated_at"] = updated_at?.time
        // The !! is reached only after the null check. A null cashier leaves its key absent rather
        // than mapped to null.
        if (created_by != null) json["created_by"] = created_by!!.toMapFirst()
        if (updated_by != null) json["updated_by"] = updated_by!!.toMapFirst()
        if (deleted_by != null) json["deleted_by"] = deleted_by!!.toMapFirst()
        return json
    }


    companion object {
        /**
         * Accepts a map with any key type. Missing or null keys keep their defaults, such as id ""
         * and scaleType 0. A value of another type throws ClassCastException, for example a Long
         * under "pid" or an Int under "created_at".
         */
        fun createScaleFromMap(map: Map<*, *>): ElectricScale {
            val scale = ElectricScale()
            (map["id"])?.let { scale.id = it as String }
            (map["objectId"])?.let { scale.objectId = it as String }
            (map["name"])?.let { scale.name = it as String }
            (map["deviceName"])?.let { scale.deviceName = it as String }
            (map["productName"])?.let { scale.productName = it as String }
            (map["serialNumber"])?.let { scale.serialNumber = it as String }
            (map["manufacturerName"])?.let { scale.manufacturerName = it as String }
            (map["serial"])?.let { scale.serial = it as String }
            (map["scaleType"])?.let { scale.scaleType = it as Int }
            (map["scaleModel"])?.let { scale.scaleModel = it as String }
            (map["posId"])?.let { scale.posId = it as String }
            (map["target"])?.let { scale.target = it as String }
            (map["isValidSerialNumber"])?.let { scale.isValidSerialNumber = it as Boolean }
            (map["isSLDirty"])?.let { scale.isSLDirty = it as Boolean }
            (map["deviceId"])?.let { scale.deviceId = it as Int }
            (map["pid"])?.let { scale.pid = it as Int }
            (map["vid"])?.let { scale.vid = it as Int }

            (map["updated_at"])?.let { scale.updated_at = Date(it as Long) }
            (map["deleted_at"])?.let { scale.deleted_at = Date(it as Long) }
            (map["created_at"])?.let { scale.created_at = Date(it as Long) }

            return scale
        }
    }
}
