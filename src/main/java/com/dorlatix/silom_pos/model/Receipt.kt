/*
 * Receipt is one point-of-sale receipt: its ids, audit timestamps, status, amounts for VAT,
 * service charge, discount, rounding and GP, and links to the cashier, device, payment, items,
 * member and order. createReceiptFromMap builds an instance from a loosely typed map, and the
 * toMap family turns an instance back into a HashMap, each method giving a different subset of
 * keys to a different caller. Dates go both ways as epoch milliseconds (Long). Nested objects are
 * written through their own toMap or toMapFirst; createReceiptFromMap reads back the device,
 * cashier, payment, items and member, and drops the other nested objects.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

class Receipt {
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     * Every toMap variant reads it first, so a Receipt made with the bare constructor must get an
     * id before it is serialized; createReceiptFromMap always assigns one.
     */
    lateinit var id: String
    var objectId: String? = null
    /**
     * Both flags are copied unchanged from and into maps, and only toMap, toMapOnly and
     * toMapCashRound write them out; nothing shown here sets them otherwise.
     */
    var isDirty = false
    var isSLDirty = false
    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var pos: PosDevice? = null
    var receiptNumber: String? = null
    /**
     * The constructor leaves this empty, but createReceiptFromMap defaults it to "O". The codes
     * "W" and "D" also decide whether an order number is generated during parsing.
     */
    var receiptStatus: String = ""
    var netAmountIncVAT = 0.0
    var netAmountVATTotal = 0.0
    var netAmountNonVAT = 0.0
    var quantityNonVAT = 0.0
    var quantityIncVAT = 0.0
    var netAmount = 0.0
    var discountAmount = 0.0
    var grandTotal = 0.0
    var vatAmount = 0.0
    var vatBase = 0.0
    var serviceCharge = 0.0
    var serviceChargePercent = 0.0
    var remark: String? = null
    var netAmountIncServiceCharge = 0.0
    var queueIndex = 0
    var holdReceiptAt: Date? = null
    var payReceiptAt: Date? = null
    var guest = 0
    var numCust = 0
    var receiptBy: UserCashier? = null
    var payment: Payment? = null
    /**
     * A null list leaves the "receiptItems" key out of every map, while an empty list gives an
     * empty list under that key.
     */
    var receiptItems: ArrayList<ReceiptItem>? = null
    var roundingValue = 0.0
    var typeOfOrder = 0
    var netTotalIncVAT = 0.0
    var netTotalNonVAT = 0.0
    var netTotal = 0.0
    /**
     * totalCost and netProfit stay null when the parsed map lacks them, so consumers must accept
     * null here, unlike the plain Double amounts, which are always numbers.
     */
    var totalCost: Double? = null
    var netProfit: Double? = null
    var tableName: String? = null
    var orderNo: String? = null
    var member: Member? = null
    var redeemInfo: String? = null
    var attach: String? = null
    var isSumaryFinish = false
    var discountItem = 0.0
    var logaPoint = 0.0
    var orderedBy: String? = null
    var tableId: String? = null
    var isVATIncluded = false
    var productPRUType: ProductPRUType? = null
    var productPRUTypeId: String? = null
    /**
     * The GP fields are declared nullable, but createReceiptFromMap sets each to 0.0 when its key
     * is missing or null. A receipt that is only parsed never holds null here; one built in code
     * can, and then toMap writes null under these keys.
     */
    var gpPercent: Double? = null
    var beforeGP: Double? = null
    var gpAmount: Double? = null
    var gpVAT: Double? = null
    var gpTotal: Double? = null
    var totalOptionCost: Double? = null
    /**
     * Written only by toMap and toMapOnly, and never restored by createReceiptFromMap.
     */
    var order: Order? = null

    companion object {
        /**
         * Each value is read with an unchecked cast, so its runtime type must match exactly:
         * Double for amounts, Int for counts, Long for timestamps, String for text and Boolean for
         * flags. A key whose value has another type throws ClassCastException; for example,
         * "netAmount" mapped to the Int 100 fails where 100.0 succeeds. Missing keys fall back to
         * defaults instead.
         */
        fun createReceiptFromMap(map: Map<String, Any?>): Receipt {
            val receipt = Receipt()
            // When the keys are absent, id and objectId each get a separate random key, so they
            // differ from each other and from any earlier parse of the same map.
            receipt.id = (map["id"] ?: Utility.randomKey()) as String
            receipt.objectId = (map["objectId"] ?: Utility.randomKey()) as String
            receipt.isDirty = map["isDirty"] as Boolean? ?: false
            receipt.isSLDirty = map["isSLDirty"] as Boolean? ?: false
            // A null value or the Int 0 leaves the date null. Any other value must be a Long of
            // epoch milliseconds, which goes straight into Date. The same rule holds for
            // deleted_at and updated_at.
            val created_at = map["created_at"]
            if (created_at != null && created_at != 0) {
                receipt.created_at = Date(created_at as Long)
            }
            val deleted_at = map["deleted_at"]
            if (deleted_at != null && deleted_at != 0) {
                receipt.deleted_at = Date(deleted_at as Long)
            }
            val updated_at = map["updated_at"]
            if (updated_at != null && updated_at != 0) {
                receipt.updated_at = Date(updated_at as Long)
            }
            // Status is read before the order-number branch because that branch depends on it. A
            // missing status becomes "O", which matches neither branch, so orderNo stays unset
            // unless the map supplies it later.
            receipt.receiptNumber = map["receiptNumber"] as String?
            receipt.receiptStatus = map["receiptStatus"] as String? ?: "O"
            // Waiting and delivery receipts always get an order number
            if (receipt.receiptStatus == "W") {
                // A map with receiptStatus "W" and no orderNo gets a number from
                // Utility.createNo("W"). The later orderNo check leaves that number alone because
                // the key is absent. With "D", the prefix passed is empty instead.
                receipt.orderNo = map["orderNo"] as String? ?: Utility.createNo("W")
            } else if (receipt.receiptStatus == "D") {
                receipt.orderNo = map["orderNo"] as String? ?: Utility.createNo("")
            }
            // Missing or null amounts become 0.0, so the totals read back from a sparse map are
            // zeros and not nulls.
            receipt.netAmountIncVAT = map["netAmountIncVAT"] as Double? ?: 0.0
            receipt.netAmountVATTotal = map["netAmountVATTotal"] as Double? ?: 0.0
            receipt.netAmountNonVAT = map["netAmountNonVAT"] as Double? ?: 0.0
            receipt.quantityNonVAT = map["quantityNonVAT"] as Double? ?: 0.0
            receipt.quantityIncVAT = map["quantityIncVAT"] as Double? ?: 0.0
            receipt.netAmount = map["netAmount"] as Double? ?: 0.0
            receipt.discountAmount = map["discountAmount"] as Double? ?: 0.0
            receipt.grandTotal = map["grandTotal"] as Double? ?: 0.0
            receipt.vatAmount = map["vatAmount"] as Double? ?: 0.0
            receipt.vatBase = map["vatBase"] as Double? ?: 0.0
            receipt.serviceCharge = map["serviceCharge"] as Double? ?: 0.0
            receipt.serviceChargePercent = map["serviceChargePercent"] as Double? ?: 0.0
            receipt.roundingValue = map["roundingValue"] as Double? ?: 0.0
            // typeOfOrder, queueIndex, guest and numCust must arrive as Int; a Long or Double
            // under these keys throws on the cast.
            receipt.typeOfOrder = map["typeOfOrder"] as Int? ?: 0
            receipt.productPRUTypeId = map["productPRUTypeId"] as String?
            receipt.gpPercent = map["gpPercent"] as Double? ?: 0.0
            receipt.beforeGP = map["beforeGP"] as Double? ?: 0.0
            receipt.gpAmount = map["gpAmount"] as Double? ?: 0.0
            receipt.gpVAT = map["gpVAT"] as Double? ?: 0.0
            receipt.gpTotal = map["gpTotal"] as Double? ?: 0.0
            receipt.totalOptionCost = map["totalOptionCost"] as Double? ?: 0.0
            // Optional strings are assigned only when present, so absent keys keep the
            // constructor's null rather than failing on a non-null cast.
            if (map["remark"] != null) {
                receipt.remark = map["remark"] as String
            }
            // Here only null is skipped, not the Int 0 as for the audit timestamps, so any value
            // present must be a Long.
            if (map["holdReceiptAt"] != null) {
                receipt.holdReceiptAt = Date(map["holdReceiptAt"] as Long)
            }
            // The cast sits in a try, so a value that is not a Long leaves payReceiptAt null
            // instead of aborting the whole parse, unlike every other timestamp.
            val payReceiptAt = map["payReceiptAt"]
            if (payReceiptAt != null && payReceiptAt != 0) {
                try {
                    receipt.payReceiptAt = Date(payReceiptAt as Long)
                } catch (e: Exception) {
                    // Ignore
                }
            }
            // Read from the same flat map as the other totals, so it follows the 0.0 default for
            // missing keys.
            receipt.netAmountIncServiceCharge = map["netAmountIncServiceCharge"] as Double? ?: 0.0
            receipt.queueIndex = map["queueIndex"] as Int? ?: 0
            receipt.guest = map["guest"] as Int? ?: 0
            receipt.numCust = map["numCust"] as Int? ?: 0
            receipt.netTotalIncVAT = map["netTotalIncVAT"] as Double? ?: 0.0
            receipt.netTotalNonVAT = map["netTotalNonVAT"] as Double? ?: 0.0
            receipt.netTotal = map["netTotal"] as Double? ?: 0.0
            // Assigned only when present, so these stay null, not 0.0, when the map lacks them.
            // Reports can then tell an uncomputed cost from a zero one.
            if (map["totalCost"] != null) {
                receipt.totalCost = map["totalCost"] as Double
            }
            if (map["netProfit"] != null) {
                receipt.netProfit = map["netProfit"] as Double
            }
            if (map["tableName"] != null) {
                receipt.tableName = map["tableName"] as String
            }
            // This overrides the order number only when the map carries one. For "W" and "D"
            // receipts the value is the same one the earlier branch already took, so the generated
            // number is never replaced by null.
            if (map["orderNo"] != null) {
                receipt.orderNo = map["orderNo"] as String
            }
            if (map["redeemInfo"] != null) {
                receipt.redeemInfo = map["redeemInfo"] as String
            }
            if (map["attach"] != null) {
                receipt.attach = map["attach"] as String
            }
            // The key keeps the field's own spelling, so maps written by the toMap methods read
            // back correctly.
            receipt.isSumaryFinish = map["isSumaryFinish"] as Boolean? ?: false
            receipt.discountItem = map["discountItem"] as Double? ?: 0.0
            receipt.logaPoint = map["logaPoint"] as Double? ?: 0.0
            if (map["orderedBy"] != null) {
                receipt.orderedBy = map["orderedBy"] as String
            }
            if (map["tableId"] != null) {
                receipt.tableId = map["tableId"] as String
            }
            // The device, cashier, payment, items and member are read back when the map nests
            // them, so a stored receipt keeps them; created_by, updated_by, deleted_by,
            // productPRUType and order are not, and callers must attach these separately.
            receipt.isVATIncluded = map["isVATIncluded"] as Boolean? ?: false
            (map["pos"] as Map<*, *>?)?.let { receipt.pos = PosDevice.createPosDeviceFromMap(it) }
            (map["receiptBy"] as Map<String, Any?>?)?.let { receipt.receiptBy = UserCashier.createFromMap(it) }
            (map["payment"] as Map<String, *>?)?.let { receipt.payment = Payment.createPaymentFromMap(it) }
            (map["member"] as Map<String, Any>?)?.let { receipt.member = Member.createMemberFromMap(it) }
            (map["receiptItems"] as List<*>?)?.let { items ->
                receipt.receiptItems = ArrayList(items.map { ReceiptItem.createReceiptItemFromMap(it as Map<*, *>) })
            }
            return receipt
        }
    }

    /**
     * This is the fullest serialization: every scalar field plus nested maps for users
     * (toMapFirst), device, payment, items, member, productPRUType and order (toMap). Null nested
     * objects leave their key out, while null scalar fields are written as explicit nulls.
     */
    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Reads the lateinit id, so this throws if id was never assigned.
        map["id"] = id
        map["objectId"] = objectId
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        // Dates become epoch-millisecond Longs, the form createReceiptFromMap expects, and null
        // dates stay null.
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        // Users go through toMapFirst and not toMap, here and in every other variant that includes
        // them.
        if (created_by != null) {
            map["created_by"] = created_by!!.toMapFirst()
        }
        if (updated_by != null) {
            map["updated_by"] = updated_by!!.toMapFirst()
        }
        if (deleted_by != null) {
            map["deleted_by"] = deleted_by!!.toMapFirst()
        }
        // The device is written with its full toMap.
        if (pos != null) {
            map["pos"] = pos!!.toMap()
        }
        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["remark"] = remark
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        map["holdReceiptAt"] = holdReceiptAt?.time
        map["payReceiptAt"] = payReceiptAt?.time
        if (receiptBy != null) {
            map["receiptBy"] = receiptBy!!.toMapFirst()
        }
        // Copying to a local val lets the compiler smart-cast the mutable property. A payment
        // whose id is empty is left out entirely, as if there were none.
        val payment: Payment? = payment
        if (payment != null && payment.id.isNotEmpty()) {
            map["payment"] = payment.toMap()
        }
        // Items use their full toMap here, while toMapReport and toMapTable use toMapFirst for
        // each item.
        if (receiptItems != null) {
            val maps = ArrayList<Any?>()
            for (receiptItem in receiptItems!!) {
                maps.add(receiptItem.toMap())
            }
            map["receiptItems"] = maps
        }
        if (member != null) {
            map["member"] = member!!.toMap()
        }
        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        // Null cost and profit values are written as explicit nulls, so the keys are always
        // present in this map.
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["tableName"] = tableName
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["logaPoint"] = logaPoint
        map["orderedBy"] = orderedBy
        map["tableId"] = tableId
        map["isVATIncluded"] = isVATIncluded

        // productPRUType is nested only when set, but productPRUTypeId is always written, so the
        // id can appear without the object.
        if (productPRUType != null) {
            map["productPRUType"] = productPRUType!!.toMap()
        }
        map["productPRUTypeId"] = productPRUTypeId
        map["gpPercent"] = gpPercent
        map["beforeGP"] = beforeGP
        map["gpAmount"] = gpAmount
        map["gpVAT"] = gpVAT
        map["gpTotal"] = gpTotal
        map["totalOptionCost"] = totalOptionCost

        // The order map appears only here and in toMapOnly.
        if (order != null) {
            map["order"] = order!!.toMap()
        }

        // redeemInfo and attach are added only when non-null, so a missing key means null.
        // toMapReport writes both keys every time, even as null.
        if (redeemInfo != null) {
            map["redeemInfo"] = redeemInfo
        }
        if (attach != null) {
            map["attach"] = attach
        }
        return map
    }

    /**
     * This builds the report view: no dirty flags, no created, updated or deleted timestamps, no
     * users, device, payment, member or order. Items are included in their toMapFirst form.
     */
    fun toMapReport(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["remark"] = remark
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        // Only the hold and pay times are carried, as epoch milliseconds or null.
        map["holdReceiptAt"] = holdReceiptAt?.time
        map["payReceiptAt"] = payReceiptAt?.time
        // Each item uses toMapFirst here, not the full toMap.
        if (receiptItems != null) {
            val maps = ArrayList<Any?>()
            for (receiptItem in receiptItems!!) {
                maps.add(receiptItem.toMapFirst())
            }
            map["receiptItems"] = maps
        }
        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["tableName"] = tableName
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["logaPoint"] = logaPoint
        map["orderedBy"] = orderedBy
        map["tableId"] = tableId
        map["isVATIncluded"] = isVATIncluded
        // Both are written unconditionally, so the keys exist even when their values are null.
        map["redeemInfo"] = redeemInfo
        map["attach"] = attach

        if (productPRUType != null) {
            map["productPRUType"] = productPRUType!!.toMap()
        }
        map["productPRUTypeId"] = productPRUTypeId
        map["gpPercent"] = gpPercent
        map["beforeGP"] = beforeGP
        map["gpAmount"] = gpAmount
        map["gpVAT"] = gpVAT
        map["gpTotal"] = gpTotal
        map["totalOptionCost"] = totalOptionCost
        return map
    }

    /**
     * Same as toMap except that receiptItems is never written.
     */
    fun toMapOnly(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        if (created_by != null) {
            map["created_by"] = created_by!!.toMapFirst()
        }
        if (updated_by != null) {
            map["updated_by"] = updated_by!!.toMapFirst()
        }
        if (deleted_by != null) {
            map["deleted_by"] = deleted_by!!.toMapFirst()
        }
        if (pos != null) {
            map["pos"] = pos!!.toMap()
        }
        // Unlike toMap, the payment is included whenever it is non-null, even if its id is empty.
        if (payment != null) {
            map["payment"] = payment!!.toMap()
        }
        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["remark"] = remark
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        map["holdReceiptAt"] = holdReceiptAt?.time
        map["payReceiptAt"] = payReceiptAt?.time
        if (receiptBy != null) {
            map["receiptBy"] = receiptBy!!.toMapFirst()
        }
        // The member is nested with its toMap when present, as in toMap.
        if (member != null) {
            map["member"] = member!!.toMap()
        }
        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["tableName"] = tableName
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["logaPoint"] = logaPoint
        map["orderedBy"] = orderedBy
        map["tableId"] = tableId
        map["isVATIncluded"] = isVATIncluded
        if (productPRUType != null) {
            map["productPRUType"] = productPRUType!!.toMap()
        }
        map["productPRUTypeId"] = productPRUTypeId
        map["gpPercent"] = gpPercent
        map["beforeGP"] = beforeGP
        map["gpAmount"] = gpAmount
        map["gpVAT"] = gpVAT
        map["gpTotal"] = gpTotal
        map["totalOptionCost"] = totalOptionCost

        if (order != null) {
            map["order"] = order!!.toMap()
        }

        if (redeemInfo != null) {
            map["redeemInfo"] = redeemInfo
        }
        if (attach != null) {
            map["attach"] = attach
        }
        return map
    }

    /**
     * This builds the payment-report view. Of the timestamps, only deleted_at is kept, besides the
     * hold and pay times. There are no items, productPRUType, GP fields, redeemInfo or attach.
     */
    fun toMapReportPayment(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        // deleted_at is written as epoch milliseconds or null.
        map["deleted_at"] = deleted_at?.time
        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["remark"] = remark
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        map["holdReceiptAt"] = holdReceiptAt?.time
        map["payReceiptAt"] = payReceiptAt?.time
        if (receiptBy != null) {
            map["receiptBy"] = receiptBy!!.toMapFirst()
        }
        // The same rule as toMap: a payment with an empty id is dropped.
        val payment: Payment? = payment
        if (payment != null && payment.id.isNotEmpty()) {
            map["payment"] = payment.toMap()
        }
        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["tableName"] = tableName
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["logaPoint"] = logaPoint
        map["orderedBy"] = orderedBy
        map["tableId"] = tableId
        map["isVATIncluded"] = isVATIncluded
        return map
    }

    /**
     * This builds the table view. It keeps the audit timestamps and items (toMapFirst) but not the
     * hold and pay times, users, device, payment or member.
     */
    fun toMapTable(): HashMap<String, Any?> {

        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        // All three audit timestamps are written as epoch milliseconds or null.
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time

        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["remark"] = remark
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["tableName"] = tableName
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["logaPoint"] = logaPoint
        map["orderedBy"] = orderedBy
        map["tableId"] = tableId
        map["isVATIncluded"] = isVATIncluded
        if (productPRUType != null) {
            map["productPRUType"] = productPRUType!!.toMap()
        }
        map["productPRUTypeId"] = productPRUTypeId
        map["gpPercent"] = gpPercent
        map["beforeGP"] = beforeGP
        map["gpAmount"] = gpAmount
        map["gpVAT"] = gpVAT
        map["gpTotal"] = gpTotal
        map["totalOptionCost"] = totalOptionCost
        // Items are written in their toMapFirst form, as in toMapReport.
        if (receiptItems != null) {
            val maps = ArrayList<Any?>()
            for (receiptItem in receiptItems!!) {
                maps.add(receiptItem.toMapFirst())
            }
            map["receiptItems"] = maps
        }

        return map
    }

    /**
     * This builds the dashboard view: totals, status, counts and the hold and pay times. It has no
     * remark, tableName, tableId, logaPoint or audit timestamps, and productPRUType is its only
     * nested object.
     */
    fun toMapDashboard(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        map["holdReceiptAt"] = holdReceiptAt?.time
        map["payReceiptAt"] = payReceiptAt?.time
        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["orderedBy"] = orderedBy
        map["isVATIncluded"] = isVATIncluded
        // productPRUType is the only nested object in this view.
        if (productPRUType != null) {
            map["productPRUType"] = productPRUType!!.toMap()
        }
        map["productPRUTypeId"] = productPRUTypeId
        map["gpPercent"] = gpPercent
        map["beforeGP"] = beforeGP
        map["gpAmount"] = gpAmount
        map["gpVAT"] = gpVAT
        map["gpTotal"] = gpTotal
        map["totalOptionCost"] = totalOptionCost
        return map
    }

    /**
     * This builds the cash-round view. It keeps the dirty flags and the hold and pay times but
     * drops the audit timestamps, users, items and member.
     */
    fun toMapCashRound(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        // The dirty flags are written here, one of only three variants that do so.
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty

        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["remark"] = remark
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        map["holdReceiptAt"] = holdReceiptAt?.time
        map["payReceiptAt"] = payReceiptAt?.time
        // Included whenever non-null; unlike toMap and toMapReportPayment, an empty payment id
        // does not suppress it.
        if (payment != null) {
            map["payment"] = payment!!.toMap()
        }

        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["tableName"] = tableName
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["logaPoint"] = logaPoint
        map["orderedBy"] = orderedBy
        map["tableId"] = tableId
        map["isVATIncluded"] = isVATIncluded
        if (productPRUType != null) {
            map["productPRUType"] = productPRUType!!.toMap()
        }
        map["productPRUTypeId"] = productPRUTypeId
        map["gpPercent"] = gpPercent
        map["beforeGP"] = beforeGP
        map["gpAmount"] = gpAmount
        map["gpVAT"] = gpVAT
        map["gpTotal"] = gpTotal
        map["totalOptionCost"] = totalOptionCost
        return map
    }

    /**
     * This builds the daily-summary view. It keeps the hold and pay times and the payment but has
     * no dirty flags, audit timestamps, users, items, member, order or attach.
     */
    fun toMapSummaryDaily(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId

        map["receiptNumber"] = receiptNumber
        map["receiptStatus"] = receiptStatus
        map["netAmountIncVAT"] = netAmountIncVAT
        map["netAmountVATTotal"] = netAmountVATTotal
        map["netAmountNonVAT"] = netAmountNonVAT
        map["quantityNonVAT"] = quantityNonVAT
        map["quantityIncVAT"] = quantityIncVAT
        map["netAmount"] = netAmount
        map["discountAmount"] = discountAmount
        map["grandTotal"] = grandTotal
        map["vatAmount"] = vatAmount
        map["vatBase"] = vatBase
        map["serviceCharge"] = serviceCharge
        map["serviceChargePercent"] = serviceChargePercent
        map["remark"] = remark
        map["netAmountIncServiceCharge"] = netAmountIncServiceCharge
        map["queueIndex"] = queueIndex
        map["guest"] = guest
        map["numCust"] = numCust
        map["roundingValue"] = roundingValue
        map["typeOfOrder"] = typeOfOrder
        map["holdReceiptAt"] = holdReceiptAt?.time
        map["payReceiptAt"] = payReceiptAt?.time
        map["netTotalIncVAT"] = netTotalIncVAT
        map["netTotalNonVAT"] = netTotalNonVAT
        map["netTotal"] = netTotal
        map["totalCost"] = totalCost
        map["netProfit"] = netProfit
        map["tableName"] = tableName
        map["orderNo"] = orderNo
        map["isSumaryFinish"] = isSumaryFinish
        map["discountItem"] = discountItem
        map["logaPoint"] = logaPoint
        map["orderedBy"] = orderedBy
        map["tableId"] = tableId
        map["isVATIncluded"] = isVATIncluded
        // Written even when null, so the key is always present, unlike in toMap and toMapOnly.
        map["redeemInfo"] = redeemInfo

        // The payment is included whenever it is non-null, regardless of its id.
        if (payment != null) {
            map["payment"] = payment!!.toMap()
        }
        if (productPRUType != null) {
            map["productPRUType"] = productPRUType!!.toMap()
        }
        map["productPRUTypeId"] = productPRUTypeId
        map["gpPercent"] = gpPercent
        map["beforeGP"] = beforeGP
        map["gpAmount"] = gpAmount
        map["gpVAT"] = gpVAT
        map["gpTotal"] = gpTotal
        map["totalOptionCost"] = totalOptionCost


        return map
    }
}
