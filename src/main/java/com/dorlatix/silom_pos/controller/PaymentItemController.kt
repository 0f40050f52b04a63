/*
 * Keeps a PaymentItem in the app's store (RealmApplication) under "PAYMENT_ITEM" as its toMap()
 * and returns it as read back through createPaymentItemFromMap.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.PaymentItem
import com.dorlatix.silom_pos.realm.RealmApplication

class PaymentItemController {
    companion object {
        private const val KEY = "PAYMENT_ITEM"

        fun savePaymentItem(paymentItem: PaymentItem): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, paymentItem.id, paymentItem.toMap())
            return getPaymentItemById(paymentItem.id)
        }

        @Suppress("UNCHECKED_CAST")
        private fun getPaymentItemById(id: String?): HashMap<String, Any>? {
            if (id == null) return null
            return RealmApplication.instance.get(KEY, id)?.let { PaymentItem.createPaymentItemFromMap(it).toMap() as HashMap<String, Any> }

        }
    }
}
