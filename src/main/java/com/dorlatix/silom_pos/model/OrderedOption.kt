/*
 * Converts an option chosen for an ordered receipt item to and from a string-keyed map. toMap
 * writes every scalar field and nests the linked ReceiptItem in its reduced toMapFirst form. It
 * adds the PLU string only when one is set. createFromMap reads the scalar keys back but never
 * rebuilds receiptItem. id must be assigned before toMap is called.
 */
package com.dorlatix.silom_pos.model

import java.util.HashMap

class OrderedOption {


    /**
     * Has no default, so createFromMap leaves it unset when the map lacks "id", and toMap then
     * throws UninitializedPropertyAccessException when it reads it.
     */
    lateinit var id: String
    var objectId: String? = null
    var receiptItemId: String? = null
    var optionItemId: String? = null
    var optionItemName: String? = null
    var activeOptionId: String? = null
    var itemInGroupId: String? = null
    var optionProductPLUData: String? = null

    var price: Double? = null
    var cost: Double? = null

    /**
     * One unit by default; a map read by createFromMap without a "quantity" key keeps this 1.0.
     */
    var quantity: Double = 1.0

    var receiptItem: ReceiptItem? = null

    fun toMap(): HashMap<String, Any?> {
        val modelMap = HashMap<String, Any?>()

        modelMap.put("id", id)
        modelMap.put("objectId", objectId)
        modelMap.put("receiptItemId", receiptItemId)
        modelMap.put("optionItemId", optionItemId)
        modelMap.put("optionItemName", optionItemName)
        modelMap.put("activeOptionId", activeOptionId)
        modelMap.put("itemInGroupId", itemInGroupId)
        modelMap.put("price", price)

        modelMap.put("cost", cost)


        modelMap.put("quantity", quantity)

        // Unlike the scalar fields, which are written even when null, the receiptItem and
        // optionProductPLUData keys are left out entirely when their values are null.
        if (receiptItem != null) {
            modelMap.put("receiptItem", receiptItem!!.toMapFirst())
        }
        if (optionProductPLUData != null) {
            modelMap.put("optionProductPLUData", optionProductPLUData)
        }


        return modelMap
    }

    companion object {

        /**
         * Each key is copied only when its value is non-null, so absent keys keep the defaults
         * above. The casts are exact: a price stored as the Int 5 rather than 5.0 throws
         * ClassCastException instead of converting.
         */
        fun createFromMap(map: Map<String, Any>): OrderedOption {
            val model = OrderedOption()
            if (map["id"] != null) {
                model.id = map["id"] as String
            }
            if (map["objectId"] != null) {
                model.objectId = map["objectId"] as String
            }
            if (map["receiptItemId"] != null) {
                model.receiptItemId = map["receiptItemId"] as String
            }
            if (map["optionItemId"] != null) {
                model.optionItemId = map["optionItemId"] as String
            }
            if (map["optionItemName"] != null) {
                model.optionItemName = map["optionItemName"] as String
            }
            if (map["activeOptionId"] != null) {
                model.activeOptionId = map["activeOptionId"] as String
            }
            if (map["itemInGroupId"] != null) {
                model.itemInGroupId = map["itemInGroupId"] as String
            }
            if (map["optionProductPLUData"] != null) {
                model.optionProductPLUData = map["optionProductPLUData"] as String
            }

            if (map["price"] != null) {
                model.price = map["price"] as Double
            }
            if (map["cost"] != null) {
                model.cost = map["cost"] as Double
            }

            if (map["quantity"] != null) {
                model.quantity = map["quantity"] as Double
            }
            return model
        }
    }
}
