/*
 * Holds an option group linked to a product SKU at a given orderIndex and converts it to and from
 * string-keyed maps. toMap writes the scalar fields, writes dates as epoch milliseconds and adds
 * nested maps for the linked objects. toMapOnce writes a smaller form without dates, the dirty
 * flag or audit users. createFromMap reads back scalars, dates and the option group and SKU, so
 * the caller must attach the audit users after construction.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class ActiveOptionGroup{

    /**
     * Starts true, so a newly built instance counts as dirty until a map supplies false.
     */
    var isSLDirty: Boolean = true

    /**
     * Must be assigned before toMap or toMapOnce reads it, or Kotlin throws
     * UninitializedPropertyAccessException; createFromMap leaves it unset when the map has no id.
     */
    lateinit var id:String
    var objectId:String? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_at: Date? = null

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    var orderIndex:Int = 0
    var optionGroup: OptionGroup? = null
    var productSKU: ProductSKU? = null


    fun toMap(): HashMap<String, Any?> {
        val map:HashMap<String, Any?> = HashMap()
        map["id"] = id
        map["objectId"] = objectId
        map["orderIndex"] = orderIndex
        map["isSLDirty"] = isSLDirty
        // Dates become epoch milliseconds, so Date(1000) is stored as 1000L; absent dates are
        // stored as null values rather than left out.
        map["deleted_at"] = if (this.deleted_at != null){this.deleted_at!!.time} else {null}
        map["created_at"] = if (this.created_at != null){this.created_at!!.time} else {null}
        map["updated_at"] = if (this.updated_at != null){this.updated_at!!.time} else {null}
        // Related objects are added only when set, so their keys are absent rather than null.
        if( this.optionGroup != null ){
            map["optionGroup"] = this.optionGroup!!.toMap()
        }
        if( this.productSKU != null ){
            map["productSKU"] = this.productSKU!!.toMapProductOnly()
        }
        if( this.created_by != null ){
            map["created_by"] = this.created_by!!.toMapFirst()
        }
        if( this.updated_by != null ){
            map["updated_by"] = this.updated_by!!.toMapFirst()
        }
        if( this.deleted_by != null ){
            map["deleted_by"] = this.deleted_by!!.toMapFirst()
        }
        return map
    }

    fun toMapOnce(): HashMap<String, Any?> {
        val map:HashMap<String, Any?> = HashMap()
        map["id"] = id
        map["objectId"] = objectId
        map["orderIndex"] = orderIndex
        if( this.optionGroup != null ){
            map["optionGroup"] = this.optionGroup!!.toMap()
        }
        if( this.productSKU != null ){
            map["productSKU"] = this.productSKU!!.toMapProductOnly()
        }
        return map
    }


    companion object {
        /**
         * The casts expect exact types: timestamps must be Long and orderIndex must be Int, so an
         * Integer timestamp or a Long orderIndex throws ClassCastException.
         */
        fun createFromMap(map: Map<String, Any>): ActiveOptionGroup {
            val activeOptionGroup =  ActiveOptionGroup()
            val id = map["id"]
            if (id != null) { activeOptionGroup.id = id as String }
            val objectId = map["objectId"]
            if (objectId != null) {activeOptionGroup.objectId = objectId as String?}
            val isSLDirty = map["isSLDirty"]
            if (isSLDirty != null) { activeOptionGroup.isSLDirty = isSLDirty as Boolean }
            val updated_at = map["updated_at"]
            if (updated_at != null) { activeOptionGroup.updated_at = Date(updated_at as Long) }
            val deleted_at = map["deleted_at"]
            if (deleted_at != null) { activeOptionGroup.deleted_at = Date(deleted_at as Long) }
            val created_at = map["created_at"]
            if (created_at != null) { activeOptionGroup.created_at = Date(created_at as Long) }
            val orderIndex = map["orderIndex"]
            if (orderIndex != null) { activeOptionGroup.orderIndex = orderIndex as Int }
            @Suppress("UNCHECKED_CAST")
            map["optionGroup"]?.let { activeOptionGroup.optionGroup = OptionGroup.createFromMap(it as Map<String, Any?>) }
            @Suppress("UNCHECKED_CAST")
            map["productSKU"]?.let { activeOptionGroup.productSKU = ProductSKU.createProductSKUFromMap(it as Map<String, Any?>) }

            return activeOptionGroup
        }
    }
}
