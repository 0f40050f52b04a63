/*
 * Links an OptionItem to a ProductPLU with a ratio and audit fields, and converts that link to and
 * from plain string-keyed maps. createFromMap rebuilds the scalar fields and the option item and
 * PLU from their nested maps, and turns timestamps from epoch-millisecond Longs into Dates. toMap
 * and toMapOnce write those fields back and nest the linked objects through their own map
 * methods; the audit users are not read back.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class OptionItemProduct{

    /**
     * Left unset when the map has no "id", in which case toMap and toMapOnce throw
     * UninitializedPropertyAccessException when they read it.
     */
    lateinit var id: String
    var objectId: String? = null
    var optionItem: OptionItem? = null
    var productPLU: ProductPLU? = null
    var ratio = 0.0

    var isSLDirty = false
    var deleted_at: Date? = null
    var deleted_by: UserCashier? = null
    var created_at: Date? = null
    var created_by: UserCashier? = null
    var updated_at: Date? = null
    var updated_by: UserCashier? = null

    companion object {
        fun createFromMap(map: Map<String, Any>): OptionItemProduct {
            val optionItemProduct = OptionItemProduct()

            // Each key is applied only when it is present and non-null. A value of another type,
            // such as an Int for ratio, throws ClassCastException at the cast.
            map["id"]?.let {
                optionItemProduct.id = it as String
            }

            map["objectId"]?.let {
                optionItemProduct.objectId = it as String
            }

            map["isSLDirty"]?.let{
                optionItemProduct.isSLDirty = it as Boolean
            }

            // Timestamps arrive as epoch milliseconds, so 1000L becomes Date(1000), and toMap
            // writes 1000 back.
            map["updated_at"]?.let{
                optionItemProduct.updated_at = Date(it as Long)
            }

            map["deleted_at"]?.let{
                optionItemProduct.deleted_at = Date(it as Long)
            }

            map["created_at"]?.let{
                optionItemProduct.created_at = Date(it as Long)
            }

            map["ratio"]?.let {
                optionItemProduct.ratio = it as Double
            }

            @Suppress("UNCHECKED_CAST")
            map["optionItem"]?.let { optionItemProduct.optionItem = OptionItem.createFromMap(it as Map<String, Any?>) }
            @Suppress("UNCHECKED_CAST")
            map["productPLU"]?.let { optionItemProduct.productPLU = ProductPLU.createProductPLUFromMap(it as Map<String, Any>) }

            return optionItemProduct
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val optionItemProduct = HashMap<String, Any?>()
        optionItemProduct["id"] = id
        optionItemProduct["objectId"] = objectId
        optionItemProduct["ratio"] = ratio

        optionItemProduct["isSLDirty"] = isSLDirty
        optionItemProduct["deleted_at"] = deleted_at?.time
        optionItemProduct["created_at"] = created_at?.time
        optionItemProduct["updated_at"] = updated_at?.time

        optionItem?.let { optionItemProduct["optionItem"] = it.toMapOnce() }
        productPLU?.let { optionItemProduct["productPLU"] = it.toMapFirst() }
        created_by?.let { optionItemProduct["created_by"] = it.toMapFirst() }
        updated_by?.let { optionItemProduct["updated_by"] = it.toMapFirst() }
        deleted_by?.let { optionItemProduct["deleted_by"] = it.toMapFirst() }

        return optionItemProduct
    }

    /**
     * A reduced form holding id, objectId, ratio and the two linked objects, without the dirty
     * flag, timestamps or user references.
     */
    fun toMapOnce(): HashMap<String, Any?> {
        val optionItemProduct = HashMap<String, Any?>()
        optionItemProduct["id"] = id
        optionItemProduct["objectId"] = objectId
        optionItemProduct["ratio"] = ratio

        optionItem?.let { optionItemProduct["optionItem"] = it.toMapOnce() }
        productPLU?.let { optionItemProduct["productPLU"] = it.toMapFirst() }

        return optionItemProduct
    }
}
