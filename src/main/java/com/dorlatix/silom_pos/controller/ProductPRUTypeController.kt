/*
 * Gives companion-object calls for PRU type records, plus initPRUTypeGP, which keeps six channel
 * types. Records are kept in the app's store (RealmApplication) under "PRODUCT_PRU_TYPE" as the
 * model's toMap(), read back through createProductPRUTypeFromMap. saveProductPRUType hands back
 * getProductPRUTypeById(productPRUType.id).
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPRUType
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class ProductPRUTypeController {
    companion object {
        private const val KEY = "PRODUCT_PRU_TYPE"

        private fun model(map: Map<String, Any?>) = ProductPRUType.createProductPRUTypeFromMap(map as Map<String, Any>)
        private fun read(map: Map<String, Any?>) = model(map).toMap() as HashMap<String, Any>

        fun getProductPRUTypeAll(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["deleted_at"] == null }.map { read(it) })
        }

        /**
         * Keeps the type under its id; the result tracks the id lookup.
         */
        fun saveProductPRUType(productPRUType: ProductPRUType): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productPRUType.id, productPRUType.toMap())
            return getProductPRUTypeById(productPRUType.id)
        }
        fun getProductPRUTypeById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getProductPRUTypeSKU(key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { model(it).toMapSKU() as HashMap<String, Any> }
        }

        fun getProductPRUTypeIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["isSLDirty"] == true }.map { read(it) })
        }

        // Keeps the default delivery-channel GP entries as PRU types, leaving any already kept.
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
            listOf(mapGrab, mapLineMan, mapFoodPanda, mapShopeeFood, mapRobinhood, mapTrueFood).forEach {
                if (RealmApplication.instance.get(KEY, it["id"] as String) == null) saveProductPRUType(model(it))
            }
        }
    }
}
