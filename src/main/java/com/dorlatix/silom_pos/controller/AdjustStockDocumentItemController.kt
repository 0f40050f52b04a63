/*
 * Item-level functions for adjust-stock documents, kept in the app's store under
 * "ADJUST_STOCK_DOCUMENT_ITEM": a save that moves the on-hand figures of the item's PLU and SKU by its quantity and
 * answers through the id lookup, and a per-document item list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.AdjustStockDocumentItem
import com.dorlatix.silom_pos.realm.RealmApplication

class AdjustStockDocumentItemController {
    companion object {
        private const val KEY = "ADJUST_STOCK_DOCUMENT_ITEM"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = AdjustStockDocumentItem.createAdjustStockDocumentItemFromMap(map).toMap() as HashMap<String, Any>

        fun saveAdjustStockDocumentItem( item: AdjustStockDocumentItem): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, item.id, item.toMap())
            // The adjusted quantity is added to the on-hand figure of the PLU and of the SKU.
            item.productPLU?.let {
                val onhand = ProductPLUStockController.getProductPLUStockByPLUId(it.id)?.get("onhandQty") as Double? ?: 0.0
                ProductPLUStockController.updateProductPLUStockPending(it.id, onhand + item.quantity)
            }
            item.productSKU?.let {
                val onhand = ProductSKUStockController.getProductSKUStockBySKUId(it.id)?.get("onhandQty") as Double? ?: 0.0
                ProductSKUStockController.updateProductSKUStockPending(it.id, onhand + item.quantity)
            }
            return getAdjustStockDocumentItemById(item.id)
        }

        private fun getAdjustStockDocumentItemById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getDocumentItemByDocumentID( docID: String): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY)
                .filter { (it["adjustStockDocument"] as? Map<*, *>)?.get("id") == docID && it["deleted_at"] == null }
                .map { read(it) })
        }
    }
}
