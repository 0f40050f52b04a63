/*
 * Companion functions cover stock documents. Saving reads the document back by id, and list
 * queries by type, date range, paging and ignore list all return empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.StockDocument

import java.util.Date

class StockDocumentController {


    companion object {

        fun saveStockDocument(stockDocument: StockDocument): HashMap<String, Any>? {
            return getStockDocumentById(stockDocument.id)
        }

        fun getStockDocumentById(id: String): HashMap<String, Any>? {
            return null
        }

        fun getStockDocumentAll(docType: Int, start: Date, end: Date, perPage: Int, page: Int, length: Int, ignore: List<String>): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getStockDocumentISSLDirty(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }


        fun getStockDocumentIsTag(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        /**
         * The grand total comes back as a String, here always empty, whatever the docType and the
         * start and end dates.
         */
        fun getGrandTotalStock(docType: Int, start: Date, end: Date): String {
            return ""
        }

    }

}
