/*
 * The shop, kept in the app's store (RealmApplication) under "SHOP": each record is the shop's
 * toMap(), read back through createShopFromMap. Saving a shop reads it back through a private id
 * lookup; getShop gives the first shop kept, and deleteShop removes every shop.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Shop
import com.dorlatix.silom_pos.realm.RealmApplication

class ShopController {
    companion object {
        private const val KEY = "SHOP"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = Shop.createShopFromMap(map).toMap() as HashMap<String, Any>

        fun insertShopToRealm(shop: Shop): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, shop.id, shop.toMap())
            return getShop(shop.id)
        }

        private fun getShop(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun deleteShop(): Boolean {
            RealmApplication.instance.deleteAll(KEY)
            return true
        }

        fun getShop(): HashMap<String, Any>? {
            return RealmApplication.instance.all(KEY).firstOrNull()?.let { read(it) }
        }
    }

    /**
     * Lies outside the companion, so calling it needs a ShopController instance.
     */
    fun getShopAll(): ArrayList<HashMap<String, Any>> {
        return ArrayList(RealmApplication.instance.all(KEY).map { read(it) })
    }

}
