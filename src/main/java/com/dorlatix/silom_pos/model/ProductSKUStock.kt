/*
 * Holds stock levels for one product SKU and converts them to and from string-keyed maps. toMap
 * and toMapFirst write the same keys, with dates as epoch milliseconds and linked objects as
 * nested maps; they differ only in how the nested productSKU is rendered. The companion factory
 * reads back the scalar fields, productSKUId, productSKU and store, leaving the cashier fields
 * null.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class ProductSKUStock {
    lateinit var id : String
    var objectId : String? = null

    var isDirty: Boolean = false
    var isSLDirty : Boolean = false

    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null

    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null

    /**
     * Defaults to zero so a stock row always reports a quantity, while the min, max and
     * notAllowMinQty limits stay null when unset.
     */
    var onhandQty : Double = 0.0
    var minQty : Double? = null
    var maxQty : Double? = null
    var notAllowMinQty : Double? = null

    var productSKUId : String? = null;
    var productSKU : ProductSKU? = null;

    var store : ProductStore? = null;

    /**
     * Nests the full productSKU map; id must be set first or the lateinit read throws.
     */
    fun toMap() : HashMap<String,Any?>
    {
        val map = HashMap<String, Any?>();

        map["id"] = this.id
        map["objectId"] = this.objectId
        map["isDirty"] = this.isDirty
        map["isSLDirty"] = this.isSLDirty

        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time

        // Inside apply, this is the cashier, so each call goes to that object's toMapFirst, not
        // this class's.
        created_by?.apply { map["created_by"] = this.toMapFirst() }
        updated_by?.apply { map["updated_by"] = this.toMapFirst() }
        deleted_by?.apply { map["deleted_by"] = this.toMapFirst() }

        map["onhandQty"] = this.onhandQty
        map["minQty"] = this.minQty
        map["maxQty"] = this.maxQty
        map["notAllowMinQty"] = this.notAllowMinQty
        map["productSKUId"] = this.productSKUId

        productSKU?.apply {
            map["productSKU"] = this.toMap()
        }

        store?.apply {
            map["store"] = this.toMap()
        }

        return map
    }

    /**
     * Lighter variant of toMap: productSKU is rendered with toMapMini instead of toMap, and
     * everything else, including store, is the same.
     */
    fun toMapFirst() : HashMap<String,Any?>
    {
        val map = HashMap<String, Any?>();

        map["id"] = this.id
        map["objectId"] = this.objectId
        map["isDirty"] = this.isDirty
        map["isSLDirty"] = this.isSLDirty

        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time

        created_by?.apply { map["created_by"] = this.toMapFirst() }
        updated_by?.apply { map["updated_by"] = this.toMapFirst() }
        deleted_by?.apply { map["deleted_by"] = this.toMapFirst() }

        map["onhandQty"] = this.onhandQty
        map["minQty"] = this.minQty
        map["maxQty"] = this.maxQty
        map["notAllowMinQty"] = this.notAllowMinQty
        map["productSKUId"] = this.productSKUId

        productSKU?.apply {
            map["productSKU"] = this.toMapMini()
        }

        store?.apply {
            map["store"] = this.toMap()
        }

        return map
    }

    companion object {

        fun createProductSKUStockFromMap(data: Map<String, Any>): ProductSKUStock
        {
            val productSKUStock = ProductSKUStock();

            // Keys absent from data leave the defaults in place; for id that means the property
            // stays uninitialized and a later toMap call throws.
            data["id"]?.let { productSKUStock.id = it as String }
            data["objectId"]?.let { productSKUStock.objectId = it as String }
            data["isDirty"]?.let { productSKUStock.isDirty = it as Boolean }
            data["isSLDirty"]?.let { productSKUStock.isSLDirty = it as Boolean }
            data["updated_at"]?.let { productSKUStock.updated_at = Date(it as Long) }
            data["deleted_at"]?.let { productSKUStock.deleted_at = Date(it as Long) }
            data["created_at"]?.let { productSKUStock.created_at = Date(it as Long) }
            // Casts are exact: quantities must arrive as Double and timestamps as Long, so a boxed
            // Int from the source map throws ClassCastException.
            data["onhandQty"]?.let { productSKUStock.onhandQty = it as Double }
            data["minQty"]?.let { productSKUStock.minQty =  it as Double}
            data["maxQty"]?.let { productSKUStock.maxQty =  it as Double}
            data["notAllowMinQty"]?.let { productSKUStock.notAllowMinQty =  it as Double}
            data["productSKUId"]?.let { productSKUStock.productSKUId =  it as String}
            data["productSKU"]?.let { productSKUStock.productSKU = ProductSKU.createProductSKUFromMap(it as Map<String, Any?>) }
            data["store"]?.let { productSKUStock.store = ProductStore.createProductStoreFromMap(it as Map<String, *>) }

            return productSKUStock
        }
    }
}
