/*
 * Companion functions cover stock document items, kept in the app's store under
 * "STOCK_DOCUMENT_ITEM" and listed by their document's id.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.StockDocumentItem
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class StockDocumentItemController {
    companion object {
        private const val KEY = "STOCK_DOCUMENT_ITEM"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = StockDocumentItem.createStockDocumentItemFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        fun saveStockDocumentItem(item: StockDocumentItem): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, item.id, item.toMap())
            return getStockDocumentItemById(item.id)
        }

        fun getStockDocumentItemById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getStockDocumentItemByDocumentId(docID: String): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY)
                .filter { (it["stockDocument"] as? Map<*, *>)?.get("id") == docID && it["deleted_at"] == null }
                .map { read(it) })
        }

        fun getStockDocumentItemIsSLDirty(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        /**
         * Shares its name and parameters with StockDocumentController.getStockDocumentAll. Each
         * lives in its own companion, so callers choose by class name.
         */
        fun getStockDocumentAll(docType: Int, start: Date, end: Date, perPage: Int, page: Int, length: Int, ignore: List<String>): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }
    }
}
