/*
 * Converts a payment line between an object with many mutable fields and a string-keyed map, in
 * both directions. toMap writes every field: Date values become epoch milliseconds, and the
 * related cashier, payment and cash-round objects become nested maps through their toMapFirst.
 * createPaymentItemFromMap reads a map back, casting each entry to the type the field expects and
 * defaulting missing numbers to zero. The two methods share key names exactly, so renaming a key
 * on one side without the other silently drops that field.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

/**
 * Every field except id has a null or zero default, so the no-argument constructor plus
 * assignments is the only way to build one.
 */
class PaymentItem {
    /**
     * Has no default, so reading it through toMap before it is assigned throws
     * UninitializedPropertyAccessException; createPaymentItemFromMap always assigns it.
     */
    lateinit var id: String
    /**
     * Timestamps travel as milliseconds: Date(1000) is written as 1000L and a 1000L entry is read
     * back as Date(1000).
     */
    var created_at: Date? = null
    var updated_at : Date ? = null
    var deleted_at : Date? = null
    /**
     * These object references are written as nested maps only when set; createPaymentItemFromMap
     * never reads them back, so they stay null on a rebuilt item.
     */
    var created_by : UserCashier? = null
    var updated_by : UserCashier? = null
    var deleted_by : UserCashier? = null
    var payment : Payment? = null
    // for cash round
    var cashRound : CashRound? = null
    /**
     * Written by toMap alongside the nested cashRound map, and restored by createPaymentItemFromMap.
     */
    var cashRoundId : String? = null
    /**
     * Zero is both the field default and the value used when the map has no entry or a null entry.
     */
    var paymentType : Int = 0
    var inputAmount : Double = 0.0
    var amount : Double = 0.0
    var couponCode : String? = null
    var remark : String? = null
    var bank : String? = null
    var cardNumber : String? = null
    var sequene : Int = 0
    var cii : String? = null
    var canceldt : String? = null
    var custlogin : String? = null
    var cashDeposit : Double = 0.0
    var orderInfo : String? = null
    var transactionRef : String? = null
    var transactionNumber : String? = null
    var tsi : String? = null
    var cardType : String? = null
    var customerEmail : String? = null
    var mobile : String? = null
    var ccName : String? = null
    var customPaymentId : String? = null
    var customPaymentName : String? = null
    var ccNumber : String? = null
    var promptpayID : String? = null
    var reqid : String? = null
    var reqdt : String? = null
    var transid : String? = null
    var alipaytransid : String? = null
    var transdt : String? = null
    var buyerid : String? = null
    var cnyamt : String? = null
    var convrate : String? = null
    var amt : String? = null
    var deliveryOrderNoRef : String? = null
    /**
     * Unlike paymentType, this Int keeps null when the map has no value rather than falling back
     * to zero.
     */
    var deliveryPayMethod : Int? = null
    var deliveryProvider : String? = null
    var deliveryProviderId : String? = null
    var transactionId: String? = null
    var refundTransactionId: String? = null
    /**
     * Handled like the audit timestamps: millisecond Long in the map, Date on the object.
     */
    var refundTransactionDate: Date? = null
    var transactionDate: Date? = null
    var EDCSubPaymentType: String? = null
    var EDCReqHex: String? = null
    var EDCResHex: String? = null
    var EDCFieldData: String? = null
    var EDCVoidedFieldData: String? = null
    var EDCUniqueID: String? = null


    /**
     * Builds a fresh map on each call, so changing the result does not touch this object.
     */
    fun toMap(): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["id"] = id
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        // A null reference leaves the key out of the map, whereas the plain fields below are
        // always written, even when their value is null.
        created_by?.let {
            map["created_by"] = it.toMapFirst()
        }
        updated_by?.let {
            map["updated_by"] = it.toMapFirst()
        }
        deleted_by?.let {
            map["deleted_by"] = it.toMapFirst()
        }
        payment?.let {
            map["payment"] = it.toMapFirst()
        }
        cashRound?.let {
            map["cashRound"] = it.toMapFirst()
        }
        map["cashRoundId"] = cashRoundId
        map["paymentType"] = paymentType
        map["inputAmount"] = inputAmount
        map["amount"] = amount
        map["couponCode"] = couponCode
        map["remark"] = remark
        map["bank"] = bank
        map["cardNumber"] = cardNumber
        map["sequene"] = sequene
        map["cii"] = cii
        map["canceldt"] = canceldt
        map["custlogin"] = custlogin
        map["cashDeposit"] = cashDeposit
        map["orderInfo"] = orderInfo
        map["transactionRef"] = transactionRef
        map["transactionNumber"] = transactionNumber
        map["tsi"] = tsi
        map["cardType"] = cardType
        map["customerEmail"] = customerEmail
        map["mobile"] = mobile
        map["ccName"] = ccName
        map["customPaymentId"] = customPaymentId
        map["customPaymentName"] = customPaymentName
        map["ccNumber"] = ccNumber
        map["promptpayID"] = promptpayID
        map["reqid"] = reqid
        map["reqdt"] = reqdt
        map["transid"] = transid
        map["alipaytransid"] = alipaytransid
        map["transdt"] = transdt
        map["buyerid"] = buyerid
        map["cnyamt"] = cnyamt
        map["convrate"] = convrate
        map["amt"] = amt
        map["deliveryOrderNoRef"] = deliveryOrderNoRef
        map["deliveryPayMethod"] = deliveryPayMethod
        map["deliveryProvider"] = deliveryProvider
        map["deliveryProviderId"] = deliveryProviderId
        map["transactionId"] = transactionId
        map["refundTransactionId"] = refundTransactionId
        // Null dates become null entries through the safe call, so these keys are present even
        // when unset.
        map["refundTransactionDate"] = refundTransactionDate?.time
        map["transactionDate"] = transactionDate?.time
        map["EDCSubPaymentType"] = EDCSubPaymentType
        map["EDCReqHex"] = EDCReqHex
        map["EDCResHex"] = EDCResHex
        map["EDCFieldData"] = EDCFieldData
        map["EDCVoidedFieldData"] = EDCVoidedFieldData
        map["EDCUniqueID"] = EDCUniqueID


        return map
    }

    companion object {

        /**
         * Each value must already have the exact boxed type its cast names, or the cast throws
         * ClassCastException; no conversion between number types is done.
         */
        fun createPaymentItemFromMap(map: Map<*, *>): PaymentItem {

            val paymentItem = PaymentItem()
            // A missing or null id is replaced by Utility.randomKey(), so a map without an id
            // yields an item with a new id rather than failing.
            paymentItem.id = (map["id"] ?: Utility.randomKey()) as String
            // Accepts only a Long or null; the let turns a present value into a Date and keeps
            // null as null.
            paymentItem.created_at = (map["created_at"] as Long?)?.let {
                Date(it)
            }
            paymentItem.deleted_at = (map["deleted_at"] as Long?)?.let {
                Date(it)
            }
            paymentItem.updated_at = (map["updated_at"] as Long?)?.let {
                Date(it)
            }
            // The Elvis fallback covers both an absent key and an explicit null, giving 0 either
            // way.
            paymentItem.paymentType = map["paymentType"] as Int? ?: 0
            // An entry holding the Int 5 rather than the Double 5.0 fails this cast instead of
            // being widened.
            paymentItem.inputAmount = map["inputAmount"] as Double? ?: 0.0
            paymentItem.amount = map["amount"] as Double? ?: 0.0
            paymentItem.couponCode = map["couponCode"] as String?
            paymentItem.remark = map["remark"] as String?
            paymentItem.bank = map["bank"] as String?
            paymentItem.cardNumber = map["cardNumber"] as String?
            paymentItem.sequene = map["sequene"] as Int? ?: 0
            paymentItem.cii = map["cii"] as String?
            paymentItem.canceldt = map["canceldt"] as String?
            paymentItem.custlogin = map["custlogin"] as String?
            paymentItem.cashDeposit = map["cashDeposit"] as Double? ?: 0.0
            paymentItem.cashRoundId = map["cashRoundId"] as String?
            paymentItem.orderInfo = map["orderInfo"] as String?
            paymentItem.transactionRef = map["transactionRef"] as String?
            paymentItem.transactionNumber = map["transactionNumber"] as String?
            paymentItem.tsi = map["tsi"] as String?
            paymentItem.cardType = map["cardType"] as String?
            paymentItem.customerEmail = map["customerEmail"] as String?
            paymentItem.mobile = map["mobile"] as String?
            paymentItem.ccName = map["ccName"] as String?
            paymentItem.customPaymentId = map["customPaymentId"] as String?
            paymentItem.customPaymentName = map["customPaymentName"] as String?

            paymentItem.ccNumber = map["ccNumber"] as String?
            paymentItem.promptpayID = map["promptpayID"] as String?
            paymentItem.reqid = map["reqid"] as String?
            paymentItem.reqdt = map["reqdt"] as String?
            paymentItem.transid = map["transid"] as String?
            paymentItem.alipaytransid = map["alipaytransid"] as String?
            paymentItem.transdt = map["transdt"] as String?
            paymentItem.buyerid = map["buyerid"] as String?
            paymentItem.cnyamt = map["cnyamt"] as String?
            paymentItem.convrate = map["convrate"] as String?
            paymentItem.amt = map["amt"] as String?
            paymentItem.deliveryOrderNoRef = map["deliveryOrderNoRef"] as String?
            paymentItem.deliveryPayMethod = map["deliveryPayMethod"] as Int?
            paymentItem.deliveryProvider = map["deliveryProvider"] as String?
            paymentItem.deliveryProviderId = map["deliveryProviderId"] as String?
            paymentItem.transactionId = map["transactionId"] as String?
            paymentItem.transactionDate = (map["transactionDate"] as Long?)?.let{Date(it)}
            // The refund fields are read after transactionDate; the order has no effect because
            // each assignment is independent.
            paymentItem.refundTransactionId = map["refundTransactionId"] as String?
            paymentItem.refundTransactionDate = (map["refundTransactionDate"] as Long?)?.let{Date(it)}
            // The EDC strings are copied as they are, with no decoding or checking of their
            // contents.
            paymentItem.EDCSubPaymentType = map["EDCSubPaymentType"] as String?
            paymentItem.EDCReqHex = map["EDCReqHex"] as String?
            paymentItem.EDCResHex = map["EDCResHex"] as String?
            paymentItem.EDCFieldData = map["EDCFieldData"] as String?
            paymentItem.EDCVoidedFieldData = map["EDCVoidedFieldData"] as String?
            paymentItem.EDCUniqueID = map["EDCUniqueID"] as String?

            return paymentItem
        }
    }
}
