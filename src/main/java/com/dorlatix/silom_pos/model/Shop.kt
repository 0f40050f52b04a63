/*
 * Holds one shop's settings and counters as a mutable object and converts it to and from a flat
 * map with string keys. toMap writes each scalar field under a key equal to its property name,
 * turns each Date into epoch milliseconds and nests the creator, updater and deleter as whatever
 * UserCashier.toMapFirst returns. createShopFromMap reverses this: it casts each entry to its
 * expected type and falls back to a default when the key is absent or null. The two methods share
 * the key names, so renaming a key in one method but not the other drops that value on a round
 * trip.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

/**
 * Every property is a public var, set one at a time after the no-argument constructor. Nothing
 * checks the values, so any combination of flags and counters can exist.
 */
class Shop {

    /**
     * These four run-number counters are carried as Int both ways, so a stored value must come
     * back as an Int and not a Long, or the cast in createShopFromMap throws.
     */
    var adjDecRunNumber: Int = 0
    var adjIncRunNumber: Int = 0
    var address1: String? = null
    var address2: String? = null
    var businessType: Int = 0
    var cashManagement: Boolean = false
    var channelID: String? = null
    var channelSecret: String? = null
    var created_at: Date? = null
    var created_by: UserCashier? = null
    var currentPlan: String = ""
    var deleted_at: Date? = null
    var deleted_by: UserCashier? = null
    var delivery: String? = null
    var editableItem: Boolean = false
    /**
     * This nullable Boolean keeps three states: true, false and unset. createShopFromMap leaves it
     * null when the key is absent instead of using false, and toMap writes the null back, so the
     * unset state survives a round trip. enabledServiceCharge behaves the same way.
     */
    var enabledAutoAddProduct: Boolean? = null
    var enabledCustomPayment: Boolean = false
    var enabledDelivery: Boolean = false
    var enabledEDCPayment: Boolean = false
    var enabledKBankQRPayment: Boolean = false
    var enabledLinePay: Boolean = false
    var enabledServiceCharge: Boolean? = null
    var enabledThaidotcom: Boolean = false
    var expire: Date? = null
    var expireStorage: Date? = null
    var fastInput: String = ""
    var footer1: String = ""
    var footer2: String = ""
    var footerImageName1: String? = null
    var footerImageName2: String? = null
    var footerRemoteImagePath1: String? = null
    var footerRemoteImagePath2: String? = null
    var header: String = ""
    var headerShowOnReceipt: Boolean = false
    /**
     * The first thing toMap reads is id, so calling toMap before id is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id: String
    var isCustomerDisplayEnable: Boolean = false
    /**
     * Both methods copy this flag through unchanged; neither one sets or clears it.
     */
    var isDirty: Boolean = false
    var isVATIncluded: Boolean = false
    var logoImageName: String? = null
    var objectId: String? = null
    var orderIndex: Int = 0
    var paymentAlipay: Boolean = false
    var paymentCoupon: Boolean = false
    var paymentCredit: Boolean = false
    var paymentDeposit: Boolean = false
    var paymentPromptpay: Boolean = false
    var paymentQP: Boolean = false
    var planUpgradeAt: Date? = null
    var promptPayAccName: String? = null
    var promptPayId: String? = null
    var promptPayShowOnReceipt: Boolean = false
    var remoteImagePath: String? = null
    var runningQueue: Int = 0
    var runningQueueDateString: String = ""
    /**
     * Held as a Double. createShopFromMap casts with as Double?, so a whole number stored as an
     * Int or Long throws ClassCastException and is not converted.
     */
    var serviceCharge: Double = 0.toDouble()
    var showBarcodeReceipt: Boolean = false
    var showQueueOnReceipt: Boolean = false
    var showVATOnReceipt: Boolean = false
    var statusHQ: Boolean = false
    var stockInRunNumber: Int = 0
    var stockOutRunNumber: Int = 0
    var storage: Double = 0.toDouble()
    var taxId: String? = null
    var tel: String? = null
    var updated_at: Date? = null
    var updated_by: UserCashier? = null
    /**
     * Defaults to 7.0 here and again in createShopFromMap when the key is absent. A map with no
     * VAT entry therefore still yields 7.0.
     */
    var VAT:Double = 7.0

    var branchName: String = ""
    var shopName: String = ""
    /**
     * These are empty here, but createShopFromMap fills in "00:00" and "23:59" when the keys are
     * absent. A shop built with the constructor and one read from an empty map therefore differ in
     * these two fields.
     */
    var open: String = ""
    var close: String = ""

    /**
     * createShopFromMap applies the same defaults ("none" and 1.0) when the keys are absent, so
     * these values are identical whichever way the object is created.
     */
    var roundingType = "none"
    var roundingAmount = 1.0
    /**
     * This flag defaults to true both here and when reading, unlike the other Boolean flags, which
     * default to false.
     */
    var isMultiplePayment = true



    /**
     * Leaves id uninitialized; assign it before calling toMap.
     */
    constructor()

    /**
     * Builds a new HashMap on every call. Values are Strings, numbers, Booleans, Longs for dates,
     * nested maps for users, or null. Nullable fields are written as explicit null entries rather
     * than left out. The exceptions are created_by, updated_by and deleted_by, which are added
     * only when set.
     */
    fun toMap(): HashMap<String, Any?> {

        val result = HashMap<String, Any?>()
        result["id"] = this.id
        result["objectId"] = this.objectId
        result["isDirty"] = this.isDirty

        // dates are stored as epoch milliseconds
        result["deleted_at"] = if (this.deleted_at == null) null else this.deleted_at!!.time
        result["created_at"] = if (this.created_at == null) null else this.created_at!!.time
        result["updated_at"] = if (this.updated_at == null) null else this.updated_at!!.time

        // create by mini object
        if (this.created_by != null)
            // createShopFromMap never reads these three nested user keys, so after a round trip
            // created_by, updated_by and deleted_by are null.
            result["created_by"] = this.created_by!!.toMapFirst()
        // update by mini object
        if (this.updated_by != null)
            result["updated_by"] = this.updated_by!!.toMapFirst()
        // delete by mini object
        if (this.deleted_by != null)
            result["deleted_by"] = this.deleted_by!!.toMapFirst()

        result["tel"] = this.tel
        result["taxId"] = this.taxId
        result["logoImageName"] = this.logoImageName
        result["shopName"] = this.shopName
        result["branchName"] = this.branchName
        result["open"] = this.open
        result["close"] = this.close

        result["VAT"] = this.VAT
        result["serviceCharge"] = this.serviceCharge
        result["address1"] = this.address1
        result["address2"] = this.address2
        result["footer1"] = this.footer1
        result["footer2"] = this.footer2
        result["isCustomerDisplayEnable"] = this.isCustomerDisplayEnable
        // Example: a planUpgradeAt of Date(1000) is written as 1000L, and createShopFromMap turns
        // that back into an equal Date.
        result["planUpgradeAt"] = if (this.planUpgradeAt == null) null else this.planUpgradeAt!!.time

        result["expire"] = if (this.expire == null) null else this.expire!!.time
        result["businessType"] = this.businessType
        result["header"] = this.header
        result["promptPayId"] = this.promptPayId

        result["showQueueOnReceipt"] = this.showQueueOnReceipt
        // runningQueue and runningQueueDateString are written as separate keys. Neither method
        // ties one to the other or resets the counter.
        result["runningQueue"] = this.runningQueue
        result["runningQueueDateString"] = this.runningQueueDateString
        result["stockInRunNumber"] = this.stockInRunNumber
        result["stockOutRunNumber"] = this.stockOutRunNumber
        result["adjIncRunNumber"] = this.adjIncRunNumber
        result["adjDecRunNumber"] = this.adjDecRunNumber

        result["showVATOnReceipt"] = this.showVATOnReceipt
        result["fastInput"] = this.fastInput

        result["paymentCredit"] = this.paymentCredit
        result["enabledCustomPayment"] = this.enabledCustomPayment
        result["enabledThaidotcom"] = this.enabledThaidotcom
        result["enabledKBankQRPayment"] = this.enabledKBankQRPayment
        result["enabledEDCPayment"] = this.enabledEDCPayment
        result["paymentCoupon"] = this.paymentCoupon
        result["paymentPromptpay"] = this.paymentPromptpay
        result["paymentQP"] = this.paymentQP
        result["paymentAlipay"] = this.paymentAlipay
        result["paymentDeposit"] = this.paymentDeposit
        // Written as-is, even when empty. On reading, only a missing or null key becomes
        // "standard"; an empty string stays empty.
        result["currentPlan"] = this.currentPlan

        result["storage"] = this.storage
        result["remoteImagePath"] = this.remoteImagePath
        result["expireStorage"] = if (this.expireStorage == null) null else this.expireStorage!!.time
        result["editableItem"] = this.editableItem
        result["orderIndex"] = this.orderIndex

        result["showBarcodeReceipt"] = this.showBarcodeReceipt
        result["footerImageName1"] = this.footerImageName1
        result["footerRemoteImagePath1"] = this.footerRemoteImagePath1
        result["footerImageName2"] = this.footerImageName2
        result["footerRemoteImagePath2"] = this.footerRemoteImagePath2
        result["cashManagement"] = this.cashManagement
        result["isVATIncluded"] = this.isVATIncluded
        result["promptPayAccName"] = this.promptPayAccName
        result["enabledLinePay"] = this.enabledLinePay
        result["enabledDelivery"] = this.enabledDelivery
        result["channelID"] = this.channelID
        result["channelSecret"] = this.channelSecret
        result["roundingAmount"] = this.roundingAmount
        result["roundingType"] = this.roundingType

        result["delivery"] = this.delivery
        result["enabledAutoAddProduct"] = this.enabledAutoAddProduct
        result["enabledServiceCharge"] = this.enabledServiceCharge
        result["promptPayShowOnReceipt"] = this.promptPayShowOnReceipt

        result["isMultiplePayment"] = this.isMultiplePayment
        result["headerShowOnReceipt"] = this.headerShowOnReceipt
        return result
    }

    companion object {

        /**
         * Reads every entry with a nullable cast plus an elvis default. An absent key or a null
         * value yields the default, while a value of the wrong type throws ClassCastException.
         * Keys the method does not look up are ignored.
         */
        fun createShopFromMap(map: Map<*, *>): Shop {

            val m = Shop()

            // Example: with "adjDecRunNumber" -> 5 the field is 5, with no key it is 0, and with a
            // Long 5L under this key the cast throws.
            m.adjDecRunNumber = (map["adjDecRunNumber"] as Int?) ?: 0
            m.adjIncRunNumber = (map["adjIncRunNumber"] as Int?) ?: 0
            m.address1 = (map["address1"] as String?) ?: null
            m.address2 = (map["address2"] as String?) ?: null
            m.branchName = (map["branchName"] as String?) ?: ""
            m.businessType = (map["businessType"] as Int?) ?: 0
            m.cashManagement = (map["cashManagement"] as Boolean?) ?: false
            m.channelID = (map["channelID"] as String?) ?: null
            m.channelSecret = (map["channelSecret"] as String?) ?: null

            // Each date is restored only when its key holds a non-null value. That value must be a
            // Long of epoch milliseconds, matching what toMap writes, or the non-null cast throws.
            // An absent key leaves the field null.
            if (map["created_at"] != null) {
                m.created_at = Date(map["created_at"] as Long)
            }
            m.close = (map["close"] as String?) ?: "23:59"
            // Falls back to "standard" when the key is absent, whereas the constructor default is
            // an empty string.
            m.currentPlan = (map["currentPlan"] as String?) ?: "standard"

            if (map["deleted_at"] != null) {
                m.deleted_at = Date(map["deleted_at"] as Long)
            }
            m.delivery = (map["delivery"] as String?) ?: null
            m.editableItem = (map["editableItem"] as Boolean?) ?: false
            m.enabledAutoAddProduct = (map["enabledAutoAddProduct"] as Boolean?) ?: null

            m.enabledDelivery = (map["enabledDelivery"] as Boolean?) ?: false
            m.enabledLinePay = (map["enabledLinePay"] as Boolean?) ?: false

            if (map["expireStorage"] != null) {
                val m_expire_storage = map["expireStorage"] as Long
                m.expireStorage = Date(m_expire_storage)
            }
            if (map["expire"] != null) {
                val m_expire = map["expire"] as Long
                m.expire = Date(m_expire)
            }
            m.fastInput = (map["fastInput"] as String?) ?: ""
            m.footer1 = (map["footer1"] as String?) ?: ""
            m.footer2 = (map["footer2"] as String?) ?: ""
            m.footerImageName1 = (map["footerImageName1"] as String?) ?: null
            m.footerImageName2 = (map["footerImageName2"] as String?) ?: null
            m.footerRemoteImagePath1 = (map["footerRemoteImagePath1"] as String?) ?: null
            m.footerRemoteImagePath2 = (map["footerRemoteImagePath2"] as String?) ?: null

            m.header = (map["header"] as String?) ?: ""
            // Always assigns the lateinit id, using an empty string when the key is absent. toMap
            // therefore never fails on id for a shop created here.
            m.id = (map["id"] as String?) ?: ""
            m.isCustomerDisplayEnable = (map["isCustomerDisplayEnable"] as Boolean?) ?: false
            m.isDirty = (map["isDirty"] as Boolean?) ?: false
            m.isVATIncluded = (map["isVATIncluded"] as Boolean?) ?: false
            m.logoImageName = (map["logoImageName"] as String?) ?: null
            m.objectId = (map["objectId"] as String?) ?: null
            m.open = (map["open"] as String?) ?: "00:00"
            m.orderIndex = (map["orderIndex"] as Int?) ?: 0
            m.paymentAlipay = (map["paymentAlipay"] as Boolean?) ?: false

            m.enabledCustomPayment = (map["enabledCustomPayment"] as Boolean?) ?: false
            m.enabledThaidotcom = (map["enabledThaidotcom"] as Boolean?) ?: false
            m.enabledKBankQRPayment = (map["enabledKBankQRPayment"] as Boolean?) ?: false
            m.enabledEDCPayment = (map["enabledEDCPayment"] as Boolean?) ?: false

            m.paymentCoupon = (map["paymentCoupon"] as Boolean?) ?: false
            m.paymentCredit = (map["paymentCredit"] as Boolean?) ?: false
            m.paymentDeposit = (map["paymentDeposit"] as Boolean?) ?: false
            m.paymentPromptpay = (map["paymentPromptpay"] as Boolean?) ?: false
            m.paymentQP = (map["paymentQP"] as Boolean?) ?: false

            m.promptPayAccName = (map["promptPayAccName"] as String?) ?: null
            m.promptPayId = (map["promptPayId"] as String?) ?: null
            m.promptPayShowOnReceipt = (map["promptPayShowOnReceipt"] as Boolean?) ?: false

            if (map["planUpgradeAt"] != null) {
                val m_plan_upgrade_at = map["planUpgradeAt"] as Long
                m.planUpgradeAt = Date(m_plan_upgrade_at)
            }
            m.remoteImagePath = (map["remoteImagePath"] as String?) ?: null
            m.runningQueue = (map["runningQueue"] as Int?) ?: 0
            m.runningQueueDateString = (map["runningQueueDateString"] as String?) ?: "2028-20-18"
            m.serviceCharge = (map["serviceCharge"] as Double?) ?: 0.0

            m.enabledServiceCharge = (map["enabledServiceCharge"] as Boolean?) ?: null
            m.showBarcodeReceipt = (map["showBarcodeReceipt"] as Boolean?) ?: false
            m.showQueueOnReceipt = (map["showQueueOnReceipt"] as Boolean?) ?: false
            m.showVATOnReceipt = (map["showVATOnReceipt"] as Boolean?) ?: false
            m.stockInRunNumber = (map["stockInRunNumber"] as Int?) ?: 0
            m.stockOutRunNumber = (map["stockOutRunNumber"] as Int?) ?: 0
            m.storage = (map["storage"] as Double?) ?: 0.0
            m.taxId = (map["taxId"] as String?) ?: null
            m.tel = (map["tel"] as String?) ?: null
            m.shopName = (map["shopName"] as String?) ?: ""


            // Example: "VAT" -> 10.0 gives 10.0, no "VAT" key gives 7.0, and "VAT" -> 10 stored as
            // an Int makes the cast throw.
            m.VAT = (map["VAT"] as Double?) ?: 7.0

            if (map["updated_at"] != null) {
                m.updated_at = Date(map["updated_at"] as Long)
            }

            m.roundingType = (map["roundingType"] as String?) ?: "none"
            m.roundingAmount = (map["roundingAmount"] as Double?) ?: 1.0

            m.isMultiplePayment = (map["isMultiplePayment"] as Boolean?) ?: true

            // This is the last assignment. The returned Shop is new and does not reference the
            // input map, so later changes to the map do not reach it.
            m.headerShowOnReceipt = (map["headerShowOnReceipt"] as Boolean?) ?: false

            return m
        }
    }
}
