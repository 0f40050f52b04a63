/*
 * Converts a product PLU stock record, meaning on-hand, minimum, maximum and not-allow-minimum
 * quantities plus audit dates and users, to and from a string-keyed map. toMap writes scalars
 * directly and nests related objects through their own map methods, while
 * createProductPLUStockFromMap reads back the scalar keys and the store. A map round trip therefore
 * keeps ids, flags, dates, quantities and the store but drops the nested users and productPLU.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class ProductPLUStock {

    /**
     * Being lateinit, reading id, including through toMap, throws
     * UninitializedPropertyAccessException until it is assigned.
     */
    lateinit var id: String
    var objectId: String? = null
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false

    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    var store: ProductStore? = null
    var onhandQty: Double = 0.0
    var minQty: Double? = null
    var maxQty: Double? = null
    var notAllowMinQty: Double? = null

    var productPLUId: String? = null
    var productPLU: ProductPLU? = null

    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()

        map["id"] = this.id
        map["objectId"] = this.objectId
        map["isDirty"] = this.isDirty
        map["isSLDirty"] = this.isSLDirty
        // Dates are stored as epoch milliseconds from Date.time, and a null date is written as a
        // null value.
        map["deleted_at"] = this.deleted_at?.time
        map["created_at"] = this.created_at?.time
        map["updated_at"] = this.updated_at?.time

        // Nested objects get a key only when non-null, whereas null scalars such as minQty are
        // still written under their key with a null value.
        this.created_by?.let {
            map["created_by"] = it.toMapFirst()
        }
        this.updated_by?.let {
            map["updated_by"] = it.toMapFirst()
        }
        this.deleted_by?.let {
            map["deleted_by"] = it.toMapFirst()
        }

        this.store?.let {
            map["store"] = it.toMap()
        }

        map["onhandQty"] = this.onhandQty
        map["minQty"] = this.minQty
        map["maxQty"] = this.maxQty
        map["notAllowMinQty"] = this.notAllowMinQty

        map["productPLUId"] = this.productPLUId
        this.productPLU?.let {
            map["productPLU"] = it.toMapMini()
        }
        return map
    }

    companion object {

        /**
         * A key that is missing or null leaves the default untouched, so onhandQty stays 0.0 and
         * id stays uninitialized.
         */
        fun createProductPLUStockFromMap(map: Map<String, *>): ProductPLUStock {
            val productPLUStock = ProductPLUStock()
            map["id"]?.let {
                productPLUStock.id = (it as String)
            }
            map["objectId"]?.let {
                productPLUStock.objectId = (it as String)
            }
            map["productPLUId"]?.let {
                productPLUStock.productPLUId = (it as String)
            }
            map["isDirty"]?.let {
                productPLUStock.isDirty = (it as Boolean)
            }
            map["isSLDirty"]?.let {
                productPLUStock.isSLDirty = (it as Boolean)
            }
            map["updated_at"]?.let {
                // Only a Long converts here; an Int value such as 1000 throws ClassCastException.
                productPLUStock.updated_at = Date(it as Long)
            }
            map["deleted_at"]?.let {
                productPLUStock.deleted_at = Date(it as Long)
            }
            map["created_at"]?.let {
                productPLUStock.created_at = Date(it as Long)
            }

            map["onhandQty"]?.let {
                // The value must already be a Double, so an Int 5 throws while 5.0 is accepted.
                productPLUStock.onhandQty = (it as Double)
            }

            map["minQty"]?.let {
                productPLUStock.minQty = (it as Double)
            }

            map["maxQty"]?.let {
                productPLUStock.maxQty = (it as Double)
            }

            map["notAllowMinQty"]?.let {
                productPLUStock.notAllowMinQty = (it as Double)
            }
            map["store"]?.let { productPLUStock.store = ProductStore.createProductStoreFromMap(it as Map<String, *>) }
            return productPLUStock
        }

    }
}
