/*
 * Represents one line of a stock document, holding quantity, cost, totals and a product reference,
 * and flattens it into maps of plain values. toMap and toMapUpload build the same map, but
 * toMapUpload also adds the product's SKU as a top-level key. In both methods the parent document
 * is embedded whole through StockDocument.toMap, including that document's own relationships.
 * createStockDocumentItemFromMap restores only the scalar fields and the dates.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class StockDocumentItem {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and both map
     * methods read it first.
     */
    lateinit var id: String
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null

    var quantity:Double = 0.0
    var orderIndex:Int = 0
    var total:Double = 0.0
    var discount:Double = 0.0
    var cost:Double = 0.0

    /**
     * This field is kept separately from productPLU, so the reference survives
     * createStockDocumentItemFromMap even though productPLU itself is never restored.
     */
    var productPLUId:String? = null

    var productPLU: ProductPLU? = null
    var stockDocument:StockDocument? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    /**
     * Null scalars and dates are written as null values, while null relationships are omitted.
     */
    fun toMap():HashMap<String,Any?> {
        var map = HashMap<String, Any?>()

        map.put("id",this.id)
        map.put("quantity",this.quantity)
        map.put("orderIndex",this.orderIndex)
        map.put("total",this.total)
        map.put("discount",this.discount)
        map.put("cost",this.cost)
        map.put("productPLUId",this.productPLUId)

        // == deleted_at
        map.put("deleted_at", this.deleted_at?.time)

        // == created_at
        map.put("created_at", this.created_at?.time)

        // == updated_at
        map.put("updated_at", this.updated_at?.time)


        // == productPLU -- ProductPLU Object
        this.productPLU?.let { map.put("productPLU",it.toMapOnce()) }


        // == stockDocument -- StockDocument Object
        this.stockDocument?.let { map.put("stockDocument",it.toMap()) }

        // == created_by -- UserCashier Object
        this.created_by?.let { map.put("created_by",it.toMapFirst()) }

        // == updated_by -- UserCashier Object
        this.updated_by?.let { map.put("updated_by",it.toMapFirst()) }

        // == deleted_by -- UserCashier Object
        this.deleted_by?.let { map.put("deleted_by",it.toMapFirst()) }

        return map
    }

    /**
     * Everything up to productPLU matches toMap.
     */
    fun toMapUpload():HashMap<String,Any?> {
        var map = HashMap<String, Any?>()

        map.put("id",this.id)
        map.put("quantity",this.quantity)
        map.put("orderIndex",this.orderIndex)
        map.put("total",this.total)
        map.put("discount",this.discount)
        map.put("cost",this.cost)
        map.put("productPLUId",this.productPLUId)

        // == deleted_at
        map.put("deleted_at", this.deleted_at?.time)

        // == created_at
        map.put("created_at", this.created_at?.time)

        // == updated_at
        map.put("updated_at", this.updated_at?.time)


        // == productPLU -- ProductPLU Object
        this.productPLU?.let {
            map.put("productPLU",it.toMapOnce())

            // == productSKU -- ProductSKU Object
            it.productSKU?.let {
                map.put("productSKU",it.toMapMini()) }
        }


        // == stockDocument -- StockDocument Object
        this.stockDocument?.let { map.put("stockDocument",it.toMap()) }

        // == created_by -- UserCashier Object
        this.created_by?.let { map.put("created_by",it.toMapFirst()) }

        // == updated_by -- UserCashier Object
        this.updated_by?.let { map.put("updated_by",it.toMapFirst()) }

        // == deleted_by -- UserCashier Object
        this.deleted_by?.let { map.put("deleted_by",it.toMapFirst()) }

        return map
    }

    companion object {
        /**
         * Absent or null keys keep the defaults. The casts are exact, so "orderIndex" must be an
         * Int and "quantity", "total", "discount" and "cost" must be Doubles; otherwise
         * ClassCastException is thrown. Of the relationships, only the parent document is rebuilt.
         */
        fun createStockDocumentItemFromMap(map: Map<String, Any>) :StockDocumentItem {
            val stockDocumentItem = StockDocumentItem()

            map.get("id")?.let { stockDocumentItem.id = it as String }

            // == updated_at
            map.get("updated_at")?.let { stockDocumentItem.updated_at = Date(it as Long) }

            // == deleted_at
            map.get("deleted_at")?.let { stockDocumentItem.deleted_at = Date(it as Long) }

            // == created_at
            map.get("created_at")?.let { stockDocumentItem.created_at = Date(it as Long) }

            (map.get("orderIndex"))?.let { stockDocumentItem.orderIndex = (it as Int) }
            (map.get("quantity"))?.let { stockDocumentItem.quantity = (it as Double) }
            (map.get("productPLUId"))?.let { stockDocumentItem.productPLUId = (it as String) }
            (map.get("total"))?.let { stockDocumentItem.total = (it as Double) }
            (map.get("discount"))?.let { stockDocumentItem.discount = (it as Double) }
            (map.get("cost"))?.let { stockDocumentItem.cost = (it as Double) }
            @Suppress("UNCHECKED_CAST")
            (map.get("stockDocument") as Map<String, Any>?)?.let { stockDocumentItem.stockDocument = StockDocument.createStockDocumentFromMap(it) }

            return stockDocumentItem
        }
    }
}
