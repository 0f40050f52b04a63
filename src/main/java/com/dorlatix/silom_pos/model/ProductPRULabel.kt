/*
 * Holds a product label record and converts it to and from string-keyed maps.
 * createProductPRULabelFromMap fills a fresh instance only from keys that are present with
 * non-null values, turning epoch-millisecond Longs back into Dates. toMap writes every scalar
 * field plus nested user maps, and toMapSKU writes just the identity, the name and the two member
 * flags. The user fields are never read from a map, so they must be set directly before toMap can
 * emit them.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class ProductPRULabel {
    /**
     * Left uninitialized until set, and both toMap and toMapSKU read it, so an instance built from
     * a map without an "id" key throws when either is called.
     */
    lateinit var id:String
    var name:String = ""
    var memPointFlag: Boolean = false
    var memDiscFlag: Boolean = false
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var objectId: String? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false

    constructor() {

    }

    companion object {
        fun createProductPRULabelFromMap(map: Map<String, Any>): ProductPRULabel {
            val productPRULabel = ProductPRULabel()
            // Each value is cast to the field's type, so a key holding another type, such as an
            // Int date or a String flag, throws ClassCastException instead of being skipped.
            map.get("id")?.let { productPRULabel.id = it as String }
            map.get("objectId")?.let { productPRULabel.objectId = it as String }
            map.get("name")?.let { productPRULabel.name = it as String }
            map.get("memPointFlag")?.let { productPRULabel.memPointFlag = it as Boolean }
            map.get("memDiscFlag")?.let { productPRULabel.memDiscFlag = it as Boolean }
            map.get("isDirty")?.let { productPRULabel.isDirty = it as Boolean }
            map.get("isSLDirty")?.let { productPRULabel.isSLDirty = it as Boolean }
            map.get("updated_at")?.let { productPRULabel.updated_at = Date(it as Long) }
            map.get("deleted_at")?.let { productPRULabel.deleted_at = Date(it as Long) }
            map.get("created_at")?.let { productPRULabel.created_at = Date(it as Long) }
            return productPRULabel
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val productPRULabelMap = HashMap<String, Any?>()
        productPRULabelMap.put("id", id)
        productPRULabelMap.put("objectId", objectId)
        productPRULabelMap.put("name", name)
        productPRULabelMap.put("memPointFlag", memPointFlag)
        productPRULabelMap.put("memDiscFlag", memDiscFlag)
        productPRULabelMap.put("isDirty", isDirty)
        productPRULabelMap.put("isSLDirty", isSLDirty)
        // Dates go out as epoch milliseconds or as an explicit null entry, so a created_at read
        // from a map as 1000L is written back as 1000L.
        productPRULabelMap.put("deleted_at", deleted_at?.time)
        productPRULabelMap.put("created_at", created_at?.time)
        productPRULabelMap.put("updated_at", updated_at?.time)
        // User entries are added only when set, unlike the dates, so their keys are absent rather
        // than present with null.
        this.created_by?.let { productPRULabelMap.put("created_by", it.toMap()) }
        this.updated_by?.let { productPRULabelMap.put("updated_by", it.toMap()) }
        this.deleted_by?.let { productPRULabelMap.put("deleted_by", it.toMap()) }

        return productPRULabelMap
    }

    fun toMapSKU(): HashMap<String, Any?> {
        val productPRULabelMap = HashMap<String, Any?>()
        productPRULabelMap.put("id", id)
        productPRULabelMap.put("objectId", objectId)
        productPRULabelMap.put("name", name)
        productPRULabelMap.put("memPointFlag", memPointFlag)
        productPRULabelMap.put("memDiscFlag", memDiscFlag)

        return productPRULabelMap
    }
}
