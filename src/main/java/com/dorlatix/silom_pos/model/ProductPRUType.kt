/*
 * Holds a product type record, with an optional member grouping and a gross-profit percentage, and
 * converts it to and from string-keyed maps. createProductPRUTypeFromMap assigns only keys that
 * are present with non-null values and otherwise keeps the defaults, such as enabled true and
 * typeGroup 0. It never reads memberPRU or the user fields. The three writers differ in what they
 * nest: toMap includes memberPRU through its toMap, toMapFirst leaves memberPRU out, and toMapSKU
 * nests memberPRU through its toMapSKU while dropping the dirty flags and user entries.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class ProductPRUType {
    /**
     * Must be assigned before any of the writers runs, because each reads it first and throws if
     * it was never set.
     */
    lateinit var id:String
    var name:String? = null
    var memberPRU: MemberPRUGroup? = null
    var typeGroup: Int = 0
    var orderIndex:Int = 0
    var gpPercent: Double? = null
    var enabled: Boolean = true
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
        fun createProductPRUTypeFromMap(map: Map<String, Any>): ProductPRUType {
            val productPRUType = ProductPRUType()
            map.get("id")?.let { productPRUType.id = it as String }
            map.get("objectId")?.let { productPRUType.objectId = it as String }
            map.get("name")?.let { productPRUType.name = it as String }
            // Cast straight to Int, so a number stored as a Long or a Double under typeGroup or
            // orderIndex throws ClassCastException rather than being converted.
            map.get("typeGroup")?.let { productPRUType.typeGroup = it as Int }
            map.get("orderIndex")?.let { productPRUType.orderIndex = it as Int }
            // Only a Double is accepted here, so a whole-number value such as 30 that arrives as
            // an Int fails the cast.
            map.get("gpPercent")?.let { productPRUType.gpPercent = it as Double }
            map.get("enabled")?.let { productPRUType.enabled = it as Boolean }
            map.get("isDirty")?.let { productPRUType.isDirty = it as Boolean }
            map.get("isSLDirty")?.let { productPRUType.isSLDirty = it as Boolean }
            // Dates arrive as epoch-millisecond Longs, so 1000L becomes Date(1000) and every
            // writer writes it back as 1000L.
            map.get("updated_at")?.let { productPRUType.updated_at = Date(it as Long) }
            map.get("deleted_at")?.let { productPRUType.deleted_at = Date(it as Long) }
            map.get("created_at")?.let { productPRUType.created_at = Date(it as Long) }
            return productPRUType
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val productPRUTypeMap = HashMap<String, Any?>()
        productPRUTypeMap.put("id", id)
        productPRUTypeMap.put("objectId", objectId)
        productPRUTypeMap.put("name", name)
        // Written only when memberPRU is set, so consumers find the key missing rather than null,
        // while gpPercent below is always written, possibly as null.
        this.memberPRU?.let{ productPRUTypeMap.put("memberPRU", it.toMap()) }
        productPRUTypeMap.put("isDirty", isDirty)
        productPRUTypeMap.put("isSLDirty", isSLDirty)
        productPRUTypeMap.put("typeGroup", typeGroup)
        productPRUTypeMap.put("orderIndex", orderIndex)
        productPRUTypeMap.put("gpPercent", gpPercent)
        productPRUTypeMap.put("enabled", enabled)
        productPRUTypeMap.put("deleted_at", deleted_at?.time)
        productPRUTypeMap.put("created_at", created_at?.time)
        productPRUTypeMap.put("updated_at", updated_at?.time)
        this.created_by?.let { productPRUTypeMap.put("created_by", it.toMap()) }
        this.updated_by?.let { productPRUTypeMap.put("updated_by", it.toMap()) }
        this.deleted_by?.let { productPRUTypeMap.put("deleted_by", it.toMap()) }
        return productPRUTypeMap
    }

    fun toMapFirst(): HashMap<String, Any?> {
        val productPRUTypeMap = HashMap<String, Any?>()
        productPRUTypeMap.put("id", id)
        productPRUTypeMap.put("objectId", objectId)
        productPRUTypeMap.put("name", name)
        productPRUTypeMap.put("isDirty", isDirty)
        productPRUTypeMap.put("isSLDirty", isSLDirty)
        productPRUTypeMap.put("typeGroup", typeGroup)
        productPRUTypeMap.put("orderIndex", orderIndex)
        productPRUTypeMap.put("gpPercent", gpPercent)
        productPRUTypeMap.put("enabled", enabled)
        productPRUTypeMap.put("deleted_at", deleted_at?.time)
        productPRUTypeMap.put("created_at", created_at?.time)
        productPRUTypeMap.put("updated_at", updated_at?.time)
        this.created_by?.let { productPRUTypeMap.put("created_by", it.toMap()) }
        this.updated_by?.let { productPRUTypeMap.put("updated_by", it.toMap()) }
        this.deleted_by?.let { productPRUTypeMap.put("deleted_by", it.toMap()) }
        return productPRUTypeMap
    }

    fun toMapSKU(): HashMap<String, Any?> {
        val productPRUTypeMap = HashMap<String, Any?>()
        productPRUTypeMap.put("id", id)
        productPRUTypeMap.put("objectId", objectId)
        productPRUTypeMap.put("name", name)
        productPRUTypeMap.put("typeGroup", typeGroup)
        productPRUTypeMap.put("orderIndex", orderIndex)
        productPRUTypeMap.put("gpPercent", gpPercent)
        productPRUTypeMap.put("enabled", enabled)
        // Nested through memberPRU's toMapSKU rather than its toMap, unlike the full writer.
        this.memberPRU?.let{ productPRUTypeMap.put("memberPRU", it.toMapSKU()) }
        // Unlike the label's toMapSKU, this one keeps the three dates.
        productPRUTypeMap.put("deleted_at", deleted_at?.time)
        productPRUTypeMap.put("created_at", created_at?.time)
        productPRUTypeMap.put("updated_at", updated_at?.time)
        return productPRUTypeMap
    }
}
