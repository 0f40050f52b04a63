/*
 * Gives product lookup and maintenance calls through a companion object, so callers write
 * ProductController.method() without creating an instance. Records are passed as HashMap<String,
 * Any> or as ArrayLists of them. Every query returns an empty list, null or 0 whatever its
 * arguments. The save and delete calls both go through getProductSKUById, so their result is that
 * lookup's result.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductSKU
import java.util.ArrayList
import java.util.HashMap

@Suppress("UNUSED_PARAMETER")
class ProductController {
    private val TAG = ProductController::class.java.name
    companion object {

        /**
         * Takes a keyword, the paging values (perPage, page, length) and an enabled flag, but none
         * of them shapes the result. Each call builds a new empty ArrayList, so a caller may add
         * to it without touching any shared list.
         */
        fun getProductPLUOnSKUSearch(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductPLUOnSKU(
            perPage: Int,
            page: Int,
            length: Int,
            sort: Int,
            categoryId: String
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        /**
         * Private to the companion, so only the methods here can reach it; it returns null for any
         * objectId.
         */
        private fun getProductPLUStockByProductPLU(objectId: String): HashMap<String, Any>? {
            return null
        }

        fun getProductPLU1Search(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductPLU1WithBarcode(barcode: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        /**
         * This index and the other counts here (getProductFavoriteLength, countFavoriteData,
         * slDirtyCount, the length and count queries) return 0, so arithmetic such as
         * lastFavoriteIndex() + 1 yields 1.
         */
        fun lastFavoriteIndex(): Int {
            return 0
        }

        fun getProductByCategory(
            categoryId: String,
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductFavoriteLength(): Int {
            return 0
        }

        fun getProductSKUByPLUId(id: String): HashMap<String, Any>? {
            return null
        }
        fun getProductSKUById(id: String): HashMap<String, Any>? {
            return null
        }

        fun getProductPLU(id: String): HashMap<String, Any>? {
            return null
        }

        fun countFavoriteData(): Int {
            return 0
        }

        fun getProductPLU1BySKUId(skuId: String): HashMap<String, Any>? {
            return null
        }

        fun getProductByBarcode(barcode: String): HashMap<String, Any>? {
            return null
        }

        fun getProductPLU1ById(pluId: String): HashMap<String, Any>? {
            return null
        }

        fun getProductPRUByProductSKU(objectId: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductFavorite(
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun slDirtyCount(): Int {
            return 0
        }

        fun getProductSKUIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductPLUIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        /**
         * Returns whatever getProductSKUById gives for productSKUId, which is always null;
         * cashierId has no part in the result.
         */
        fun deleteProductSKU(productSKUId: String, cashierId: String): HashMap<String, Any>? {
            return getProductSKUById(productSKUId)
        }

        fun getProductSearchByBarcode(barcode: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductSearch(
            keyword: String,
            perPage: Int,
            page: Int,
            length: Int,
            enabled: Boolean
        ): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun getProductPLU1All(perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }

        fun lastItemSequence(cateId: String): Int {
            return 0
        }

        fun getProductSKUByPLUCode(barcode: String): HashMap<String, Any>? {
            return null
        }

        /**
         * Hands back the record read by productSKU.id, not the argument itself, so the result
         * follows getProductSKUById and is always null.
         */
        fun saveProductSKU(productSKU: ProductSKU): HashMap<String, Any>? {
            return getProductSKUById(productSKU.id)
        }

        /**
         * Returns false for every pluCode, so a check written as if (checkPLUCodeIsUnique(code))
         * never enters its branch.
         */
        fun checkPLUCodeIsUnique(pluCode: String): Boolean {
            return false
        }

        fun getProductSearchLength(text: String): Int {
            return 0
        }

        fun getProductLength(categoryId: String): Int {
            return 0
        }

        fun countData(categoryId: String): Int {
            return 0
        }

        /**
         * Empty body, as with linkProduct and linkOnceProduct below: the call returns Unit and
         * reads none of its arguments.
         */
        fun moveProductToUnCategory(categoryId: String) {
        }

        fun linkProduct()  {
        }

        fun linkOnceProduct(productSKUId: String) {

        }

    }
}
