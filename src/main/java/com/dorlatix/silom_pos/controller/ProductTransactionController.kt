/*
 * Companion functions cover product transactions, kept in the app's store under
 * "PRODUCT_TRANSACTION": lookups by id, document, SKU and sync dirty flag; saving goes through the
 * id lookup.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductTransaction
import com.dorlatix.silom_pos.realm.RealmApplication

class ProductTransactionController {

    companion object {
        private const val KEY = "PRODUCT_TRANSACTION"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = ProductTransaction.createProductTransactionFromMap(map).toMap() as HashMap<String, Any>

        private fun skuId(map: Map<String, Any?>) = (map["productSKU"] as? Map<*, *>)?.get("id")

        private fun rows(filter: (Map<String, Any?>) -> Boolean) =
            ArrayList<Map<String, Any>>(RealmApplication.instance.all(KEY).filter(filter).map { read(it) })

        /**
         * Keeps the transaction and returns getProductTransactionById with its id.
         */
        fun saveProductTransaction(productTransaction: ProductTransaction): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productTransaction.id, productTransaction.toMap())
            return getProductTransactionById(productTransaction.id)
        }

        fun getProductTransaction(docId: String, skuId: String): HashMap<String, Any>? {
            return RealmApplication.instance.all(KEY).firstOrNull { it["documentNo"] == docId && skuId(it) == skuId }?.let { read(it) }
        }

        fun getProductTransactionByDocumentNo(docNo: String): ArrayList<Map<String, Any>> {
            return rows { it["documentNo"] == docNo }
        }

        fun getProductTransactionBySKU(skuId: String, perPage: Int, page: Int, length: Int): ArrayList<Map<String, Any>> {
            return ArrayList(rows { skuId(it) == skuId }.drop(length).take(perPage))
        }

        fun getProductTransactionById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }
        fun getProductTransactionIsSLDirty(): ArrayList<Map<String, Any>> {
            return rows { it["isSLDirty"] == true }
        }

        fun getProductTransactionByObjectIdId(id : String): java.util.HashMap<String, Any>? {
            return RealmApplication.instance.all(KEY).firstOrNull { it["objectId"] == id }?.let { read(it) }
        }

        fun getTransactionIsSLDirtyId(): kotlin.collections.ArrayList<String> {
            return ArrayList(getProductTransactionIsSLDirty().mapNotNull { it["objectId"] as String? })
        }
        /**
         * Sets the SL-dirty flag of the transaction with that objectId.
         */
        fun setTransactionSLDirty(objectId: String, status: Boolean){
            RealmApplication.instance.all(KEY).filter { it["objectId"] == objectId }.forEach {
                val transaction = ProductTransaction.createProductTransactionFromMap(it)
                transaction.isSLDirty = status
                RealmApplication.instance.save(KEY, transaction.id, it + transaction.toMap())
            }
        }
        fun slDirtyCount(): Int {
            return getProductTransactionIsSLDirty().size
        }
    }

}
