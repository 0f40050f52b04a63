/*
 * Adjust-stock document queries and a save, exposed as companion functions returning map lists;
 * the single-record lookup is private, so callers reach it only through saveAdjustStockDocument.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.AdjustStockDocument
import java.util.Date

class AdjustStockDocumentController {
    companion object {
        private fun getAdjustStockDocumentById( id: String): HashMap<String, Any>? {
            return null
        }

        fun saveAdjustStockDocument( adjustStockDocument: AdjustStockDocument): HashMap<String, Any>? {
            // Returns the private id lookup's result, which is always null.
            return getAdjustStockDocumentById(adjustStockDocument.id)
        }

        fun getAdjustStockDocumentIsTag(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        /**
         * The date range and paging arguments are not read, and the result is always an empty
         * list.
         */
        fun getAdjustStockDocumentAll( start: Date, end: Date, perPage: Int, page: Int, length: Int): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getAdjustStockDocumentIsSLDirty(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

    }
}
