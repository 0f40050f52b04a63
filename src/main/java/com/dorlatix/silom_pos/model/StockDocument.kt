/*
 * Holds the header of one stock document and converts it to and from a flat map of plain values.
 * toMap writes dates as epoch milliseconds and nests each related object through that object's own
 * map method. createStockDocumentFromMap reads back only the scalar fields and the dates, so the
 * customer, pos and cashier relationships do not survive a round trip. The id is lateinit, so it
 * must be set before toMap is called.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class StockDocument {

    // Common attributes
    lateinit var id: String
    var objectId: String? = null
    var posNumber: String = ""
    var isDirty:Boolean = false
    var isSLDirty:Boolean = false
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null

    // Attributes
    var stockNo: String? = null
    var billNo: String? = null
    var date: Date? = null
    var netTotal:Double = 0.0
    var discount:Double = 0.0
    var vatBase:Double = 0.0
    var vat:Double = 0.0
    var grandTotal:Double = 0.0
    var stockDocType:Int = 0
    var isVatIncluded:Boolean = false
    var isAVGCostCalc:Boolean = false
    var note: String? = null

    // Relationships
    var pos: PosDevice? = null
    var customer: Member? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    /**
     * Scalar fields are always written, with a null value when unset. Relationship keys are left
     * out entirely when the related object is null. Dates become Long milliseconds so that
     * createStockDocumentFromMap can rebuild them with Date(Long).
     */
    fun toMap():HashMap<String,Any?> {
        var map = HashMap<String, Any?>()

        map.put("id",this.id)
        map.put("objectId",this.objectId)
        map.put("stockNo",this.stockNo)
        map.put("billNo",this.billNo)
        map.put("netTotal",this.netTotal)
        map.put("discount",this.discount)
        map.put("vatBase",this.vatBase)
        map.put("vat",this.vat)
        map.put("grandTotal",this.grandTotal)
        map.put("isVatIncluded",this.isVatIncluded)
        map.put("isAVGCostCalc",this.isAVGCostCalc)
        map.put("note",this.note)
        map.put("stockDocType",this.stockDocType)
        map.put("posNumber", this.posNumber)
        map.put("isDirty",this.isDirty)
        map.put("isSLDirty",this.isSLDirty)

        // == Date
        map.put("date", this.date?.time)

        // == deleted_at
        map.put("deleted_at", this.deleted_at?.time)

        // == created_at
        map.put("created_at", this.created_at?.time)

        // == updated_at
        map.put("updated_at", this.updated_at?.time)

        // == customer -- Member Object
        this.customer?.let { map.put("customer",it.toMap()) }

        // == pos -- PosDevice Object
        this.pos?.let { map.put("pos",it.toMap()) }

        // == created_by -- UserCashier Object
        this.created_by?.let { map.put("created_by",it.toMapFirst()) }

        // == updated_by -- UserCashier Object
        this.updated_by?.let { map.put("updated_by",it.toMapFirst()) }

        // == deleted_by -- UserCashier Object
        this.deleted_by?.let { map.put("deleted_by",it.toMapFirst()) }

        return map
    }

    companion object {
        /**
         * Each key is applied only when it is present and non-null; missing keys leave the
         * constructor defaults, such as 0.0 totals and false flags. The casts are exact, so a
         * whole number stored as Int under "netTotal" (5 rather than 5.0) throws
         * ClassCastException. Relationships are never read back.
         */
        fun createStockDocumentFromMap(map: Map<String, Any>) :StockDocument {
            val stockDocument = StockDocument()

            (map.get("id"))?.let { stockDocument.id = it as String }
            (map.get("objectId"))?.let { stockDocument.objectId = it as String }
            (map.get("isDirty"))?.let { stockDocument.isDirty = it as Boolean }
            (map.get("isSLDirty"))?.let { stockDocument.isSLDirty = it as Boolean }

            // == updated_at
            (map.get("updated_at"))?.let { stockDocument.updated_at = Date(it as Long) }

            // == deleted_at
            (map.get("deleted_at"))?.let { stockDocument.deleted_at = Date(it as Long) }

            // == created_at
            (map.get("created_at"))?.let { stockDocument.created_at = Date(it as Long) }

            // == date
            (map.get("date"))?.let { stockDocument.date = Date(it as Long) }

            (map.get("stockNo"))?.let { stockDocument.stockNo = it as String }
            (map.get("billNo"))?.let { stockDocument.billNo = it as String }
            (map.get("note"))?.let { stockDocument.note = it as String }

            (map.get("netTotal"))?.let { stockDocument.netTotal = it as Double }
            (map.get("discount"))?.let { stockDocument.discount = it as Double }
            (map.get("vatBase"))?.let { stockDocument.vatBase = it as Double }
            (map.get("vat"))?.let { stockDocument.vat = it as Double }
            (map.get("grandTotal"))?.let { stockDocument.grandTotal = it as Double }
            (map.get("stockDocType"))?.let { stockDocument.stockDocType = it as Int }

            (map.get("isVatIncluded"))?.let { stockDocument.isVatIncluded = it as Boolean }
            (map.get("isAVGCostCalc"))?.let { stockDocument.isAVGCostCalc = it as Boolean }

            (map.get("posNumber"))?.let { stockDocument.posNumber = it as String }

            return stockDocument
        }
    }
}
