/*
 * Gives companion-object access to PRU records. saveProductPRU is the only save here with a
 * fallback, so its result does not depend on the id lookup alone.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPRU
import java.util.ArrayList
import java.util.HashMap

class ProductPRUController {
    companion object {
        fun getProductPRUById(id: String): HashMap<String, Any>? {
            return null
        }

        fun saveProductPRU(productPRU: ProductPRU): HashMap<String, *>? {
            // Elvis fallback: getProductPRUById returns null for every id, so the result is always
            // productPRU.toMapFirst().
            return getProductPRUById(productPRU.id) ?: productPRU.toMapFirst()

        }
        fun getProductPRUByPLUId(pluId: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
        fun getProductPRUBySKUCount(skuId: String, skuCount: Double): HashMap<String, Any>? {
            return null
        }
        /**
         * The element type is read-only Map rather than HashMap, unlike the other dirty-record
         * lists.
         */
        fun getProductPRUIsSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList()
        }
    }
}
