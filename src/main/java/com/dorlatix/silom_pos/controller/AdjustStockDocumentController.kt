/*
 * Adjust-stock document queries and a save, kept in the app's store under "ADJUST_STOCK_DOCUMENT"
 * and exposed as companion functions returning map lists; the single-record lookup is private, so
 * callers reach it only through saveAdjustStockDocument.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.AdjustStockDocument
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class AdjustStockDocumentController {
    companion object {
        private const val KEY = "ADJUST_STOCK_DOCUMENT"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = AdjustStockDocument.createAdjustStockDocumentFromMap(map).toMap() as HashMap<String, Any>

        private fun getAdjustStockDocumentById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun saveAdjustStockDocument( adjustStockDocument: AdjustStockDocument): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, adjustStockDocument.id, adjustStockDocument.toMap())
            return getAdjustStockDocumentById(adjustStockDocument.id)
        }

        fun getAdjustStockDocumentIsTag(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        /** The documents dated between start and end; skips the length already shown, then perPage. */
        @Suppress("UNCHECKED_CAST")
        fun getAdjustStockDocumentAll( start: Date, end: Date, perPage: Int, page: Int, length: Int): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { AdjustStockDocument.createAdjustStockDocumentFromMap(it) }
                .filter { it.deleted_at == null && it.date?.let { d -> !d.before(start) && !d.after(end) } == true }
                .drop(length).take(perPage).map { it.toMap() as Map<String, Any> })
        }

        fun getAdjustStockDocumentIsSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) }.filter { it["isSLDirty"] == true })
        }
    }
}
