/*
 * Companion functions cover product transaction lookups by id, document, SKU and sync dirty flag.
 * Each returns null, an empty list or zero, and saving goes through the id lookup.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductTransaction

class ProductTransactionController {

    companion object {

        /**
         * The result comes from getProductTransactionById with the transaction's id, so it is
         * always null; nothing is stored first.
         */
        fun saveProductTransaction(productTransaction: ProductTransaction): HashMap<String, Any>? {
            return getProductTransactionById(productTransaction.id)
        }

        fun getProductTransaction(docId: String, skuId: String): HashMap<String, Any>? {
            return null
        }

        fun getProductTransactionByDocumentNo(docNo: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getProductTransactionBySKU(skuId: String, perPage: Int, page: Int, length: Int): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getProductTransactionById(id: String): HashMap<String, Any>? {
            return null
        }
        fun getProductTransactionIsSLDirty(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getProductTransactionByObjectIdId(id : String): java.util.HashMap<String, Any>? {
            return null
        }

        fun getTransactionIsSLDirtyId(): kotlin.collections.ArrayList<String> {
            return arrayListOf()
        }
        /**
         * Takes an object id and a status but changes no state, so slDirtyCount still reports 0
         * afterwards.
         */
        fun setTransactionSLDirty(objectId: String, status: Boolean){
        }
        fun slDirtyCount(): Int {
            return 0
        }
    }

}
