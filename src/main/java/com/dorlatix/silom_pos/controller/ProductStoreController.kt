/*
 * Companion functions answer product store queries; every lookup yields null or a new empty list,
 * and saving only reads the record back.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductStore

class ProductStoreController {

    companion object {

        /**
         * Returns getProductStore(productStore.id), so the result is always null.
         */
        fun saveProductStore(productStore: ProductStore): HashMap<String, Any>? {
            return getProductStore(productStore.id)
        }

        fun getProductStore(key: String): HashMap<String, Any>? {
            return null
        }

        fun getProductStoreAll(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun getProductStoreIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }
    }

}
