/*
 * Gives companion-object calls for SKU channel records, kept in the app's store (RealmApplication)
 * under "PRODUCT_SKU_CHANNEL": each record is the model's toMap(), read back through
 * createProductSKUChannelFromMap.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductSKUChannel
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.HashMap

class ProductSKUChannelController {
    companion object {
        private const val KEY = "PRODUCT_SKU_CHANNEL"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = ProductSKUChannel.createProductSKUChannelFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        fun saveProductSKUChannel(skuChannel: ProductSKUChannel): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, skuChannel.id, skuChannel.toMap())
            return getProductSKUChannelById(skuChannel.id)
        }

        fun getProductSKUChannelById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }
        /**
         * The channel record of the SKU for that PRU type, or null when there is none.
         */
        fun getProductSKUChannelByPRUTypeId(skuId: String, pruTypeId: String): HashMap<String, Any>? {
            return RealmApplication.instance.all(KEY)
                .firstOrNull { it["productSKUId"] == skuId && it["productPRUTypeId"] == pruTypeId }?.let { read(it) }
        }

        fun getProductSKUChannelBySKUId(skuId: String): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["productSKUId"] == skuId }.map { read(it) })
        }
        fun getProductSKUChannelIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["isSLDirty"] == true }.map { read(it) })
        }
    }
}
