/*
 * Gives companion-object calls for SKU stock, kept in the app's store under "PRODUCT_SKU_STOCK".
 * These are a pending-quantity update that sets the on-hand figure of the SKU's stock row, a save
 * that reads back through getProductSKUStockById, single lookups, and paged category, search,
 * favorite and report lists over the SKU that each row carries.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductSKUStock
import com.dorlatix.silom_pos.model.Receipt
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class ProductSKUStockController {
    companion object {
        private const val KEY = "PRODUCT_SKU_STOCK"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = ProductSKUStock.createProductSKUStockFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        private fun sku(map: Map<String, Any?>) = map["productSKU"] as? Map<*, *>

        /** The live rows that pass the filter; skips the length already shown, then perPage. */
        private fun page(perPage: Int, length: Int, filter: (Map<String, Any?>) -> Boolean) =
            ArrayList(RealmApplication.instance.all(KEY).filter { it["deleted_at"] == null && filter(it) }
                .drop(length).take(perPage).map { read(it) })

        /**
         * Sets the on-hand figure of the stock rows of the SKU (by its id or objectId).
         */
        fun updateProductSKUStockPending(skuObjectId: String, onhandQTY: Double) {
            RealmApplication.instance.all(KEY)
                .filter { it["productSKUId"] == skuObjectId || sku(it)?.get("objectId") == skuObjectId }
                .forEach {
                    val stock = ProductSKUStock.createProductSKUStockFromMap(it as Map<String, Any>)
                    stock.onhandQty = onhandQTY
                    RealmApplication.instance.save(KEY, stock.id, it + stock.toMap())
                }
        }

        fun saveProductSKUStock(productSKUStock: ProductSKUStock): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productSKUStock.id, productSKUStock.toMap())
            return getProductSKUStockById(productSKUStock.id)
        }
        fun getProductSKUStockById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }
        fun getProductSKUStockBySKUId(skuId: String): HashMap<String, Any>? {
            return RealmApplication.instance.all(KEY).firstOrNull { it["productSKUId"] == skuId }?.let { read(it) }
        }

        fun getProductSKUByCategory(
            categoryId: String,
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int
        ): ArrayList<HashMap<String, Any>> {
            return page(perPage, length) { (sku(it)?.get("category") as? Map<*, *>)?.get("id") == categoryId }
        }

        fun getProductSKUSearch(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int
        ): ArrayList<HashMap<String, Any>> {
            return page(perPage, length) { (sku(it)?.get("SKUName") as? String)?.contains(keyword, true) == true }
        }

        fun getProductSKUFavorite(perPage: Int, page: Int, length: Int, sort: Int): ArrayList<HashMap<String, Any>> {
            return page(perPage, length) { sku(it)?.get("favorite") == true }
        }
        fun getProductSKUReport(
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int,
            asc: Boolean
        ): ArrayList<HashMap<String, Any>> {
            val rows = page(Int.MAX_VALUE, 0) { true }.sortedBy { it["onhandQty"] as Double }
            return ArrayList((if (asc) rows else rows.reversed()).drop(length).take(perPage))
        }

        /**
         * start and end are java.util.Date values, the only Date parameters in these controllers.
         * The live stock rows of SKUs that no paid receipt of the POS sold between start and end,
         * paged like the other reports.
         */
        fun getProductSKUNonSellingReport(
            start: Date,
            end: Date,
            perPage: Int,
            page: Int,
            length: Int,
            posId: String
        ): ArrayList<HashMap<String, Any>> {
            val soldSKUs = RealmApplication.instance.all("RECEIPT").map { Receipt.createReceiptFromMap(it) }
                .filter { r -> r.deleted_at == null && r.receiptStatus == "A" && r.pos?.id == posId &&
                        (r.payReceiptAt ?: r.created_at)?.let { !it.before(start) && !it.after(end) } == true }
                .flatMap { it.receiptItems ?: arrayListOf() }
                .mapNotNull { item -> item.productPLUId?.let { RealmApplication.instance.get("PRODUCT_PLU", it)?.get("productSKUId") } }
                .toSet()
            return page(perPage, length) { (it["productSKUId"] ?: sku(it)?.get("id")) !in soldSKUs }
        }
        fun getProductSKUStockIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) }.filter { it["isSLDirty"] == true })
        }
    }
}
