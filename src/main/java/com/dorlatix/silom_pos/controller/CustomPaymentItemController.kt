/*
 * Custom payment item list, save and id lookup; the save answers through geCustomPaymentItemById,
 * which returns null, and both list functions return empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CustomPaymentItem

class CustomPaymentItemController {
    companion object {
        fun getCustomPaymentItem(): ArrayList<HashMap<String, Any>> {
            return arrayListOf();
        }

        fun saveCustomPaymentItem( item: CustomPaymentItem): HashMap<String, Any>? {
            return geCustomPaymentItemById(item.id)
        }

        fun geCustomPaymentItemById( id: String): HashMap<String, Any>? {
            return null
        }

        fun getCustomPaymentItemIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf();
        }
    }
}
