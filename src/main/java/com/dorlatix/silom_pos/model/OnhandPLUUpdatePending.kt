/*
 * Records a pending on-hand quantity change for a product stock entry, with two free reference
 * strings, and converts it to and from maps.
 */
package com.dorlatix.silom_pos.model

class OnhandPLUUpdatePending{
    lateinit var objectId : String
    var changeQty = 0.0//เอาไแ่เก็บ + -
    var ref1: String? = null
    var ref2: String? = null
    var productPLUStock: ProductPLUStock? = null

    companion object {
        fun createOnhandPLUUpdatePendingFromMap(map: Map<String, Any>): OnhandPLUUpdatePending {
            val onhand = OnhandPLUUpdatePending()
            map["objectId"]?.let { onhand.objectId = it as String }
            map["changeQty"]?.let { onhand.changeQty = it as Double }
            map["ref1"]?.let { onhand.ref1 = it as String }
            map["ref2"]?.let { onhand.ref2 = it as String }
            map["productPLUStock"]?.let { onhand.productPLUStock = ProductPLUStock.createProductPLUStockFromMap(it as Map<String, *>) }

            return onhand
        }
    }
    fun toMap(): HashMap<String, Any?> {
        var map = HashMap<String, Any?>()
        map["objectId"] = objectId
        map["changeQty"] = changeQty
        map["ref1"] = ref1
        map["ref2"] = ref2
        // Always written, as a nested map or null; the factory reads it back.
        map["productPLUStock"] = productPLUStock?.toMap()
        return map
    }
}
