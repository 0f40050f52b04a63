/*
 * Holds one pending change to an on-hand stock quantity and converts it to and from a string-keyed
 * map. toMap writes five keys, and createOnhandUpdatePendingFromMap reads back all five, the
 * productSKUStock through its own factory.
 */
package com.dorlatix.silom_pos.model

class OnhandUpdatePending {
    lateinit var objectId: String
    var changeQty: Double = 0.0
    var ref1: String? = null
    var ref2: String? = null
    var productSKUStock: ProductSKUStock? = null

    /**
     * objectId must be assigned before this runs, or reading the lateinit property throws.
     * productSKUStock is nested through its own toMapFirst, and its entry is null when there is no
     * stock record.
     */
    fun toMap(): HashMap<String, Any?> {
        var resultMap = HashMap<String, Any?>()
        resultMap["objectId"] = objectId
        resultMap["changeQty"] = changeQty
        resultMap["ref1"] = ref1
        resultMap["ref2"] = ref2
        resultMap["productSKUStock"] = productSKUStock?.toMapFirst()
        return resultMap
    }

    companion object {
        /**
         * A missing or null key keeps the field's default value. A changeQty stored as an Int
         * rather than a Double makes the cast throw ClassCastException.
         */
        fun createOnhandUpdatePendingFromMap(map: Map<String, Any?>): OnhandUpdatePending {
            var onhandUpdatePending = OnhandUpdatePending()
            val objectIdValue = map["objectId"]
            if (objectIdValue != null) {
                onhandUpdatePending.objectId = objectIdValue as String
            }
            val changeQtyValue = map["changeQty"]
            if (changeQtyValue != null) {
                onhandUpdatePending.changeQty = changeQtyValue as Double
            }
            val ref1Value = map["ref1"]
            if (ref1Value != null) {
                onhandUpdatePending.ref1 = ref1Value as String
            }
            val ref2Value = map["ref2"]
            if (ref2Value != null) {
                onhandUpdatePending.ref2 = ref2Value as String
            }
            (map["productSKUStock"] as Map<String, Any>?)?.let {
                onhandUpdatePending.productSKUStock = ProductSKUStock.createProductSKUStockFromMap(it)
            }
            return onhandUpdatePending
        }
    }
}
