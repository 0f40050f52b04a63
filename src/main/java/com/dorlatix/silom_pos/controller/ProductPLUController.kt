/*
 * Gives companion-object calls for PLU records, each passed as a HashMap<String, Any> or an
 * ArrayList of them. Both writers, saveProductPLU and setLastedAdjust, end by reading back through
 * getProductPLUById with the PLU's id. Their result therefore always matches that lookup, which is
 * null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPLU
import java.util.ArrayList
import java.util.HashMap

class ProductPLUController {
    companion object {
        /**
         * The result comes from the id lookup, not from the productPLU passed in.
         */
        fun saveProductPLU(productPLU: ProductPLU): HashMap<String, Any>? {
            return getProductPLUById(productPLU.id)
        }

        fun getProductBySKUId(id: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
        fun getProductPLUAll(perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
        fun getProductPLUById(id: String): HashMap<String, Any>? {
            return null
        }
        fun getFullProductBySKUId(id: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductPLUSearch(keyword: String, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductPLUByIdOnPRU(id: String): HashMap<String, Any>? {
            return null
        }

        /**
         * Uses the same read-back as saveProductPLU; plu.id is the only field it reads.
         */
        fun setLastedAdjust(plu: ProductPLU): HashMap<String, Any>? {
            return getProductPLUById(plu.id)
        }

    }
}
