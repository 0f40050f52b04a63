/*
 * Gives companion-object calls for PLU stock records. saveProductPLUStock returns
 * getProductPLUStockById(productPLUStock.id), so a save yields whatever that lookup yields, which
 * is always null. The list queries, including the paged report and the dirty and store-null
 * filters, each return a new empty ArrayList. slDirtyCount returns 0.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductPLUStock
import java.util.ArrayList
import java.util.HashMap

class ProductPLUStockController {
    companion object {
        /**
         * Empty body: it takes pluObjectId and onhandQTY but reads or writes nothing.
         */
        fun updateProductPLUStockPending(pluObjectId: String, onhandQTY: Double) {
        }

        fun saveProductPLUStock(productPLUStock: ProductPLUStock): HashMap<String, Any>? {
            return getProductPLUStockById(productPLUStock.id)
        }
        fun getProductPLUStockById(id: String): HashMap<String, Any>? {
            return null
        }
        fun getProductPLUStockByPLUId(pluId: String): HashMap<String, Any>? {
            return null
        }


        fun getProductPLUStockBySKUId(skuId: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        /**
         * Adds sort and asc to the paging values, yet every combination yields the same empty
         * list.
         */
        fun getProductPLUReport(
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int,
            asc : Boolean
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
        fun getProductPLUStockIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
        fun getProductPLUStockIsStoreNull(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun slDirtyCount(): Int{
            return 0
        }


    }
}
