/*
 * Companion functions cover stock documents, kept in the app's store under "STOCK_DOCUMENT".
 * Saving reads the document back by id; lists filter by type and date range and page through the
 * rest after leaving out the ignore list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.StockDocument
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class StockDocumentController {
    companion object {
        private const val KEY = "STOCK_DOCUMENT"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = StockDocument.createStockDocumentFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        private fun inRange(docType: Int, start: Date, end: Date) = RealmApplication.instance.all(KEY)
            .map { StockDocument.createStockDocumentFromMap(it as Map<String, Any>) }
            .filter { it.deleted_at == null && it.stockDocType == docType && it.date?.let { d -> !d.before(start) && !d.after(end) } == true }

        fun saveStockDocument(stockDocument: StockDocument): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, stockDocument.id, stockDocument.toMap())
            return getStockDocumentById(stockDocument.id)
        }

        fun getStockDocumentById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        /** Skips the length records already shown and returns the next perPage. */
        @Suppress("UNCHECKED_CAST")
        fun getStockDocumentAll(docType: Int, start: Date, end: Date, perPage: Int, page: Int, length: Int, ignore: List<String>): ArrayList<Map<String, Any>> {
            return ArrayList(inRange(docType, start, end).filter { it.id !in ignore }
                .drop(length).take(perPage).map { it.toMap() as Map<String, Any> })
        }

        fun getStockDocumentISSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) }.filter { it["isSLDirty"] == true })
        }

        fun getStockDocumentIsTag(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        /** The sum of the grand totals of the documents of that type between start and end. */
        fun getGrandTotalStock(docType: Int, start: Date, end: Date): String {
            return inRange(docType, start, end).sumOf { it.grandTotal }.toString()
        }
    }
}
