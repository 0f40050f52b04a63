/*
 * Holds one counted line of a stock-check document: the product, the counted quantity, the
 * previous on-hand amount and its position in the list. toMap embeds the full parent document map
 * and the product's toMapOnce output; createCheckStockDocumentItemFromMap restores the parent and
 * the product but not the users, so those links must be set again after loading.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class CheckStockDocumentItem {
    lateinit var id: String
    var checkStockDocument: CheckStockDocument? = null
    var productPLU: ProductPLU? = null
    var quantity: Double = 0.0
    var orderIndex: Int = 0
    var previousOnhand: Double = 0.0
    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null


    companion object {
        fun createCheckStockDocumentItemFromMap(map: Map<String, Any?>): CheckStockDocumentItem {
            val checkStockDocumentItem = CheckStockDocumentItem()
            map["id"]?.let { checkStockDocumentItem.id = it as String }
            map["updated_at"]?.let { checkStockDocumentItem.updated_at = Date(it as Long) }
            map["deleted_at"]?.let { checkStockDocumentItem.deleted_at = Date(it as Long) }
            map["created_at"]?.let { checkStockDocumentItem.created_at = Date(it as Long) }


            map["orderIndex"]?.let { checkStockDocumentItem.orderIndex = it as Int }
            // Numeric values must already be Doubles; an Int such as 5 under previousOnhand or
            // quantity fails the cast rather than widening to 5.0.
            map["previousOnhand"]?.let { checkStockDocumentItem.previousOnhand = it as Double }
            map["quantity"]?.let { checkStockDocumentItem.quantity = it as Double }
            @Suppress("UNCHECKED_CAST")
            (map["checkStockDocument"] as Map<String, Any?>?)?.let { checkStockDocumentItem.checkStockDocument = CheckStockDocument.createCheckStockDocumentFromMap(it) }
            @Suppress("UNCHECKED_CAST")
            (map["productPLU"] as Map<String, Any>?)?.let { checkStockDocumentItem.productPLU = ProductPLU.createProductPLUFromMap(it) }
            return checkStockDocumentItem
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["quantity"] = quantity
        map["orderIndex"] = orderIndex
        map["previousOnhand"] = previousOnhand
        map["deleted_at"] = if (deleted_at != null) deleted_at!!.time else null
        map["created_at"] = if (created_at != null) created_at!!.time else null
        map["updated_at"] = if (updated_at != null) updated_at!!.time else null
        productPLU?.let { map["productPLU"] = it.toMapOnce() }
        // The parent is serialized through CheckStockDocument.toMap, so each item map also carries
        // the parent's pos and user entries.
        checkStockDocument?.let { map["checkStockDocument"] = it.toMap() }
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        return map
    }

}
