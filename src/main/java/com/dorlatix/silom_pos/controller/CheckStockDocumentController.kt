/*
 * Check-stock document save, delete, number check and queries, kept in the app's store under
 * "CHECK_STOCK_DOCUMENT"; save and delete both answer with the private id lookup.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CheckStockDocument
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class CheckStockDocumentController {
    companion object {
        private const val KEY = "CHECK_STOCK_DOCUMENT"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = CheckStockDocument.createCheckStockDocumentFromMap(map).toMap() as HashMap<String, Any>

        private fun getCheckStockDocumentById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun saveCheckStockDocument( checkStockDocument: CheckStockDocument): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, checkStockDocument.id, checkStockDocument.toMap())
            return getCheckStockDocumentById(checkStockDocument.id)
        }

        /** Keeps the document with the deleted_at that it carries. */
        fun deleteCheckStockDocument( checkStockDocument: CheckStockDocument): HashMap<String, Any>? {
            return saveCheckStockDocument(checkStockDocument)
        }

        /**
         * True when no stored check-stock document has that number.
         */
        fun checkStockDocNumber( checkStockNo: String): Boolean {
            return RealmApplication.instance.all(KEY).none { it["checkStockNo"] == checkStockNo }
        }

        fun getCheckStockDocumentISSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) }.filter { it["isSLDirty"] == true })
        }

        /** The documents made between start and end, not in ignore; skips length, then perPage. */
        @Suppress("UNCHECKED_CAST")
        fun getCheckStockDocumentAll( start: Date, end: Date, perPage: Int, page: Int, length: Int, ignore: List<String>): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { CheckStockDocument.createCheckStockDocumentFromMap(it) }
                .filter { it.deleted_at == null && it.id !in ignore && it.created_at?.let { d -> !d.before(start) && !d.after(end) } == true }
                .drop(length).take(perPage).map { it.toMap() as Map<String, Any> })
        }
    }
}
