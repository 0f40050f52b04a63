/*
 * Holds one receipt line, with its product identity, price, quantity, discount, cost and GP
 * figures, and converts it to and from a string-keyed map. createReceiptItemFromMap reads the flat
 * scalar keys back with hard casts and fills in defaults for absent keys. toMap writes every
 * field, plus nested maps for users, product, category and stock, and lists for options and BOMs.
 * toMapFirst writes a shallower map without timestamps, users, category or lists. None of the
 * nested objects or lists are read back by the factory, so a round trip keeps only the flat
 * fields.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

/**
 * Plain mutable holder: every field except id has a default, so an instance built with the
 * constructor is usable without the factory.
 */
class ReceiptItem {
    /**
     * toMap and toMapFirst both read id, so calling either before id is assigned throws
     * UninitializedPropertyAccessException; the factory always assigns it.
     */
    lateinit var id : String
    /**
     * Not read or written by any of the map conversions here, so it stays null after
     * createReceiptItemFromMap unless a caller sets it.
     */
    var receipt: Receipt?=null
    var deleted_at: Date?=null
    var created_at: Date?=null
    var updated_at: Date?=null
    /**
     * Like the other Date fields, stored in maps as epoch milliseconds via Date.time and rebuilt
     * with Date(Long).
     */
    var payReceiptAt: Date?=null
    /**
     * The user fields are written by toMap only and never restored by the factory.
     */
    var created_by: UserCashier?=null
    var updated_by: UserCashier?=null
    var deleted_by: UserCashier?=null
    /**
     * productPLU and category objects are not restored from a map; only the flat categoryId,
     * categoryName, productPLUId, pluCode and pluName strings are.
     */
    var productPLU: ProductPLU?=null
    var category: Category?=null
    var categoryId:String?=null
    var categoryName:String?=null
    var productPLUId:String?=null
    var pluCode:String?=null
    var serialNumber:String?=null
    var pluName:String?=null
    var price : Double = 0.0
    var cost :Double = 0.0
    var ratio : Double = 0.0
    var vatType : String = ""
    var skuType : String = ""
    var quantity : Double = 0.0
    var totalAmount: Double = 0.0
    var discountAmount: Double = 0.0
    var netAmount: Double = 0.0
    var indexSequence: Int = 0
    var payDateAtString : String = ""
    var isPrintToKitchen : Boolean = false
    var quantitySKU : Double = 0.0
    /**
     * Both lists default to empty and are written by toMap, but the factory does not read them, so
     * a loaded item always has empty lists.
     */
    var orderedOptions: ArrayList<OrderedOption>? = ArrayList()
    var orderedBOMs: ArrayList<OrderedBOM>? = ArrayList()
    var note: String?=null
    /**
     * These three cost fields stay null after loading when their key is absent, unlike the GP
     * fields below, which the factory turns into 0.0.
     */
    var totalCost : Double?=null
    var totalOptionCost : Double?=null
    var stdCost : Double?=null
    var serviceCharge : Boolean = false
    var discountBillPerQty : Double = 0.0
    var totalDiscountBill : Double = 0.0
    var source:String?=null
    var status:String?=null
    /**
     * toMap writes this through SKUStock.toMap() and toMapFirst through SKUStock.toMapFirst(); the
     * factory never restores it.
     */
    var SKUStock: ProductSKUStock?=null
    /**
     * Declared nullable, yet createReceiptItemFromMap sets 0.0 for a missing key, so after loading
     * these are never null.
     */
    var gpPercent : Double?=null
    var beforeGP: Double?=null
    var gpAmount : Double?=null
    var gpVAT: Double?=null
    var gpTotal: Double?=null

    companion object{
        /**
         * Absent or null keys fall back to defaults, but a present value of the wrong type throws
         * ClassCastException; for example, a price stored as the Long 5 instead of the Double 5.0
         * fails at "as Double".
         */
        fun createReceiptItemFromMap(map: Map<*,*>): ReceiptItem{
            val receiptItem = ReceiptItem()
            // A missing id gets a fresh Utility.randomKey(), so loading the same id-less map twice
            // yields two different ids.
            receiptItem.id = (map.get("id") ?:  Utility.randomKey()) as String
            // Timestamps must arrive as Long milliseconds; for example, 0L becomes the epoch,
            // while an Int value throws on the cast.
            var createdDate =  map.get("created_at")
            if(createdDate != null) {
                receiptItem.created_at = Date(createdDate as Long)
            }
            var deletedDate =  map.get("deleted_at")
            if(deletedDate != null) {
                receiptItem.deleted_at = Date(deletedDate as Long)
            }
            var updatedDate =  map.get("updated_at")
            if(updatedDate != null) {
                receiptItem.updated_at = Date(updatedDate as Long)
            }
            var categoryId = map.get("categoryId")
            if(categoryId != null){
             receiptItem.categoryId =   categoryId as String
            }
            var categoryName = map.get("categoryName")
            if(categoryName != null){
                receiptItem.categoryName =   categoryName as String
            }
            var productPLUId = map.get("productPLUId")
            if(productPLUId != null){
                receiptItem.productPLUId =   productPLUId as String
            }
            var pluCode = map.get("pluCode")
            if(pluCode!=null){
                receiptItem.pluCode = pluCode as String
            }
            var serialNumber = map.get("serialNumber")
            if(serialNumber != null){
                receiptItem.serialNumber = serialNumber as String
            }
            var pluName = map.get("pluName")
            if(pluName !=null){
                receiptItem.pluName = pluName as String
            }
            var source = map.get("source")
            if(source != null){
                receiptItem.source = source as String
            }
            var status = map.get("status")
            if(status != null){
                receiptItem.status = status as String
            }
            var price = map.get("price")
            // Numeric fields default to 0.0 when absent, and whole numbers must still be boxed as
            // Double to pass the cast.
            receiptItem.price = if(price != null) price as Double else 0.0
            var cost = map.get("cost")
            receiptItem.cost = if(cost != null) cost as Double else 0.0
            var ratio = map.get("ratio")
            receiptItem.ratio = if(ratio != null) ratio as Double else 0.0
            // Strings that are non-null fields fall back to the empty string rather than staying
            // unset.
            receiptItem.vatType = (map.get("vatType") ?: "") as String
            receiptItem.skuType = (map.get("skuType") ?: "")as String
            var quantity = map.get("quantity")
            receiptItem.quantity = if(quantity != null) quantity as Double else 0.0
            var totalAmount = map.get("totalAmount")
            receiptItem.totalAmount = if(totalAmount != null) totalAmount as Double else 0.0
            var discountAmount = map.get("discountAmount")
            receiptItem.discountAmount =  if(discountAmount != null) discountAmount as Double else 0.0
            var netAmount = map.get("netAmount")
            receiptItem.netAmount = if(netAmount != null) netAmount as Double else 0.0
            var indexSequence = map.get("indexSequence")
            // indexSequence is the one numeric field cast to Int, so a Long or Double value here
            // throws.
            receiptItem.indexSequence = if(indexSequence != null) indexSequence as Int else 0
            var payReceiptAtdate = map.get("payReceiptAt")
            if(payReceiptAtdate != null) {
                receiptItem.payReceiptAt = Date(payReceiptAtdate as Long)
            }
            receiptItem.payDateAtString = (map.get("payDateAtString") ?: "")as String

            // Boolean flags default to false when the key is missing.
            receiptItem.isPrintToKitchen = (map.get("isPrintToKitchen") ?: false) as Boolean
            var quantitySKU = map.get("quantitySKU")
            receiptItem.quantitySKU = if(quantitySKU != null) quantitySKU as Double else 0.0
            var note = map.get("note")
            if(note != null){
                receiptItem.note = note as String
            }
            var totalCost = map.get("totalCost")
            if(totalCost != null){
                receiptItem.totalCost = totalCost as Double
            }
            var totalOptionCost = map.get("totalOptionCost")
            if(totalOptionCost != null){
                receiptItem.totalOptionCost = totalOptionCost as Double
            }
            var stdCost = map.get("stdCost")
            if(stdCost != null){
                receiptItem.stdCost = stdCost as Double
            }
            receiptItem.serviceCharge =  (map.get("serviceCharge") ?: false) as Boolean
            var discountBillPerQty = map.get("discountBillPerQty")
            receiptItem.discountBillPerQty = if(discountBillPerQty != null) discountBillPerQty as Double else 0.0
            var totalDiscountBill = map.get("totalDiscountBill")
            receiptItem.totalDiscountBill = if(totalDiscountBill != null) totalDiscountBill as Double else 0.0
            var gpPercent = map.get("gpPercent")
            // Missing GP values become 0.0, so a map that never had GP data reads back the same as
            // one with explicit zeros.
            receiptItem.gpPercent = if(gpPercent != null) gpPercent as Double else 0.0

            var beforeGP = map.get("beforeGP")
            receiptItem.beforeGP = if(beforeGP != null) beforeGP as Double else 0.0

            var gpAmount = map.get("gpAmount")
            receiptItem.gpAmount = if(gpAmount != null) gpAmount as Double else 0.0

            var gpVAT = map.get("gpVAT")
            receiptItem.gpVAT = if(gpVAT != null) gpVAT as Double else 0.0

            var gpTotal = map.get("gpTotal")
            receiptItem.gpTotal = if(gpTotal != null) gpTotal as Double else 0.0
            return receiptItem
        }
    }


    /**
     * Scalar fields are always written, so null values appear as keys mapped to null. Nested
     * objects are added only when non-null, so their keys are absent instead.
     */
    fun toMap(): HashMap<String, Any?> {

        var receiptItemMap = HashMap<String, Any?>()
        receiptItemMap["id"] = id
        // Null dates are written as null through the safe call, matching the factory, which skips
        // null timestamps.
        receiptItemMap["deleted_at"] = deleted_at?.time
        receiptItemMap["created_at"] = created_at?.time
        receiptItemMap["updated_at"] = updated_at?.time
        receiptItemMap["payReceiptAt"] = payReceiptAt?.time
        // The if guard leaves the key out of the map entirely when the user is null, rather than
        // storing a null value.
        if(created_by !=null)
        receiptItemMap["created_by"] = created_by?.toMapFirst()
        if(updated_by !=null)
        receiptItemMap["updated_by"] = updated_by?.toMapFirst()
        if(deleted_by != null)
        receiptItemMap["deleted_by"] = deleted_by?.toMapFirst()
        if(productPLU!=null)
        receiptItemMap["productPLU"] = productPLU?.toMapFirst()
        if(category!=null)
        receiptItemMap["category"] =category?.toMap()
        receiptItemMap["categoryId"]=categoryId
        receiptItemMap["categoryName"] = categoryName
        receiptItemMap["productPLUId"] = productPLUId
        receiptItemMap["pluCode"] = pluCode
        receiptItemMap["serialNumber"] = serialNumber
        receiptItemMap["pluName"] = pluName
        receiptItemMap["price"]= price
        receiptItemMap["cost"]=cost
        receiptItemMap["ratio"] = ratio
        receiptItemMap["vatType"] = vatType
        receiptItemMap["skuType"] = skuType
        receiptItemMap["quantity"] = quantity
        receiptItemMap["totalAmount"]=totalAmount
        receiptItemMap["discountAmount"] = discountAmount
        receiptItemMap["netAmount"] = netAmount
        receiptItemMap["indexSequence"] = indexSequence
        receiptItemMap["payDateAtString"] = payDateAtString
        receiptItemMap["isPrintToKitchen"] = isPrintToKitchen
        receiptItemMap["quantitySKU"] = quantitySKU
        receiptItemMap["note"] = note
        receiptItemMap["totalCost"] = totalCost
        receiptItemMap["totalOptionCost"] = totalOptionCost
        receiptItemMap["stdCost"] = stdCost
        receiptItemMap["serviceCharge"] = serviceCharge
        receiptItemMap["discountBillPerQty"] = discountBillPerQty
        receiptItemMap["totalDiscountBill"] = totalDiscountBill
        receiptItemMap["source"] = source
        receiptItemMap["status"] = status
        if(SKUStock !=null)
        receiptItemMap["SKUStock"] = SKUStock?.toMap()
        // Copied into a local val so the null check smart-casts; the mutable property itself could
        // not be smart-cast.
        val options = orderedOptions
        if(options != null) {
            // Each option is turned into its own map, and a non-null empty list is written as an
            // empty list rather than omitted.
            var orderedOptionMaps = ArrayList<Map<String,Any?>>()
            options.forEach {
                orderedOptionMaps.add(it.toMap())
            }
            receiptItemMap["orderedOptions"] =  orderedOptionMaps
        }
        // Same copy-then-check pattern as the options, for the BOM list.
        val boms = orderedBOMs
        if(boms != null) {
            var orderedBOMMaps = ArrayList<Map<String,Any?>>()
            boms.forEach {
                orderedBOMMaps.add(it.toMap())
            }
            receiptItemMap["orderedBOMs"] = orderedBOMMaps
        }
        receiptItemMap["gpPercent"] = gpPercent
        receiptItemMap["beforeGP"] = beforeGP
        receiptItemMap["gpAmount"] = gpAmount
        receiptItemMap["gpVAT"] = gpVAT
        receiptItemMap["gpTotal"] = gpTotal
        return receiptItemMap
    }

    /**
     * Shallower form of toMap that leaves out dates, user fields, category, options and BOMs, and
     * uses toMapFirst for nested product and stock so their own maps stay shallow too.
     */
    fun toMapFirst(): HashMap<String, Any?> {

        var receiptItemMap = HashMap<String, Any?>()
        receiptItemMap["id"] = id
        if(productPLU!=null)
        receiptItemMap["productPLU"] = productPLU?.toMapFirst()
        receiptItemMap["categoryId"]=categoryId
        receiptItemMap["categoryName"] = categoryName
        receiptItemMap["productPLUId"] = productPLUId
        receiptItemMap["pluCode"] = pluCode
        receiptItemMap["serialNumber"] = serialNumber
        receiptItemMap["pluName"] = pluName
        receiptItemMap["price"]= price
        receiptItemMap["cost"]=cost
        receiptItemMap["ratio"] = ratio
        receiptItemMap["vatType"] = vatType
        receiptItemMap["skuType"] = skuType
        receiptItemMap["quantity"] = quantity
        receiptItemMap["totalAmount"]=totalAmount
        receiptItemMap["discountAmount"] = discountAmount
        receiptItemMap["netAmount"] = netAmount
        receiptItemMap["indexSequence"] = indexSequence
        receiptItemMap["payDateAtString"] = payDateAtString
        receiptItemMap["isPrintToKitchen"] = isPrintToKitchen
        receiptItemMap["quantitySKU"] = quantitySKU
        receiptItemMap["note"] = note
        receiptItemMap["totalCost"] = totalCost
        receiptItemMap["totalOptionCost"] = totalOptionCost
        receiptItemMap["stdCost"] = stdCost
        receiptItemMap["serviceCharge"] = serviceCharge
        receiptItemMap["discountBillPerQty"] = discountBillPerQty
        receiptItemMap["totalDiscountBill"] = totalDiscountBill
        receiptItemMap["source"] = source
        receiptItemMap["status"] = status
        if(SKUStock !=null)
        // Calls toMapFirst here, unlike toMap, which uses SKUStock.toMap().
        receiptItemMap["SKUStock"] = SKUStock?.toMapFirst()
        receiptItemMap["gpPercent"] = gpPercent
        receiptItemMap["beforeGP"] = beforeGP
        receiptItemMap["gpAmount"] = gpAmount
        receiptItemMap["gpVAT"] = gpVAT
        receiptItemMap["gpTotal"] = gpTotal
        return receiptItemMap
    }

}
