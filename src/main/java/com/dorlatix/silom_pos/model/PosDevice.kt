/*
 * PosDevice holds one point-of-sale terminal's settings (printer, receipt options, document run
 * counters, Alipay fields, audit dates and users) and converts them to and from a flat map. toMap
 * writes dates as epoch milliseconds and users through toMapFirst, and createPosDeviceFromMap
 * reads the same keys back, filling defaults for absent ones. isDirty and the three user entries
 * are written but never read back, so a round trip resets them to their defaults. The factory
 * always sets id, so objects it builds can go straight to toMap.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

class PosDevice{
    /**
     * lateinit, so reading id before assignment throws UninitializedPropertyAccessException; toMap
     * reads it first, so a device built with the bare constructor must have id set before
     * serialising.
     */
    lateinit var  id: String
    var deviceName : String? = null
    var uuid : String? = null
    var enabled: Boolean = true
    var objectId: String? = null
    /**
     * These four non-null strings have no initializer; the init block below gives them empty
     * strings, and the factory overwrites them only when the map holds a non-null value.
     */
    var posId : String
    var posNumber: String
    var printerIP : String
    var printerName : String
    var printerType : Int = 0
    var scan : Boolean = false
    var sendEmail : Boolean = false
    var printReceipt : Boolean = false
    var isPrintShopLogo : Boolean = false
    var isPrintOrderAfterFinish : Boolean = false
    var autoLogin : Boolean = true
    var invoiceRunNumber : Int = 0
    var stockInRunNumber : Int = 0
    var stockOutRunNumber : Int = 0
    var adjIncRunNumber : Int = 0
    var adjDecRunNumber : Int = 0
    var receiptType : Int = 0
    var valuePrinterSeries : Int = 0
    var valuePrinterModel : Int = 0
    var printerTarget : String = ""
    var isDirty: Boolean = false
    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var shopId : String?  = null
    var lastSyncProduct : Date? = null

    /**
     * Runs after the property initializers above it, so every PosDevice starts with empty posId,
     * posNumber, printerIP and printerName.
     */
    init {
        posId = ""
        posNumber = ""
        printerIP = ""
        printerName = ""
    }
    var printAfterFinish: Boolean = false
    var alipayMerID: String? = null
    var alipaySecretKey: String? = null
    var alipayStoreID: String? = null
    var alipayDeviceID: String? = null
    var alipayMerName: String? = null
    var editableItem = true


    /**
     * The declared return type is nullable, but the method always returns the filled map. Null
     * dates become null entries, while null users leave their keys out entirely.
     */
    fun toMap():HashMap<String,Any?>? {
        val map = hashMapOf<String, Any?>(
            "id" to id ,
            "enabled" to enabled,
            "objectId" to  objectId ,
            "isDirty" to  isDirty,
            "deleted_at" to  deleted_at?.time ,
            "created_at" to  created_at?.time ,
            "updated_at" to  updated_at?.time,
            "posId" to posId,
            "posNumber" to posNumber,
            "printerIP" to printerIP,
            "printerName" to printerName,
            "printerType" to printerType,
            "scan" to scan,
            "sendEmail" to sendEmail,
            "printReceipt" to printReceipt,
            "isPrintShopLogo" to isPrintShopLogo,
            "autoLogin" to autoLogin,
            "invoiceRunNumber" to invoiceRunNumber,
            "stockInRunNumber" to stockInRunNumber,
            "stockOutRunNumber" to stockOutRunNumber,
            "receiptType" to receiptType,
            "valuePrinterSeries" to valuePrinterSeries,
            "valuePrinterModel" to valuePrinterModel,
            "printerTarget" to printerTarget,
            "adjIncRunNumber" to adjIncRunNumber,
            "adjDecRunNumber" to adjDecRunNumber,
            "uuid"  to uuid,
            "printAfterFinish" to printAfterFinish,
            "alipayMerID" to alipayMerID,
            "isPrintOrderAfterFinish" to isPrintOrderAfterFinish,
            "alipaySecretKey" to alipaySecretKey,
            "alipayStoreID" to alipayStoreID,
            "alipayDeviceID" to alipayDeviceID,
            "alipayMerName" to alipayMerName,
            "deviceName" to deviceName,
            "editableItem" to editableItem,
            "lastSyncProduct" to lastSyncProduct?.time,
            "shopId" to  shopId

        )
        // user entries are only present when set
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        return map
    }

    /**
     * Builds a PosDevice from a map shaped like toMap's output; each key is cast to its expected
     * type, so a value of another type, such as an Int where a Long date is expected, makes the
     * cast throw ClassCastException.
     */
    companion object{
        fun createPosDeviceFromMap(map:Map<*, *>): PosDevice {
            val posDevice = PosDevice()
            // Several absent booleans fall back to values that differ from the class defaults:
            // autoLogin stays true, but enabled below becomes false even though a new PosDevice
            // starts enabled.
            posDevice.autoLogin = map["autoLogin"] as Boolean? ?: true
            // Absent counters keep the constructor value, so a missing invoiceRunNumber leaves 0.
            posDevice.invoiceRunNumber = map["invoiceRunNumber"] as Int? ?: posDevice.invoiceRunNumber
            posDevice.stockInRunNumber = map["stockInRunNumber"] as Int? ?: posDevice.stockInRunNumber
            posDevice.stockOutRunNumber = map["stockOutRunNumber"] as Int? ?: posDevice.stockOutRunNumber
            posDevice.adjIncRunNumber = map["adjIncRunNumber"] as Int? ?: posDevice.adjIncRunNumber
            posDevice.adjDecRunNumber = map["adjDecRunNumber"] as Int? ?: posDevice.adjDecRunNumber
            posDevice.uuid = map["uuid"] as String? ?: posDevice.uuid
            posDevice.alipayMerID =  map["alipayMerID"] as String? ?: posDevice.alipayMerID
            posDevice.alipaySecretKey = map["alipaySecretKey"] as String? ?: posDevice.alipaySecretKey
            posDevice.alipayStoreID = map["alipayStoreID"] as String? ?: posDevice.alipayStoreID
            posDevice.alipayDeviceID = map["alipayDeviceID"] as String? ?: posDevice.alipayDeviceID
            posDevice.alipayMerName = map["alipayMerName"] as String? ?: posDevice.alipayMerName
            posDevice.editableItem = map["editableItem"] as Boolean? ?: posDevice.editableItem
            // Dates come back from epoch milliseconds; an absent key leaves the field null.
            posDevice.created_at = (map["created_at"] as Long?)?.let { Date(it) }
            posDevice.deleted_at = (map["deleted_at"] as Long?)?.let { Date(it) }
            posDevice.updated_at = (map["updated_at"] as Long?)?.let { Date(it) }
            posDevice.deviceName = map["deviceName"] as String?
            posDevice.enabled = map["enabled"] as Boolean? ?: false
            // A missing id or objectId gets a fresh Utility.randomKey() value, so two maps without
            // ids yield devices with different ids.
            posDevice.id = map["id"] as String? ?: Utility.Companion.randomKey()
            posDevice.isPrintOrderAfterFinish = map["isPrintOrderAfterFinish"] as Boolean? ?: false
            posDevice.isPrintShopLogo = map["isPrintShopLogo"] as Boolean? ?: false
            posDevice.objectId = map["objectId"] as String? ?: Utility.Companion.randomKey()
            // With no posNumber in the map the device gets "001" rather than the empty string set
            // by init.
            posDevice.posNumber = map["posNumber"] as String? ?: "001"
            // posIdFromRevenueDepartment is applied first so that a later posId entry wins; a map
            // with both "A" and "B" respectively ends with posId "B", and a map with neither keeps
            // the empty string.
            val posIdFromRevenueDepartment = map["posIdFromRevenueDepartment"] as String?
            if (posIdFromRevenueDepartment != null) {
                posDevice.posId = posIdFromRevenueDepartment
            }
            val posId = map["posId"] as String?
            if (posId != null) {
                posDevice.posId = posId
            }
            posDevice.printAfterFinish = map["printAfterFinish"] as Boolean? ?: false
            posDevice.printReceipt = map["printReceipt"] as Boolean? ?: false
            // From here on each value is assigned only when present, so absent keys keep the
            // defaults set in the class body.
            val printerIP = map["printerIP"] as String?
            if (printerIP != null) {
                posDevice.printerIP = printerIP
            }
            val printerName = map["printerName"] as String?
            if (printerName != null) {
                posDevice.printerName = printerName
            }
            val printerTarget = map["printerTarget"] as String?
            if (printerTarget != null) {
                posDevice.printerTarget = printerTarget
            }
            val printerType = map["printerType"] as Int?
            if (printerType != null) {
                posDevice.printerType = printerType
            }
            val receiptType = map["receiptType"] as Int?
            if (receiptType != null) {
                posDevice.receiptType = receiptType
            }
            val scan = map["scan"] as Boolean?
            if (scan != null) {
                posDevice.scan = scan
            }
            val sendEmail = map["sendEmail"] as Boolean?
            if (sendEmail != null) {
                posDevice.sendEmail = sendEmail
            }
            val shopId = map["shopId"] as String?
            if (shopId != null) {
                posDevice.shopId = shopId
            }
            val valuePrinterModel = map["valuePrinterModel"] as Int?
            if (valuePrinterModel != null) {
                posDevice.valuePrinterModel = valuePrinterModel
            }
            val valuePrinterSeries = map["valuePrinterSeries"] as Int?
            if (valuePrinterSeries != null) {
                posDevice.valuePrinterSeries = valuePrinterSeries
            }
            // lastSyncProduct is read the same way as the audit dates, but stays null when absent
            // because the field starts null.
            val lastSyncProduct = map["lastSyncProduct"] as Long?
            if (lastSyncProduct != null) {
                posDevice.lastSyncProduct = Date(lastSyncProduct)
            }
            // Fields not handled above keep their class defaults whatever the map contains, among
            // them isDirty and the created_by, updated_by and deleted_by users.
            return posDevice
        }
    }


}
