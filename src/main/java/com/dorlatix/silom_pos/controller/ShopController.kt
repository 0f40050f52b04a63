/*
 * Saving a shop reads it back through a private id lookup; every query returns null, false or an
 * empty list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Shop

class ShopController {
    companion object {

        fun insertShopToRealm(shop: Shop): HashMap<String, Any>? {
            return getShop(shop.id)
        }

        private fun getShop(id: String): HashMap<String, Any>? {
            return null
        }

        fun deleteShop(): Boolean {
            return false
        }

        fun getShop(): HashMap<String, Any>? {
            return null
        }
    }

    /**
     * Lies outside the companion, so calling it needs a ShopController instance.
     */
    fun getShopAll(): ArrayList<HashMap<String, Any>> {
        return arrayListOf()
    }

}
