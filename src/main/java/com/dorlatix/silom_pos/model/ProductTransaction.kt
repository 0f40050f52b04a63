/*
 * Holds one product stock transaction with sync flags, audit fields and links to related objects,
 * and converts it to and from a string-keyed map. The factory reads the scalar fields, dates and
 * the SKU, while toMap also writes the other nested related objects. A map-to-object-to-map round
 * trip therefore drops created_by, pos and the other links. Dates travel as epoch milliseconds.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class ProductTransaction {
    /**
     * Reading this before it is assigned throws, and toMap reads it, so an object built from a map
     * without "id" cannot be serialized.
     */
    lateinit var id:String
    //Sync
    var objectId: String? = null
    var isDirty:Boolean = false
    var isSLDirty:Boolean = false
    var deleted_at:Date? = null
    var updated_at:Date? = null
    var created_at:Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier?  = null
    var productSKU: ProductSKU? = null
    var productPLU: ProductPLU?  = null
    var productStore: ProductStore?  = null
    var pos: PosDevice?  = null
    var documentNo: String = ""
    var quantity: Double = 0.0
    var quantityPLU: Double = 0.0
    var transactionType: Int = 0
    var serialNumber: String? = null
    var posNumber: String = ""
    var previousQty: Double? = null
    var afterQty: Double? = null

    companion object {
        /**
         * A key that is absent or null keeps the field's default. A value of another type throws
         * ClassCastException, because the casts do not convert; for example, an Int 5 under
         * "quantity" fails the Double cast.
         */
        fun createProductTransactionFromMap(map:Map<String, Any?>) : ProductTransaction{
            val transaction = ProductTransaction()
            map["id"]?.let { transaction.id = it as String }
            map["objectId"]?.let { transaction.objectId = it as String }
            map["isDirty"]?.let { transaction.isDirty = it as Boolean }
            map["isSLDirty"]?.let { transaction.isSLDirty = it as Boolean  }
            // The value must be a Long of epoch milliseconds, the same form toMap writes.
            map["updated_at"]?.let { transaction.updated_at = Date (it as Long)  }
            map["deleted_at"]?.let { transaction.deleted_at = Date (it as Long)  }
            map["created_at"]?.let { transaction.created_at = Date (it as Long) }
            map["serialNumber"]?.let { transaction.serialNumber = it as String }
            map["afterQty"]?.let { transaction.afterQty = it as Double }
            map["previousQty"]?.let { transaction.previousQty = it as Double }
            map["posNumber"]?.let { transaction.posNumber = it as String }
            map["transactionType"]?.let { transaction.transactionType = it as Int }
            map["quantity"]?.let { transaction.quantity = it as Double }
            map["quantityPLU"]?.let { transaction.quantityPLU = it as Double }
            map["documentNo"]?.let { transaction.documentNo = it as String }

            @Suppress("UNCHECKED_CAST")
            (map["productSKU"] as Map<String, Any?>?)?.let { transaction.productSKU = ProductSKU.createProductSKUFromMap(it) }
            return transaction
        }
    }

    fun toMap():HashMap<String, Any?>{
        val map = HashMap<String,Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        // Unset dates are stored as explicit null entries.
        map["deleted_at"] = deleted_at?.let { it.time }
        map["created_at"] = created_at?.let { it.time }
        map["updated_at"] = updated_at?.let { it.time }

        // Related objects are added only when set, so for these the key is missing rather than
        // mapped to null.
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }

        productSKU?.let { map["productSKU"] = it.toMapProductOnly() }
        productPLU?.let { map["productPLU"] = it.toMapFirst() }
        productStore?.let { map["productStore"] = it.toMap() }
        pos?.let { map["pos"] = it.toMap() }

        map["documentNo"] = documentNo
        map["quantity"] = quantity
        map["quantityPLU"] = quantityPLU
        map["transactionType"] = transactionType
        map["serialNumber"] = serialNumber
        map["posNumber"] = posNumber
        map["previousQty"] = previousQty
        map["afterQty"] = afterQty
        return map

    }
}
