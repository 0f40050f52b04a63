/*
 * Gives companion-object access to PRU records, kept in the app's store (RealmApplication) under
 * "PRODUCT_PRU" as the model's toMap() and read back through createProductPRUFromMap.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPRU
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class ProductPRUController {
    companion object {
        private const val KEY = "PRODUCT_PRU"

        private fun read(map: Map<String, Any?>) = ProductPRU.createProductPRUFromMap(map).toMap() as HashMap<String, Any>
        private fun prus() = RealmApplication.instance.all(KEY).filter { it["deleted_at"] == null }

        fun getProductPRUById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun saveProductPRU(productPRU: ProductPRU): HashMap<String, *>? {
            RealmApplication.instance.save(KEY, productPRU.id, productPRU.toMap())
            return getProductPRUById(productPRU.id) ?: productPRU.toMapFirst()

        }
        fun getProductPRUByPLUId(pluId: String): ArrayList<HashMap<String, Any>> {
            return ArrayList(prus().filter { it["productPLUId"] == pluId }.map { read(it) })
        }
        /**
         * The SKU's enabled price row with the largest pack quantity not above skuCount, or null
         * when none fits.
         */
        fun getProductPRUBySKUCount(skuId: String, skuCount: Double): HashMap<String, Any>? {
            return prus().filter { it["productSKUId"] == skuId && it["enabled"] == true && it["packQty"] as Double <= skuCount }
                .maxByOrNull { it["packQty"] as Double }?.let { read(it) }
        }
        /**
         * The element type is read-only Map rather than HashMap, unlike the other dirty-record
         * lists.
         */
        fun getProductPRUIsSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["isSLDirty"] == true }.map { read(it) })
        }
    }
}
