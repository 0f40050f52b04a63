/*
 * Gives companion-object calls for PRU label records, looked up by a key string and kept in the
 * app's store (RealmApplication) under "PRODUCT_PRU_LABEL" as the model's toMap(), read back
 * through createProductPRULabelFromMap.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPRULabel
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class ProductPRULabelController {
    companion object {
        private const val KEY = "PRODUCT_PRU_LABEL"

        private fun model(map: Map<String, Any?>) = ProductPRULabel.createProductPRULabelFromMap(map as Map<String, Any>)

        /**
         * Keeps the label under its id and returns it as read back through getProductPRULabel.
         */
        fun saveProductPRULabel(productPRULabel: ProductPRULabel): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productPRULabel.id, productPRULabel.toMap())
            return getProductPRULabel(productPRULabel.id)
        }

        fun getProductPRULabel(key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { model(it).toMap() as HashMap<String, Any> }
        }
        fun getProductPRULabelSKU(key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { model(it).toMapSKU() as HashMap<String, Any> }
        }
        fun getProductLabelIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["isSLDirty"] == true }
                .map { model(it).toMap() as HashMap<String, Any> })
        }
    }
}
