/*
 * Companion functions handle receipt items. Inserting reads the item back through a private id
 * lookup that always yields null, and updatePayAt changes nothing.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ReceiptItem

import java.util.Date

class ReceiptItemController {

    companion object {

        fun insertReceiptItem(receiptItem: ReceiptItem): HashMap<String, Any>? {
            return getReceiptItem(receiptItem.id)
        }

        private fun getReceiptItem(id: String): HashMap<String, Any>? {
            return null
        }

        fun updatePayAt(receiptId: String, date: Date, dateString: String) {
        }

    }

}
