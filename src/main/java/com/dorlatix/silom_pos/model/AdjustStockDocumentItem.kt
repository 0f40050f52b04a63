/*
 * Maps one stock-adjustment line, holding quantity, previousOnhand and orderIndex, to and from a
 * string-keyed map. toMap embeds the parent document's full map and the PLU, SKU and cashier maps
 * under their own keys. createAdjustStockDocumentItemFromMap restores id, the timestamps,
 * orderIndex, the two Double fields and the parent document, PLU and SKU; the cashier links stay
 * null after a round trip.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class AdjustStockDocumentItem {
    /**
     * Must be assigned before toMap runs, otherwise reading it throws.
     */
    lateinit var id: String
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null
    var orderIndex = 0
    var previousOnhand = 0.0
    var quantity = 0.0
    var adjustStockDocument: AdjustStockDocument? = null
    var productPLU: ProductPLU? = null
    var productSKU: ProductSKU? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null

    fun toMap(): HashMap<String, Any?> {
        val stringObjectMap = HashMap<String, Any?>()
        stringObjectMap["id"] = id
        stringObjectMap["quantity"] = quantity
        stringObjectMap["orderIndex"] = orderIndex
        stringObjectMap["previousOnhand"] = previousOnhand
        stringObjectMap["deleted_at"] = deleted_at?.time
        stringObjectMap["created_at"] = created_at?.time
        stringObjectMap["updated_at"] = updated_at?.time
        if (productPLU != null) stringObjectMap["productPLU"] = productPLU!!.toMapOnce()
        if (productSKU != null) stringObjectMap["productSKU"] = productSKU!!.toMapProductOnly()
        // Each item carries its own copy of the parent's map, so a document with three items
        // repeats the document fields three times in the combined output.
        if (adjustStockDocument != null) stringObjectMap["adjustStockDocument"] = adjustStockDocument!!.toMap()
        if (created_by != null) {
            stringObjectMap["created_by"] = created_by!!.toMapFirst()
        }
        if (updated_by != null) {
            stringObjectMap["updated_by"] = updated_by!!.toMapFirst()
        }
        if (deleted_by != null) {
            stringObjectMap["deleted_by"] = deleted_by!!.toMapFirst()
        }
        return stringObjectMap
    }

    companion object {
        fun createAdjustStockDocumentItemFromMap(stringObjectMap: Map<String, Any?>): AdjustStockDocumentItem {
            val adjustStockDocumentItem = AdjustStockDocumentItem()
            var value = stringObjectMap["id"]
            if (value != null) {
                adjustStockDocumentItem.id = value as String
            }
             value = stringObjectMap["updated_at"]
            if (value != null) {
                adjustStockDocumentItem.updated_at = Date(value as Long)
            }
             value = stringObjectMap["deleted_at"]
            if (value != null) {
                adjustStockDocumentItem.deleted_at = Date(value as Long)
            }
             value = stringObjectMap["created_at"]
            if (value != null) {
                adjustStockDocumentItem.created_at = Date(value as Long)
            }
             // orderIndex must arrive as an Int, and a Long from another source fails the cast.
             value = stringObjectMap["orderIndex"]
            if (value != null) {
                adjustStockDocumentItem.orderIndex = value as Int
            }
             // previousOnhand and quantity must arrive as Double. A whole number boxed as Int or
             // Long fails this cast, even though toMap always writes Doubles.
             value = stringObjectMap["previousOnhand"]
            if (value != null) {
                adjustStockDocumentItem.previousOnhand = value as Double
            }
             value = stringObjectMap["quantity"]
            if (value != null) {
                adjustStockDocumentItem.quantity = value as Double
            }
            @Suppress("UNCHECKED_CAST")
            (stringObjectMap["adjustStockDocument"] as Map<String, Any?>?)?.let { adjustStockDocumentItem.adjustStockDocument = AdjustStockDocument.createAdjustStockDocumentFromMap(it) }
            @Suppress("UNCHECKED_CAST")
            (stringObjectMap["productPLU"] as Map<String, Any>?)?.let { adjustStockDocumentItem.productPLU = ProductPLU.createProductPLUFromMap(it) }
            @Suppress("UNCHECKED_CAST")
            (stringObjectMap["productSKU"] as Map<String, Any?>?)?.let { adjustStockDocumentItem.productSKU = ProductSKU.createProductSKUFromMap(it) }
            return adjustStockDocumentItem
        }
    }
}
