/*
 * Saving a PaymentItem returns the private id lookup's result; that lookup accepts a nullable id
 * and always returns null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.PaymentItem

class PaymentItemController {
    companion object {

        fun savePaymentItem(paymentItem: PaymentItem): HashMap<String, Any>? {

            return getPaymentItemById(paymentItem.id)
        }

        private fun getPaymentItemById(id: String?): HashMap<String, Any>? {

            return null

        }
    }
}
