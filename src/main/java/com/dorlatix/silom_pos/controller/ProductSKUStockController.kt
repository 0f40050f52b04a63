/*
 * Gives companion-object calls for SKU stock. These are a pending-quantity update, a save that
 * reads back through getProductSKUStockById, single lookups, and paged category, search, favorite
 * and report lists. Every list is a new empty ArrayList and every single lookup is null, so the
 * save also returns null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductSKUStock
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class ProductSKUStockController {
    companion object {

        /**
         * Empty body: it keeps neither skuObjectId nor onhandQTY, so a later
         * getProductSKUStockBySKUId still returns null.
         */
        fun updateProductSKUStockPending(skuObjectId: String, onhandQTY: Double) {
        }

        fun saveProductSKUStock(productSKUStock: ProductSKUStock): HashMap<String, Any>? {
            return getProductSKUStockById(productSKUStock.id)
        }
        fun getProductSKUStockById(id: String): HashMap<String, Any>? {
            return null
        }
        fun getProductSKUStockBySKUId(skuId: String): HashMap<String, Any>? {
            return null
        }

        /**
         * The categoryId, the paging values and sort do not change the result.
         */
        fun getProductSKUByCategory(
            categoryId: String,
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()

        }

        fun getProductSKUSearch(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductSKUFavorite(perPage: Int, page: Int, length: Int, sort: Int): ArrayList<HashMap<String, Any>> {
            return ArrayList()

        }
        fun getProductSKUReport(
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int,
            asc: Boolean
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        /**
         * start and end are java.util.Date values, the only Date parameters in these controllers.
         * Together with posId and the paging values, they still leave the result an empty list.
         */
        fun getProductSKUNonSellingReport(
            start: Date,
            end: Date,
            perPage: Int,
            page: Int,
            length: Int,
            posId: String
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()

        }
        fun getProductSKUStockIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
    }
}
