/*
 * Gives product lookup and maintenance calls through a companion object, so callers write
 * ProductController.method() without creating an instance. Records are passed as HashMap<String,
 * Any> or as ArrayLists of them. SKUs are kept in the app's store (RealmApplication) under
 * "PRODUCT_SKU", PLUs under "PRODUCT_PLU" and price rows under "PRODUCT_PRU"; each record is read
 * back through its model's createXFromMap(...).toMap(). Lists leave out deleted records (deleted_at
 * set); paged calls skip page * perPage records and return at most perPage.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPLU
import com.dorlatix.silom_pos.model.ProductPLUStock
import com.dorlatix.silom_pos.model.ProductPRU
import com.dorlatix.silom_pos.model.ProductSKU
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class ProductController {
    private val TAG = ProductController::class.java.name
    companion object {
        private const val KEY = "PRODUCT_SKU"
        private const val KEY_PLU = "PRODUCT_PLU"
        private const val KEY_PRU = "PRODUCT_PRU"

        private fun read(map: Map<String, Any?>) = ProductSKU.createProductSKUFromMap(map).toMap() as HashMap<String, Any>
        private fun readPLU(map: Map<String, Any?>) = ProductPLU.createProductPLUFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        private fun skus() = RealmApplication.instance.all(KEY).filter { it["deleted_at"] == null }
        private fun plus() = RealmApplication.instance.all(KEY_PLU).filter { it["deleted_at"] == null }
        private fun categoryId(sku: Map<String, Any?>) = (sku["category"] as Map<String, Any?>?)?.get("id")
        private fun inCategory(categoryId: String) = skus().filter { categoryId(it) == categoryId }
        private fun favorites() = skus().filter { it["favorite"] == true }
        private fun <T> page(list: List<T>, perPage: Int, page: Int) = list.drop(page * perPage).take(perPage)
        private fun matches(sku: Map<String, Any?>, keyword: String) =
            listOf(sku["SKUName"], sku["keyword"], sku["vendCode"]).any { (it as String?)?.contains(keyword, true) == true }
        private fun searched(keyword: String) = skus().filter { matches(it, keyword) }

        private fun toList(list: List<Map<String, Any?>>) = ArrayList(list.map { read(it) })
        private fun toPLUList(list: List<Map<String, Any?>>) = ArrayList(list.map { readPLU(it) })

        /** The SKU with its PLUs under "productPLU". */
        private fun withPLU(sku: Map<String, Any?>): HashMap<String, Any> {
            val map = read(sku)
            map["productPLU"] = toPLUList(plus().filter { it["productSKUId"] == sku["id"] })
            return map
        }

        /**
         * SKUs whose name, keyword or vendor code holds the keyword (any case), each with its
         * PLUs; enabled true keeps only enabled SKUs.
         */
        fun getProductPLUOnSKUSearch(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            val list = searched(keyword).filter { !enabled || it["enabled"] == true }
            return ArrayList(page(list, perPage, page).map { withPLU(it) })
        }

        /** SKUs of the category (all SKUs for an empty id) with their PLUs; sort 0 by item sequence, else by name. */
        fun getProductPLUOnSKU(
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int,
            categoryId: String
        ): ArrayList<HashMap<String, Any>> {
            val list = if (categoryId.isEmpty()) skus() else inCategory(categoryId)
            val sorted = if (sort == 0) list.sortedBy { it["itemSequence"] as Int } else list.sortedBy { it["SKUName"] as String? ?: "" }
            return ArrayList(page(sorted, perPage, page).map { withPLU(it) })
        }

        /**
         * Private to the companion, so only the methods here can reach it; the stock row kept
         * under "PRODUCT_PLU_STOCK" for the PLU objectId, or null.
         */
        private fun getProductPLUStockByProductPLU(objectId: String): HashMap<String, Any>? {
            return RealmApplication.instance.all("PRODUCT_PLU_STOCK").firstOrNull { it["productPLUId"] == objectId }
                ?.let { ProductPLUStock.createProductPLUStockFromMap(it).toMap() as HashMap<String, Any> }
        }

        private fun plu1() = plus().filter { it["isProductPLU1"] == true }

        fun getProductPLU1Search(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int
        ): ArrayList<HashMap<String, Any>> {
            val list = plu1().filter { p ->
                listOf(p["name"], p["PLUCode"]).any { (it as String?)?.contains(keyword, true) == true }
            }
            return toPLUList(page(list, perPage, page))
        }

        fun getProductPLU1WithBarcode(barcode: String): ArrayList<HashMap<String, Any>> {
            return toPLUList(plu1().filter { it["PLUCode"] == barcode })
        }

        /**
         * The highest favoriteIndex among favorites, 0 when there are none, so
         * lastFavoriteIndex() + 1 is the next free index.
         */
        fun lastFavoriteIndex(): Int {
            return favorites().maxOfOrNull { it["favoriteIndex"] as Int } ?: 0
        }

        /** SKUs of the category by item sequence; enabled true keeps only enabled SKUs. */
        fun getProductByCategory(
            categoryId: String,
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            val list = inCategory(categoryId).filter { !enabled || it["enabled"] == true }
            return toList(page(list.sortedBy { it["itemSequence"] as Int }, perPage, page))
        }

        fun getProductFavoriteLength(): Int {
            return favorites().size
        }

        fun getProductSKUByPLUId(id: String): HashMap<String, Any>? {
            val skuId = RealmApplication.instance.get(KEY_PLU, id)?.get("productSKUId") as String?
            return skuId?.let { getProductSKUById(it) }
        }
        fun getProductSKUById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getProductPLU(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY_PLU, id)?.let { readPLU(it) }
        }

        fun countFavoriteData(): Int {
            return favorites().size
        }

        fun getProductPLU1BySKUId(skuId: String): HashMap<String, Any>? {
            return plu1().firstOrNull { it["productSKUId"] == skuId }?.let { readPLU(it) }
        }

        /** The SKU with its PLUs, found by a PLU code. */
        fun getProductByBarcode(barcode: String): HashMap<String, Any>? {
            val plu = plus().firstOrNull { it["PLUCode"] == barcode } ?: return null
            return RealmApplication.instance.get(KEY, plu["productSKUId"] as String? ?: return null)?.let { withPLU(it) }
        }

        fun getProductPLU1ById(pluId: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY_PLU, pluId)?.takeIf { it["isProductPLU1"] == true }?.let { readPLU(it) }
        }

        fun getProductPRUByProductSKU(objectId: String): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY_PRU)
                .filter { it["productSKUId"] == objectId && it["deleted_at"] == null }
                .map { ProductPRU.createProductPRUFromMap(it).toMap() as HashMap<String, Any> })
        }

        /** Favorites by favoriteIndex; enabled true keeps only enabled SKUs. */
        fun getProductFavorite(
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            val list = favorites().filter { !enabled || it["enabled"] == true }
            return toList(page(list.sortedBy { it["favoriteIndex"] as Int }, perPage, page))
        }

        fun slDirtyCount(): Int {
            return RealmApplication.instance.all(KEY).count { it["isSLDirty"] == true }
        }

        fun getProductSKUIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["isSLDirty"] == true }.map { read(it) })
        }

        fun getProductPLUIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY_PLU).filter { it["isSLDirty"] == true }.map { readPLU(it) })
        }

        /**
         * Marks the SKU deleted (deleted_at now, deleted_by the cashier if kept, dirty for the
         * back office) and returns it as read back; null for an unknown id.
         */
        fun deleteProductSKU(productSKUId: String, cashierId: String): HashMap<String, Any>? {
            val map = RealmApplication.instance.get(KEY, productSKUId) ?: return null
            map["deleted_at"] = Date().time
            map["isDirty"] = true
            map["isSLDirty"] = true
            RealmApplication.instance.get("USER_CASHIER", cashierId)?.let { map["deleted_by"] = it }
            RealmApplication.instance.save(KEY, productSKUId, map)
            return getProductSKUById(productSKUId)
        }

        /** SKUs having a PLU whose code holds the barcode. */
        fun getProductSearchByBarcode(barcode: String): ArrayList<HashMap<String, Any>> {
            val ids = plus().filter { (it["PLUCode"] as String).contains(barcode) }.map { it["productSKUId"] }
            return toList(skus().filter { it["id"] in ids })
        }

        fun getProductSearch(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            return toList(page(searched(keyword).filter { !enabled || it["enabled"] == true }, perPage, page))
        }

        fun getProductPLU1All(perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {
            return toPLUList(page(plu1(), perPage, page))
        }

        /** The highest itemSequence in the category, 0 when it has no SKUs. */
        fun lastItemSequence(cateId: String): Int {
            return inCategory(cateId).maxOfOrNull { it["itemSequence"] as Int } ?: 0
        }

        fun getProductSKUByPLUCode(barcode: String): HashMap<String, Any>? {
            val skuId = plus().firstOrNull { it["PLUCode"] == barcode }?.get("productSKUId") as String?
            return skuId?.let { getProductSKUById(it) }
        }

        /**
         * Keeps the SKU under its id and returns it as read back.
         */
        fun saveProductSKU(productSKU: ProductSKU): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productSKU.id, productSKU.toMap())
            return getProductSKUById(productSKU.id)
        }

        /**
         * True when no kept PLU has this code, so a check written as if (checkPLUCodeIsUnique(code))
         * enters its branch only for a free code.
         */
        fun checkPLUCodeIsUnique(pluCode: String): Boolean {
            return plus().none { it["PLUCode"] == pluCode }
        }

        fun getProductSearchLength(text: String): Int {
            return searched(text).size
        }

        fun getProductLength(categoryId: String): Int {
            return inCategory(categoryId).size
        }

        fun countData(categoryId: String): Int {
            return inCategory(categoryId).size
        }

        /**
         * Takes the category off every SKU of it (leaving them uncategorised) and marks them dirty.
         */
        fun moveProductToUnCategory(categoryId: String) {
            inCategory(categoryId).forEach {
                val map = HashMap(it)
                map.remove("category")
                map["isDirty"] = true
                map["isSLDirty"] = true
                RealmApplication.instance.save(KEY, map["id"] as String, map)
            }
        }

        /** Links every SKU to its PLUs (linkOnceProduct for each). */
        fun linkProduct()  {
            skus().forEach { linkOnceProduct(it["id"] as String) }
        }

        /** Keeps the SKU's PLUs (those naming it by productSKUId) in its record under "productPLU". */
        fun linkOnceProduct(productSKUId: String) {
            val map = RealmApplication.instance.get(KEY, productSKUId) ?: return
            map["productPLU"] = ArrayList(plus().filter { it["productSKUId"] == productSKUId })
            RealmApplication.instance.save(KEY, productSKUId, map)
        }

    }
}
