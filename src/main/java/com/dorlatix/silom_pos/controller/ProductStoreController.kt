/*
 * Companion functions answer product store queries, kept in the app's store (RealmApplication)
 * under "PRODUCT_STORE": each record is the model's toMap(), read back through
 * createProductStoreFromMap.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductStore
import com.dorlatix.silom_pos.realm.RealmApplication

@Suppress("UNCHECKED_CAST")
class ProductStoreController {

    companion object {
        private const val KEY = "PRODUCT_STORE"

        private fun read(map: Map<String, Any?>) = ProductStore.createProductStoreFromMap(map).toMap() as HashMap<String, Any>

        /**
         * Keeps the product store under its id and returns getProductStore(productStore.id).
         */
        fun saveProductStore(productStore: ProductStore): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productStore.id, productStore.toMap())
            return getProductStore(productStore.id)
        }

        fun getProductStore(key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { read(it) }
        }

        fun getProductStoreAll(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) })
        }

        fun getProductStoreIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(getProductStoreAll().filter { it["isSLDirty"] == true })
        }
    }

}
