/*
 * Companion functions handle receipt items, kept in the app's store (RealmApplication) under
 * "RECEIPT_ITEM": each record is the item's toMap(), read back through createReceiptItemFromMap.
 * Inserting reads the item back through a private id lookup, and updatePayAt stamps the items of a
 * stored receipt.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Receipt
import com.dorlatix.silom_pos.model.ReceiptItem
import com.dorlatix.silom_pos.realm.RealmApplication

import java.util.Date

class ReceiptItemController {

    companion object {
        private const val KEY = "RECEIPT_ITEM"

        fun insertReceiptItem(receiptItem: ReceiptItem): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, receiptItem.id, receiptItem.toMap())
            return getReceiptItem(receiptItem.id)
        }

        @Suppress("UNCHECKED_CAST")
        private fun getReceiptItem(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let {
                ReceiptItem.createReceiptItemFromMap(it).toMap() as HashMap<String, Any>
            }
        }

        /**
         * Sets the pay time and its text on every item of the stored receipt, in the receipt and
         * in the items kept on their own; an unknown receipt changes nothing.
         */
        fun updatePayAt(receiptId: String, date: Date, dateString: String) {
            val stored = RealmApplication.instance.get("RECEIPT", receiptId) ?: return
            val receipt = Receipt.createReceiptFromMap(stored)
            receipt.receiptItems?.forEach { item ->
                item.payReceiptAt = date
                item.payDateAtString = dateString
                if (RealmApplication.instance.get(KEY, item.id) != null) {
                    RealmApplication.instance.save(KEY, item.id, item.toMap())
                }
            }
            RealmApplication.instance.save("RECEIPT", receipt.id, receipt.toMap())
        }

    }

}
