/*
 * Check-stock document save, delete, number check and queries; save and delete both answer with
 * the private id lookup, so both return the same null result.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CheckStockDocument
import java.util.Date

class CheckStockDocumentController {
    companion object {
        private fun getCheckStockDocumentById( id: String): HashMap<String, Any>? {
            return null
        }

        fun saveCheckStockDocument( checkStockDocument: CheckStockDocument): HashMap<String, Any>? {
            return getCheckStockDocumentById(checkStockDocument.id)
        }

        fun deleteCheckStockDocument( checkStockDocument: CheckStockDocument): HashMap<String, Any>? {
            return getCheckStockDocumentById(checkStockDocument.id)
        }

        /**
         * Always returns false, whatever receipt number is passed.
         */
        fun checkStockDocNumber( receiptNumber: String): Boolean {
            return false
        }

        fun getCheckStockDocumentISSLDirty(): ArrayList<Map<String, Any>> {
            return arrayListOf();
        }

        /**
         * The date range, paging values and ignore list are not read, and the result is always an
         * empty list.
         */
        fun getCheckStockDocumentAll( start: Date, end: Date, perPage: Int, page: Int, length: Int, ignore: List<String>): ArrayList<Map<String, Any>> {
            return arrayListOf();
        }
    }
}
