/*
 * Links a productPLU to a childPLU with a quantity and converts the link between maps and objects.
 * createProductBOMFromMap reads only the scalar fields and the two PLU ids; the ProductPLU objects
 * and the users are never filled from a map. Three writers give different amounts of detail. toMap
 * nests the PLUs through their toMapFirst, toMapFirst nests them through toMapOnce, and toMapSKU
 * keeps only ids and quantity, with the PLUs through toMapMini.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class ProductBOM {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * writer below fails on an object built from a map that lacked "id".
     */
    lateinit var id: String
    var objectId: String? = null
    var quantity: Double = 0.0
    var productPLUId: String? = null
    var childPLUId: String? = null
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var deleted_at: Date? = null
    var updated_at: Date? = null
    var created_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    /**
     * The factory does not set these; only productPLUId and childPLUId come from the map. They
     * stay null unless assigned elsewhere, and while null their nested entries are left out of
     * every output map.
     */
    var productPLU: ProductPLU? = null
    var childPLU: ProductPLU? = null

    companion object {
        /**
         * As with the Printer factory, absent or null keys keep their defaults and values of the
         * wrong type throw ClassCastException. Here, though, a missing "id" leaves id
         * uninitialized rather than empty.
         */
        fun createProductBOMFromMap(map: Map<String, Any?>): ProductBOM {
            val productBOM = ProductBOM()
            map["id"]?.let {
                productBOM.id = it as String
            }
            map["objectId"]?.let {
                productBOM.objectId = it as String
            }
            map["isDirty"]?.let {
                productBOM.isDirty = it as Boolean
            }
            map["isSLDirty"]?.let {
                productBOM.isSLDirty = it as Boolean
            }
            map["updated_at"]?.let {
                productBOM.updated_at = Date(it as Long)
            }
            map["deleted_at"]?.let {
                productBOM.deleted_at = Date(it as Long)
            }
            map["created_at"]?.let {
                productBOM.created_at = Date(it as Long)
            }
            // The value must be a Double: a whole number boxed as Int, such as 2, fails the cast,
            // while 2.0 passes.
            map["quantity"]?.let {
                productBOM.quantity = it as Double
            }
            map["productPLUId"]?.let {
                productBOM.productPLUId = it as String
            }
            map["childPLUId"]?.let {
                productBOM.childPLUId = it as String
            }

            return productBOM
        }
    }

    /**
     * The nested PLU keys are added only when the object is set, while the scalar keys are written
     * even when they are null.
     */
    fun toMap(): HashMap<String, Any?> {
        val productBOM: HashMap<String, Any?> = HashMap<String, Any?>()
        productBOM["id"] = this.id
        productBOM["objectId"] = this.objectId
        this.productPLU?.toMapFirst()?.let { productBOM["productPLU"] = it }
        productBOM["quantity"] = this.quantity
        this.childPLU?.toMapFirst()?.let { productBOM["childPLU"] = it }
        productBOM["productPLUId"] = this.productPLUId
        productBOM["childPLUId"] = this.childPLUId
        productBOM["isDirty"] = this.isDirty
        productBOM["isSLDirty"] = this.isSLDirty
        productBOM["deleted_at"] = this.deleted_at?.time
        productBOM["created_at"] = this.created_at?.time
        productBOM["updated_at"] = this.updated_at?.time

        this.created_by?.toMapFirst()?.let {
            productBOM.put("created_by", it)
        }
        this.updated_by?.toMapFirst()?.let {
            productBOM.put("updated_by", it)
        }
        this.deleted_by?.toMapFirst()?.let {
            productBOM.put("deleted_by", it)
        }
        return productBOM
    }
    /**
     * Writes the same keys as toMap; only the nested PLUs go through toMapOnce instead of
     * toMapFirst, and the user entries still use toMapFirst.
     */
    fun toMapFirst(): HashMap<String, Any?> {
        val productBOM: HashMap<String, Any?> = HashMap<String, Any?>()
        productBOM["id"] = this.id
        productBOM["objectId"] = this.objectId
        this.productPLU?.toMapOnce()?.let { productBOM["productPLU"] = it }
        productBOM["quantity"] = this.quantity
        this.childPLU?.toMapOnce()?.let { productBOM["childPLU"] = it }
        productBOM["productPLUId"] = this.productPLUId
        productBOM["childPLUId"] = this.childPLUId
        productBOM["isDirty"] = this.isDirty
        productBOM["isSLDirty"] = this.isSLDirty
        productBOM["deleted_at"] = this.deleted_at?.time
        productBOM["created_at"] = this.created_at?.time
        productBOM["updated_at"] = this.updated_at?.time

        this.created_by?.toMapFirst()?.let {
            productBOM.put("created_by", it)
        }
        this.updated_by?.toMapFirst()?.let {
            productBOM.put("updated_by", it)
        }
        this.deleted_by?.toMapFirst()?.let {
            productBOM.put("deleted_by", it)
        }
        return productBOM
    }
    /**
     * A leaner form that leaves out the flags, timestamps and users, and nests the PLUs through
     * toMapMini only when they are present.
     */
    fun toMapSKU(): HashMap<String, Any?> {
        val productBOM: HashMap<String, Any?> = HashMap<String, Any?>()
        productBOM["id"] = this.id
        productBOM["objectId"] = this.objectId
        productBOM["quantity"] = this.quantity
        productBOM["productPLUId"] = this.productPLUId
        productBOM["childPLUId"] = this.childPLUId

        this.productPLU?.toMapMini()?.let {
            productBOM["productPLU"] = it
        }
        this.childPLU?.toMapMini()?.let {
            productBOM["childPLU"] = it
        }
        return productBOM
    }

}
