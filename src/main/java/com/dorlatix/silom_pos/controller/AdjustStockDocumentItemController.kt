/*
 * Item-level functions for adjust-stock documents: a save that answers through a private id
 * lookup, and a per-document item list, returning null and an empty list respectively.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.AdjustStockDocumentItem

class AdjustStockDocumentItemController {
    companion object {
        fun saveAdjustStockDocumentItem( item: AdjustStockDocumentItem): HashMap<String, Any>? {
            return getAdjustStockDocumentItemById(item.id)
        }

        private fun getAdjustStockDocumentItemById( id: String): HashMap<String, Any>? {
            return null
        }

        fun getDocumentItemByDocumentID( docID: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }
    }
}
