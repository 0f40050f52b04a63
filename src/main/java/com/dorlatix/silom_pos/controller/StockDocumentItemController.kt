/*
 * Companion functions cover stock document items. Saving reads back through
 * getStockDocumentItemById, which always returns null, and list queries return new empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.StockDocumentItem

import java.util.Date

class StockDocumentItemController {

    companion object {

        fun saveStockDocumentItem(item: StockDocumentItem): HashMap<String, Any>? {
            return getStockDocumentItemById(item.id)
        }

        fun getStockDocumentItemById(id: String): HashMap<String, Any>? {
            return null
        }

        fun getStockDocumentItemByDocumentId(docID: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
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
