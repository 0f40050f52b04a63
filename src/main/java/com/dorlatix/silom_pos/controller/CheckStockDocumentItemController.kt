/*
 * Item-level functions for check-stock documents, kept in the app's store under
 * "CHECK_STOCK_DOCUMENT_ITEM": a save that sets the checked PLU's on-hand figure and answers through the id lookup, and a
 * per-document item list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CheckStockDocumentItem
import com.dorlatix.silom_pos.realm.RealmApplication

class CheckStockDocumentItemController {
    companion object {
        private const val KEY = "CHECK_STOCK_DOCUMENT_ITEM"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = CheckStockDocumentItem.createCheckStockDocumentItemFromMap(map).toMap() as HashMap<String, Any>

        fun saveCheckStockDocumentItem( item: CheckStockDocumentItem): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, item.id, item.toMap())
            // The counted quantity becomes the PLU's on-hand figure.
            item.productPLU?.let { ProductPLUStockController.updateProductPLUStockPending(it.id, item.quantity) }
            return getCheckStockDocumentItemById(item.id)
        }

        private fun getCheckStockDocumentItemById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getDocumentItemByDocumentID( docID: String): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY)
                .filter { (it["checkStockDocument"] as? Map<*, *>)?.get("id") == docID && it["deleted_at"] == null }
                .map { read(it) })
        }
    }
}
