/*
 * Item-level functions for check-stock documents: save answers through a private id lookup that
 * returns null, and items by document id come back as an empty list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CheckStockDocumentItem

class CheckStockDocumentItemController {
    companion object {
        fun saveCheckStockDocumentItem( item: CheckStockDocumentItem): HashMap<String, Any>? {
            return getCheckStockDocumentItemById(item.id)
        }

        private fun getCheckStockDocumentItemById( id: String): HashMap<String, Any>? {
            return null
        }

        fun getDocumentItemByDocumentID( docID: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }
    }
}
