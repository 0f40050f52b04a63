/*
 * Companion functions expose Payment records as maps, kept in the app's store (RealmApplication)
 * under "PAYMENT": each record is the payment's toMap(), with its items nested, read back through
 * createPaymentFromMap. Saves return the payment as read back, the dirty queries list the records
 * whose isSLDirty is true, and the setters change a stored payment and keep it again.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Payment
import com.dorlatix.silom_pos.model.PaymentItem
import com.dorlatix.silom_pos.realm.RealmApplication

class PaymentController {
    companion object {
        private const val KEY = "PAYMENT"

        private fun model(id: String) = RealmApplication.instance.get(KEY, id)?.let { Payment.createPaymentFromMap(it) }

        @Suppress("UNCHECKED_CAST")
        private fun all() = RealmApplication.instance.all(KEY).map { Payment.createPaymentFromMap(it).toMap() as HashMap<String, Any> }

        @Suppress("UNCHECKED_CAST")
        fun getPaymentById(id: String): HashMap<String, Any>? {


            return model(id)?.toMap() as HashMap<String, Any>?

        }


        fun getPaymentIsSLDirtyId(): ArrayList<String> {


            return ArrayList(getPaymentIsSLDirty().mapNotNull { it["objectId"] as String? })

        }

        fun getPaymentIsSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }

        /**
         * Sets isSLDirty on the payment with this objectId; an unknown objectId changes nothing.
         */
        fun setPaymentSLDirty(objectId: String, status: Boolean) {
            val payment = RealmApplication.instance.all(KEY).map { Payment.createPaymentFromMap(it) }
                .firstOrNull { it.objectId == objectId } ?: return
            payment.isSLDirty = status
            savePayment(payment)

        }

        fun savePayment(payment: Payment): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, payment.id, payment.toMap())
            return getPaymentById(payment.id)
        }

        /**
         * Keeps the payment with these items in place of any it had, and each item also under
         * "PAYMENT_ITEM" linked to the payment; returns the payment as read back.
         */
        fun savePaymentItem(payment: Payment, paymentItem: List<PaymentItem>): HashMap<String, Any>? {
            payment.paymentItems = ArrayList(paymentItem)
            savePayment(payment)
            setPaymentItem(payment)
            return getPaymentById(payment.id)
        }

        /**
         * Writes the items of every stored payment under "PAYMENT_ITEM", each linked to its payment.
         */
        fun setPaymentItem() {
            RealmApplication.instance.all(KEY).forEach { setPaymentItem(Payment.createPaymentFromMap(it)) }

        }

        private fun setPaymentItem(payment: Payment) {
            payment.paymentItems?.forEach {
                it.payment = payment
                PaymentItemController.savePaymentItem(it)
            }
        }

        /**
         * Sets paymentStatus on the stored payment and returns it as read back; null for an
         * unknown id.
         */
        fun setPaymentStatusById(id: String, status: String): HashMap<String, Any>? {
            val payment = model(id) ?: return null
            payment.paymentStatus = status
            return savePayment(payment)

        }
    }
}
