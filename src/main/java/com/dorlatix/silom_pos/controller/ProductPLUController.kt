/*
 * Gives companion-object calls for PLU records, each passed as a HashMap<String, Any> or an
 * ArrayList of them, kept in the app's store (RealmApplication) under "PRODUCT_PLU" as the model's
 * toMap() and read back through createProductPLUFromMap. Both writers, saveProductPLU and
 * setLastedAdjust, end by reading back through getProductPLUById with the PLU's id. Paged calls
 * skip page * perPage records and return at most perPage.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPLU
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class ProductPLUController {
    companion object {
        private const val KEY = "PRODUCT_PLU"

        private fun model(map: Map<String, Any?>) = ProductPLU.createProductPLUFromMap(map as Map<String, Any>)
        private fun read(map: Map<String, Any?>) = model(map).toMap() as HashMap<String, Any>
        private fun plus() = RealmApplication.instance.all(KEY).filter { it["deleted_at"] == null }
        private fun <T> page(list: List<T>, perPage: Int, page: Int) = list.drop(page * perPage).take(perPage)

        /**
         * Keeps the PLU under its id and returns it as read back.
         */
        fun saveProductPLU(productPLU: ProductPLU): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productPLU.id, productPLU.toMap())
            return getProductPLUById(productPLU.id)
        }

        fun getProductBySKUId(id: String): ArrayList<HashMap<String, Any>> {
            return ArrayList(plus().filter { it["productSKUId"] == id }.map { read(it) })
        }
        fun getProductPLUAll(perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {
            return ArrayList(page(plus(), perPage, page).map { read(it) })
        }
        fun getProductPLUById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        /** The SKU's PLUs, each with its price rows, materials and serials. */
        fun getFullProductBySKUId(id: String): ArrayList<HashMap<String, Any>> {
            return ArrayList(getProductBySKUId(id).map {
                val pluId = it["id"] as String
                it["productPRU"] = ProductPRUController.getProductPRUByPLUId(pluId)
                it["materials"] = ProductBOMController.getProductBOMByPLUId(pluId)
                it["productSerial"] = ArrayList(RealmApplication.instance.all("PRODUCT_SERIAL").filter { s -> s["productPLUId"] == pluId })
                it
            })
        }

        /** PLUs whose name or code holds the keyword (any case). */
        fun getProductPLUSearch(keyword: String, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {
            val list = plus().filter { p -> listOf(p["name"], p["PLUCode"]).any { (it as String?)?.contains(keyword, true) == true } }
            return ArrayList(page(list, perPage, page).map { read(it) })
        }

        /** The PLU without its price rows (toMapNonPRU), as a price row embeds it. */
        fun getProductPLUByIdOnPRU(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { model(it).toMapNonPRU() as HashMap<String, Any> }
        }

        /**
         * Sets the kept PLU's lastedAdjust to plu.lastedAdjust (now when unset) and marks it dirty;
         * null for an unknown id.
         */
        fun setLastedAdjust(plu: ProductPLU): HashMap<String, Any>? {
            val map = RealmApplication.instance.get(KEY, plu.id) ?: return null
            map["lastedAdjust"] = (plu.lastedAdjust ?: Date()).time
            map["isDirty"] = true
            map["isSLDirty"] = true
            RealmApplication.instance.save(KEY, plu.id, map)
            return getProductPLUById(plu.id)
        }

    }
}
