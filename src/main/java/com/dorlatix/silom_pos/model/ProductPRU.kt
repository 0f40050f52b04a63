/*
 * ProductPRU holds a pricing-unit record linked to a product SKU and PLU. It is built from a
 * stored map and written back to maps at three levels of detail. createProductPRUFromMap reads
 * each key on its own, casts the value to its Kotlin type and reads dates as epoch milliseconds.
 * toMap and toMapFirst both embed the label, type, SKU and PLU, using the held object when one is
 * set and otherwise a controller lookup by id; they differ in which PLU view they embed. toMapSKU
 * keeps only scalar fields and ids.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.controller.ProductController
import com.dorlatix.silom_pos.controller.ProductPLUController
import com.dorlatix.silom_pos.controller.ProductPRULabelController
import com.dorlatix.silom_pos.controller.ProductPRUTypeController
import com.dorlatix.silom_pos.utility.Utility

import java.util.Date
import java.util.HashMap

class ProductPRU{
    /**
     * All three map methods read id, so calling them before it is assigned throws
     * UninitializedPropertyAccessException; createProductPRUFromMap always assigns it.
     */
    lateinit var id: String
    var objectId: String? = null
    var PRULabel: ProductPRULabel? = null
    var PRUType: ProductPRUType? = null
    var PRUName: String? = null
    /**
     * Defaults to 1.0 and keeps that value when the source map has no packQty key.
     */
    var packQty: Double = 1.0
    var packUc: Double = 0.0
    var exceedUc: Double = 0.0
    var netMargin: Double = 0.0
    var margin: Double = 0.0
    var stdCost: Double = 0.0
    var piority: Int = 0
    var enabled: Boolean = false
    /**
     * The map methods copy isDirty and isSLDirty in and out unchanged; nothing in this class
     * changes them.
     */
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var fromDate: Date? = null
    var toDate: Date? = null
    /**
     * When serializing, a set productPLU or productSKU object takes precedence over the matching
     * id field.
     */
    var productPLU: ProductPLU? = null
    var productSKU: ProductSKU? = null
    var productSKUId: String? = null
    var productPLUId: String? = null
    var created_at:Date? = null
    var updated_at:Date? = null
    var deleted_at:Date? = null
    var created_by:UserCashier? = null
    var updated_by:UserCashier? = null
    var deleted_by:UserCashier? = null



    companion object {
        /**
         * An absent key leaves the field's default in place, but a present key with another
         * runtime type throws ClassCastException. For example, packQty stored as the Int 2 fails
         * the Double cast rather than widening to 2.0. PRULabel, PRUType, productPLU, productSKU
         * and the user fields are never set here.
         */
        fun createProductPRUFromMap(map: Map<String, Any?>): ProductPRU {
            val productPRU = ProductPRU()
            productPRU.apply {
                // A missing id or objectId gets a fresh Utility.randomKey(), so the result always
                // has both.
                id = (map["id"] ?: Utility.randomKey()) as String
                objectId = (map["objectId"] ?: Utility.randomKey()) as String
                map["productPLUId"]?.let{
                    productPLUId = it as String
                }
                map["isDirty"]?.let{ isDirty = it as Boolean }
                map["isSLDirty"]?.let{ isSLDirty = it as Boolean }
                // Dates arrive as Long milliseconds, the same form the map methods write through
                // Date.time.
                map["updated_at"]?.let{ updated_at = Date(it as Long) }
                map["deleted_at"]?.let{ deleted_at = Date(it as Long) }
                map["created_at"]?.let{ created_at = Date(it as Long) }
                map["fromDate"]?.let{ fromDate = Date(it as Long) }
                map["toDate"]?.let{ toDate = Date(it as Long) }

                map["PRUName"]?.let { PRUName = it as String }
                map["packQty"]?.let { packQty = it as Double }
                map["packUc"]?.let { packUc = it as Double }
                map["exceedUc"]?.let { exceedUc = it as Double }
                map["netMargin"]?.let { netMargin = it as Double }
                map["margin"]?.let { margin = it as Double }
                map["stdCost"]?.let { stdCost = it as Double }
                map["piority"]?.let { piority = it as Int }
                map["enabled"]?.let { enabled = it as Boolean }
                map["productSKUId"]?.let{ productSKUId = it as String }
                map["productPLUId"]?.let{ productPLUId = it as String }
            }
            return productPRU
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        // A null PRULabel is replaced by the controller's entry for id "1", so the map carries
        // that entry rather than null; PRUType below works the same way.
        map["PRULabel"] = PRULabel?.toMapSKU() ?: ProductPRULabelController.getProductPRULabelSKU("1")
        map["PRUType"] = PRUType?.toMapSKU() ?: ProductPRUTypeController.getProductPRUTypeSKU("1")
        map["PRUName"] = PRUName
        map["packQty"] = packQty
        map["packUc"] = packUc
        map["exceedUc"] = exceedUc
        map["netMargin"] = netMargin
        map["margin"] = margin
        map["stdCost"] = stdCost
        map["piority"] = piority
        map["enabled"] = enabled
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        // Each id falls back to the held object's id, as in toMapFirst and toMapSKU.
        map["productSKUId"] = this.productSKUId ?: productSKU?.id
        map["productPLUId"] = this.productPLUId ?: productPLU?.id
        // The first true branch wins: a held object is embedded directly; otherwise an id triggers
        // a lookup. A null lookup result leaves the key out of the map rather than storing null.
        when {
            productSKU != null -> {
                map["productSKU"] = productSKU!!.toMapProductOnly()
            }
            productSKUId != null -> {
                val mapProductSKU = ProductController.getProductSKUById(productSKUId!!)
                mapProductSKU?.let {
                    map["productSKU"] = mapProductSKU
                }
            }
        }
        when {
            productPLU != null -> {
                map["productPLU"] = productPLU!!.toMapFirst()
            }
            productPLUId != null -> {
                val mapProductPLU = ProductPLUController.getProductPLUById(productPLUId!!)
                mapProductPLU?.let {
                    map["productPLU"] = mapProductPLU
                }
            }
        }
        // Null dates are written as null entries, whereas null created_by, updated_by or
        // deleted_by leave their keys out.
        map["fromDate"] = fromDate?.time
        map["toDate"] = toDate?.time
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        return map
    }

    fun toMapFirst(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["PRULabel"] = PRULabel?.toMapSKU() ?: ProductPRULabelController.getProductPRULabelSKU("1")
        map["PRUType"] = PRUType?.toMapSKU() ?: ProductPRUTypeController.getProductPRUTypeSKU("1")
        map["PRUName"] = PRUName
        map["packQty"] = packQty
        map["packUc"] = packUc
        map["exceedUc"] = exceedUc
        map["netMargin"] = netMargin
        map["margin"] = margin
        map["stdCost"] = stdCost
        map["piority"] = piority
        map["enabled"] = enabled
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        // Falls back to the held object's id, so the id is present even when only productSKU was
        // assigned.
        map["productSKUId"] = productSKUId ?: productSKU?.id
        map["productPLUId"] = productPLUId ?: productPLU?.id
        when {
            productSKU != null -> {
                map["productSKU"] = productSKU!!.toMapProductOnly()
            }
            productSKUId != null -> {
                val mapProductSKU = ProductController.getProductSKUById(productSKUId!!)
                mapProductSKU?.let {
                    map["productSKU"] = mapProductSKU
                }
            }
        }
        when {
            productPLU != null -> {
                // Uses toMapNonPRU and getProductPLUByIdOnPRU, where toMap uses toMapFirst and
                // getProductPLUById.
                map["productPLU"] = productPLU!!.toMapNonPRU()
            }
            productPLUId != null -> {
                val mapProductPLU = ProductPLUController.getProductPLUByIdOnPRU(productPLUId!!)
                mapProductPLU?.let {
                    map["productPLU"] = mapProductPLU
                }
            }
        }
        map["toDate"] = toDate?.time
        map["fromDate"] = fromDate?.time
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        return map
    }


    /**
     * Writes no dates, dirty flags, users or nested SKU and PLU maps. The label and type still use
     * the same "1" fallback, and each id falls back to the held object's id.
     */
    fun toMapSKU(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["PRULabel"] =
            PRULabel?.toMapSKU() ?: ProductPRULabelController.getProductPRULabelSKU("1")
        map["PRUType"] = PRUType?.toMapSKU() ?: ProductPRUTypeController.getProductPRUTypeSKU("1")
        map["PRUName"] = PRUName
        map["packQty"] = packQty
        map["packUc"] = packUc
        map["exceedUc"] = exceedUc
        map["netMargin"] = netMargin
        map["margin"] = margin
        map["stdCost"] = stdCost
        map["piority"] = piority
        map["enabled"] = enabled
        map["productSKUId"] = productSKUId ?: productSKU?.id
        map["productPLUId"] = productPLUId ?: productPLU?.id
        return map
    }

}
