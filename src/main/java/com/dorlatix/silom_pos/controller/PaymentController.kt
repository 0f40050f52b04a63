/*
 * Companion functions expose Payment records as maps: both save paths return getPaymentById for
 * the payment's id, which is null, the dirty-payment queries return empty lists, and the setters
 * and the status update change nothing.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Payment
import com.dorlatix.silom_pos.model.PaymentItem

class PaymentController {
    companion object {

        fun getPaymentById(id: String): HashMap<String, Any>? {


            return null

        }


        fun getPaymentIsSLDirtyId(): ArrayList<String> {


            return ArrayList()

        }

        fun getPaymentIsSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        fun setPaymentSLDirty(objectId: String, status: Boolean) {


        }

        fun savePayment(payment: Payment): HashMap<String, Any>? {

            return getPaymentById(payment.id)
        }

        /**
         * The result depends only on payment.id.
         */
        fun savePaymentItem(payment: Payment, paymentItem: List<PaymentItem>): HashMap<String, Any>? {

            return getPaymentById(payment.id)
        }

        fun setPaymentItem() {


        }

        /**
         * Returns null for any id and status.
         */
        fun setPaymentStatusById(id: String, status: String): HashMap<String, Any>? {


            return null

        }
    }
}
