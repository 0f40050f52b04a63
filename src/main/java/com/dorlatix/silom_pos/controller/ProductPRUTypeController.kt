/*
 * Gives companion-object calls for PRU type records, plus initPRUTypeGP, which builds six channel
 * maps. saveProductPRUType hands back getProductPRUTypeById(productPRUType.id). Type lists are
 * empty and single lookups return null, so the save also returns null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPRUType
import java.util.ArrayList
import java.util.HashMap

class ProductPRUTypeController {
    companion object {
        fun getProductPRUTypeAll(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        /**
         * The result tracks the id lookup, which is null.
         */
        fun saveProductPRUType(productPRUType: ProductPRUType): HashMap<String, Any>? {
            return getProductPRUTypeById(productPRUType.id)
        }
        fun getProductPRUTypeById(id: String): HashMap<String, Any>? {
            return null
        }

        fun getProductPRUTypeSKU(key: String): HashMap<String, Any>? {
            return null
        }

        fun getProductPRUTypeIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        // Builds the default delivery-channel GP entries; they are not stored anywhere.
        fun initPRUTypeGP() {
            // Each map pairs a string id ("101" to "106") with a display name and an Int
            // orderIndex (1 to 6). The first four also carry a Double gpPercent: 30.0 for three of
            // them and 32.0 for the third.
            val mapGrab: Map<String, Any?> = mapOf("id" to "101", "name" to "Grab", "gpPercent" to 30.0, "orderIndex" to 1)
            val mapLineMan: Map<String, Any?> = mapOf("id" to "102", "name" to "Lineman", "gpPercent" to 30.0, "orderIndex" to 2)
            val mapFoodPanda: Map<String, Any?> = mapOf("id" to "103", "name" to "Foodpanda", "gpPercent" to 32.0, "orderIndex" to 3)
            val mapShopeeFood: Map<String, Any?> = mapOf("id" to "104", "name" to "Shopee food", "gpPercent" to 30.0, "orderIndex" to 4)
            // This map and the next have no gpPercent key, so calling get("gpPercent") on them
            // returns null rather than 0.0.
            val mapRobinhood: Map<String, Any?> = mapOf("id" to "105", "name" to "Robinhood", "orderIndex" to 5)
            val mapTrueFood: Map<String, Any?> = mapOf("id" to "106", "name" to "True Food", "orderIndex" to 6)
        }
    }
}
