/*
 * Converts a product SKU channel record to and from string-keyed maps. toMap and toMapSKU flatten
 * the fields into a HashMap, with dates as epoch milliseconds and linked objects as their own
 * nested maps, and the companion factory rebuilds an instance from such a map. Only scalar fields
 * and ids are read back, so the nested productSKU, productPRUType and cashier maps do not survive
 * a round trip.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class ProductSKUChannel
{
    // Must be assigned before toMap or toMapSKU runs, since both read it and an unset lateinit
    // property throws UninitializedPropertyAccessException.
    lateinit var id : String
    var objectId : String? = null
    var isSLDirty : Boolean = false

    var productSKUId : String? = null;
    var productSKU : ProductSKU? = null;

    var productPRUTypeId : String? = null;
    var productPRUType : ProductPRUType? = null;
    var gpPercent : Double? = null;
    var enabled : Boolean = true

    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null

    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null

    //    id,objectId,productSKU,productSKUId,productPRUType,productPRUTypeId,gpPercent,enabled,isSLDirty,createAt,updateAt,deleteAt,createBy,updateBy,deleteBy/
    fun toMap(): HashMap<String, Any?>
    {
        // Full form: besides the scalar fields it includes isSLDirty and the created, updated and
        // deleted cashiers, each added only when non-null.
        val map = HashMap<String, Any?>();

        map["id"] = this.id
        map["objectId"] = this.objectId
        map["isSLDirty"] = this.isSLDirty
        map["productSKUId"] = this.productSKUId
        map["productPRUTypeId"] = this.productPRUTypeId
        map["gpPercent"] = this.gpPercent
        map["enabled"] = this.enabled

        // Dates become epoch milliseconds via Date.time, or null when unset, which matches the
        // Long the factory expects.
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time

        created_by?.apply { map["created_by"] = this.toMap() }
        updated_by?.apply { map["updated_by"] = this.toMap() }
        deleted_by?.apply { map["deleted_by"] = this.toMap() }

        productSKU?.apply {
            map["productSKU"] = this.toMapMini()
        }

        productPRUType?.apply {
            map["productPRUType"] = this.toMapSKU()
        }


        return map
    }

    // Same as toMap but leaves out isSLDirty and the three cashier entries; nested productSKU and
    // productPRUType use the same mappers as toMap.
    fun toMapSKU() : HashMap<String, Any?>
    {
        val map = HashMap<String, Any?>();

        map["id"] = this.id
        map["objectId"] = this.objectId
        map["productSKUId"] = this.productSKUId
        map["productPRUTypeId"] = this.productPRUTypeId
        map["gpPercent"] = this.gpPercent
        map["enabled"] = this.enabled
        productSKU?.apply {
            map["productSKU"] = this.toMapMini()
        }

        productPRUType?.apply {
            map["productPRUType"] = this.toMapSKU()
        }

        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        return map
    }

    companion object {

        fun createProductSKUChannelFromMap(data: Map<String, Any>): ProductSKUChannel
        {
            val productSKUChannel = ProductSKUChannel();
            data["id"]?.let { productSKUChannel.id = it as String }
            data["objectId"]?.let { productSKUChannel.objectId = it as String }
            data["productSKUId"]?.let { productSKUChannel.productSKUId = it as String }
            data["productPRUTypeId"]?.let { productSKUChannel.productPRUTypeId = it as String }
            // The value must already be a Double; an Int or Long here fails the cast with
            // ClassCastException rather than converting.
            data["gpPercent"]?.let { productSKUChannel.gpPercent = (it as Double) }
            data["enabled"]?.let { productSKUChannel.enabled = it as Boolean }
            data["isSLDirty"]?.let { productSKUChannel.isSLDirty = it as Boolean }
            // Expects epoch milliseconds as a Long, as toMap produces; a missing key leaves the
            // field null.
            data["updated_at"]?.let { productSKUChannel.updated_at = Date(it as Long) }
            data["deleted_at"]?.let { productSKUChannel.deleted_at = Date(it as Long) }
            data["created_at"]?.let { productSKUChannel.created_at = Date(it as Long) }
            return productSKUChannel
        }
    }
}
