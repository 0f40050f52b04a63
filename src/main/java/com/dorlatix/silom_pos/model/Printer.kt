/*
 * Holds one POS printer's settings and converts them to and from a string-keyed map.
 * createPrinterFromMap fills a fresh Printer from whatever keys are present, and toMap writes
 * every field back out. Dates travel as epoch milliseconds in both directions: they are converted
 * with Date(Long) on the way in and Date.time on the way out. The three UserCashier references are
 * only written, by delegating to their toMapFirst, and the factory never reads them back, so a
 * map-built Printer has them null.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

/**
 * A plain mutable holder in which every property has a default, so a Printer built with no data
 * can still go through toMap without null checks on the non-null fields.
 */
class Printer {
    var id: String = ""
    var objectId: String? = null
    var printerName: String? = null
    var printerType: Int = 0
    var isPrintSlip: Boolean = false
    var serialNumber: String? = null
    var isValidSerialNumber: Boolean = false
    var printerSeries: Int = 0
    var printerModelLang: Int = 0
    var isKitchen: Boolean = false
    var isSplitOrder: Boolean = false
    var isSplitByCategory: Boolean = false
    var paperType: Int = 0
    var numberOfReceiptCopy: Int = 0
    /**
     * Defaults to 1, unlike numberOfReceiptCopy, which defaults to 0, so a map without this key
     * yields one order copy.
     */
    var numberOfOrderCopy: Int = 1
    var isSticker: Boolean = false
    var IPAddress: String = ""
    var ePOS2MacAddress: String = ""
    var printerTarget: String = ""
    var ePOS2ModelName: String = ""
    var mPOPPortName: String = ""
    var mPOPModelName: String = ""
    var mPOPMacAddress: String = ""
    var posId: String = ""
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var isPlanRelated: Boolean = false
    var deleted_at: Date? = null
    var updated_at: Date? = null
    var created_at: Date? = null
    /**
     * None of the three is set by createPrinterFromMap; only toMap reads them.
     */
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null
    companion object {
        /**
         * Each key is applied only if it is present and non-null, so missing keys leave the
         * defaults above. For example, a map holding only "printerName" yields a Printer with
         * printerType 0, numberOfOrderCopy 1 and empty address strings. Values are cast with as,
         * so a value of the wrong runtime type, such as a Long under "printerType" or a String
         * under "isKitchen", throws ClassCastException and no Printer is returned.
         */
        fun createPrinterFromMap(map: Map<*, *>): Printer {
            val printer = Printer()
            map["id"]?.let {
                printer.id = it as String
            }
            map["objectId"]?.let {
                printer.objectId = it as String
            }
            map["printerName"]?.let {
                printer.printerName = it as String
            }
            // The value must be exactly an Int; a number boxed as Long or Double fails the cast.
            map["printerType"]?.let {
                printer.printerType = it as Int
            }
            map["isPrintSlip"]?.let {
                printer.isPrintSlip = it as Boolean
            }
            map["serialNumber"]?.let {
                printer.serialNumber = it as String
            }
            map["isValidSerialNumber"]?.let {
                printer.isValidSerialNumber = it as Boolean
            }
            map["printerSeries"]?.let {
                printer.printerSeries = it as Int
            }
            map["printerModelLang"]?.let {
                printer.printerModelLang = it as Int
            }
            map["isKitchen"]?.let {
                printer.isKitchen = it as Boolean
            }
            map["isSplitOrder"]?.let {
                printer.isSplitOrder = it as Boolean
            }
            map["isSplitByCategory"]?.let {
                printer.isSplitByCategory = it as Boolean
            }
            map["paperType"]?.let {
                printer.paperType = it as Int
            }
            map["numberOfReceiptCopy"]?.let {
                printer.numberOfReceiptCopy = it as Int
            }

            map["numberOfOrderCopy"]?.let {
                printer.numberOfOrderCopy = it as Int
            }
            map["isSticker"]?.let {
                printer.isSticker = it as Boolean
            }
            map["IPAddress"]?.let {
                printer.IPAddress = it as String
            }
            map["ePOS2MacAddress"]?.let {
                printer.ePOS2MacAddress = it as String
            }
            map["printerTarget"]?.let {
                printer.printerTarget = it as String
            }
            map["ePOS2ModelName"]?.let {
                printer.ePOS2ModelName = it as String
            }
            map["mPOPPortName"]?.let {
                printer.mPOPPortName = it as String
            }
            map["mPOPModelName"]?.let {
                printer.mPOPModelName = it as String
            }
            map["mPOPMacAddress"]?.let {
                printer.mPOPMacAddress = it as String
            }
            map["posId"]?.let {
                printer.posId = it as String
            }
            map["isDirty"]?.let {
                printer.isDirty = it as Boolean
            }
            map["isSLDirty"]?.let {
                printer.isSLDirty = it as Boolean
            }
            map["isPlanRelated"]?.let {
                printer.isPlanRelated = it as Boolean
            }
            // Timestamps must arrive as Long milliseconds; an Int value fails the cast even when
            // it is small enough to fit.
            map["updated_at"]?.let {
                printer.updated_at = Date(it as Long)
            }
            map["deleted_at"]?.let {
                printer.deleted_at = Date(it as Long)
            }
            map["created_at"]?.let {
                printer.created_at = Date(it as Long)
            }

            return printer
        }
    }

    /**
     * Builds a new map on each call, so changes to the result do not touch this Printer. Every
     * scalar key is always written, even when its value is null, so a reader sees the key with a
     * null value rather than no key.
     */
    fun toMap(): HashMap<String, Any?> {
        val printer: HashMap<String, Any?> = HashMap<String, Any?>()
        printer.put("id", this.id)
        printer.put("objectId", this.objectId)
        printer.put("printerName", this.printerName)
        printer.put("printerType", this.printerType)
        printer.put("isPrintSlip", this.isPrintSlip)
        printer.put("serialNumber", this.serialNumber)
        printer.put("isValidSerialNumber", this.isValidSerialNumber)
        printer.put("printerSeries", this.printerSeries)
        printer.put("printerModelLang", this.printerModelLang)
        printer.put("isKitchen", this.isKitchen)
        printer.put("isSplitOrder", this.isSplitOrder)
        printer.put("isSplitByCategory", this.isSplitByCategory)
        printer.put("paperType", this.paperType)
        printer.put("numberOfReceiptCopy", this.numberOfReceiptCopy)
        printer.put("numberOfOrderCopy", this.numberOfOrderCopy)
        printer.put("isSticker", this.isSticker)
        printer.put("IPAddress", this.IPAddress)
        printer.put("ePOS2MacAddress", this.ePOS2MacAddress)
        printer.put("printerTarget", this.printerTarget)
        printer.put("ePOS2ModelName", this.ePOS2ModelName)
        printer.put("mPOPPortName", this.mPOPPortName)
        printer.put("mPOPModelName", this.mPOPModelName)
        printer.put("mPOPMacAddress", this.mPOPMacAddress)
        printer.put("posId", this.posId)
        printer.put("isDirty", this.isDirty)
        printer.put("isSLDirty", this.isSLDirty)
        printer.put("isPlanRelated", this.isPlanRelated)
        // Written as epoch milliseconds, the same form createPrinterFromMap expects, or null when
        // the date is unset.
        printer.put("deleted_at", this.deleted_at?.time)
        printer.put("created_at", this.created_at?.time)
        printer.put("updated_at", this.updated_at?.time)

        // Unlike the scalar fields, these keys are left out entirely when the user is null, so a
        // reader has to treat a missing key and a null value the same way.
        this.created_by?.toMapFirst()?.let {
            printer.put("created_by", it)
        }
        this.updated_by?.toMapFirst()?.let {
            printer.put("updated_by", it)
        }
        this.deleted_by?.toMapFirst()?.let {
            printer.put("deleted_by", it)
        }
        return printer
    }
}
