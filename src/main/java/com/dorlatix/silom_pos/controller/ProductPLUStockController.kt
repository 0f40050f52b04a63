/*
 * Gives companion-object calls for PLU stock records, kept in the app's store under
 * "PRODUCT_PLU_STOCK". saveProductPLUStock returns getProductPLUStockById(productPLUStock.id), the
 * record as read back; the pending update sets the on-hand figure of the PLU's rows. The list
 * queries cover the paged report and the dirty and store-null filters; slDirtyCount counts the
 * dirty rows.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPLUStock
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.HashMap

class ProductPLUStockController {
    companion object {
        private const val KEY = "PRODUCT_PLU_STOCK"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = ProductPLUStock.createProductPLUStockFromMap(map).toMap() as HashMap<String, Any>

        private fun rows(filter: (Map<String, Any?>) -> Boolean) =
            ArrayList(RealmApplication.instance.all(KEY).filter(filter).map { read(it) })
        /**
         * Sets the on-hand figure of the stock rows of the PLU (by its id or objectId).
         */
        fun updateProductPLUStockPending(pluObjectId: String, onhandQTY: Double) {
            RealmApplication.instance.all(KEY)
                .filter { it["productPLUId"] == pluObjectId || (it["productPLU"] as? Map<*, *>)?.get("objectId") == pluObjectId }
                .forEach {
                    val stock = ProductPLUStock.createProductPLUStockFromMap(it)
                    stock.onhandQty = onhandQTY
                    RealmApplication.instance.save(KEY, stock.id, it + stock.toMap())
                }
        }

        fun saveProductPLUStock(productPLUStock: ProductPLUStock): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productPLUStock.id, productPLUStock.toMap())
            return getProductPLUStockById(productPLUStock.id)
        }
        fun getProductPLUStockById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }
        fun getProductPLUStockByPLUId(pluId: String): HashMap<String, Any>? {
            return rows { it["productPLUId"] == pluId }.firstOrNull()
        }


        fun getProductPLUStockBySKUId(skuId: String): ArrayList<HashMap<String, Any>> {
            return rows { (it["productPLUId"] as? String)?.let { id -> RealmApplication.instance.get("PRODUCT_PLU", id) }?.get("productSKUId") == skuId }
        }

        /**
         * The live rows by on-hand figure, ascending or not; skips length, then perPage.
         */
        fun getProductPLUReport(
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int,
            asc : Boolean
        ): ArrayList<HashMap<String, Any>> {
            val sorted = rows { it["deleted_at"] == null }.sortedBy { it["onhandQty"] as Double }
            return ArrayList((if (asc) sorted else sorted.reversed()).drop(length).take(perPage))
        }
        fun getProductPLUStockIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return rows { it["isSLDirty"] == true }
        }
        fun getProductPLUStockIsStoreNull(): ArrayList<HashMap<String, Any>> {
            return rows { it["store"] == null }
        }

        fun slDirtyCount(): Int{
            return getProductPLUStockIsSLDirty().size
        }


    }
}
