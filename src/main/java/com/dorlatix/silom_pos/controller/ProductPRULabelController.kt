/*
 * Gives companion-object calls for PRU label records, looked up by a key string. Each lookup
 * returns null and the dirty list is empty.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPRULabel
import java.util.ArrayList
import java.util.HashMap

class ProductPRULabelController {
    companion object {
        /**
         * Reads back by productPRULabel.id through getProductPRULabel, so the save returns null.
         */
        fun saveProductPRULabel(productPRULabel: ProductPRULabel): HashMap<String, Any>? {
            return getProductPRULabel(productPRULabel.id)
        }

        fun getProductPRULabel(key: String): HashMap<String, Any>? {
            return null
        }
        fun getProductPRULabelSKU(key: String): HashMap<String, Any>? {
            return null
        }
        fun getProductLabelIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
    }
}
