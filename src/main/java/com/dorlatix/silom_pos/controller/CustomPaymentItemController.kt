/*
 * Custom payment item list, save and id lookup, kept in the app's store (RealmApplication) under
 * "CUSTOM_PAYMENT_ITEM": each record is the item's toMap(), read back through
 * createCustomPaymentItemFromMap. The list is in index order; the dirty list holds the items whose
 * isSLDirty is true.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CustomPaymentItem
import com.dorlatix.silom_pos.realm.RealmApplication

class CustomPaymentItemController {
    companion object {
        private const val KEY = "CUSTOM_PAYMENT_ITEM"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = CustomPaymentItem.createCustomPaymentItemFromMap(map).toMap() as HashMap<String, Any>

        fun getCustomPaymentItem(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) }.sortedBy { it["index"] as Int });
        }

        fun saveCustomPaymentItem( item: CustomPaymentItem): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, item.id, item.toMap())
            return geCustomPaymentItemById(item.id)
        }

        fun geCustomPaymentItemById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getCustomPaymentItemIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(getCustomPaymentItem().filter { it["isSLDirty"] == true });
        }
    }
}
