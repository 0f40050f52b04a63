/*
 * Converts an adjust-stock document to and from a flat string-keyed map. toMap writes dates as
 * epoch-millisecond Longs and nests the POS device and cashier references as their own maps.
 * createAdjustStockDocumentFromMap reads back only the scalar entries, casting each one to the
 * type toMap wrote. The two must agree on keys and value types, because a value of the wrong type
 * fails its cast at read time.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class AdjustStockDocument {
    var objectId : String? = null
    /**
     * Has no default. Reading it before it is assigned throws, and toMap reads it, so a map
     * without an id produces an object that cannot be written back.
     */
    lateinit var id: String
    var isDirty = false
    var isSLDirty = false
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null
    var documentNo: String? = null
    var date: Date? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null
    var pos: PosDevice? = null
    /**
     * Defaults to an empty string rather than null, so toMap always stores a String under
     * posNumber.
     */
    var posNumber = ""
    var adjustDocType = 0
    var note: String? = null

    /**
     * Absent dates and absent references are handled differently. A null date is stored as a null
     * value under its key, while a null pos or cashier leaves its key out of the map. For example,
     * date = Date(1000) is written as 1000L.
     */
    fun toMap(): HashMap<String, Any?> {
        val stringObjectMap = HashMap<String, Any?>()
        stringObjectMap["id"] = id
        stringObjectMap["objectId"] = objectId
        stringObjectMap["documentNo"] = documentNo
        stringObjectMap["adjustDocType"] = adjustDocType
        stringObjectMap["note"] = note
        stringObjectMap["posNumber"] = posNumber
        stringObjectMap["isDirty"] = isDirty
        stringObjectMap["isSLDirty"] = isSLDirty
        stringObjectMap["date"] = date?.time
        stringObjectMap["deleted_at"] = deleted_at?.time
        stringObjectMap["created_at"] = created_at?.time
        stringObjectMap["updated_at"] = updated_at?.time
        if (pos != null) stringObjectMap["pos"] = pos!!.toMap()
        if (created_by != null) {
            stringObjectMap["created_by"] = created_by!!.toMapFirst()
        }
        if (updated_by != null) {
            stringObjectMap["updated_by"] = updated_by!!.toMapFirst()
        }
        if (deleted_by != null) {
            stringObjectMap["deleted_by"] = deleted_by!!.toMapFirst()
        }
        return stringObjectMap
    }

    companion object {
        /**
         * An entry is applied only when it is present and non-null, so missing keys keep the field
         * defaults. The pos and cashier entries are not read, and those fields stay null. Dates
         * must already be Long and adjustDocType an Int, because a boxed Integer where a Long is
         * expected fails the cast.
         */
        fun createAdjustStockDocumentFromMap(stringObjectMap: Map<String, Any?>): AdjustStockDocument {
            val adjustStockDocument = AdjustStockDocument()
            var value = stringObjectMap["id"]
            if (value != null) {
                adjustStockDocument.id = value as String
            }
             value = stringObjectMap["objectId"]
            if (value != null) {
                adjustStockDocument.objectId = value as String
            }
             value = stringObjectMap["isDirty"]
            if (value != null) {
                adjustStockDocument.isDirty = value as Boolean
            }
             value = stringObjectMap["isSLDirty"]
            if (value != null) {
                adjustStockDocument.isSLDirty = value as Boolean
            }
             value = stringObjectMap["updated_at"]
            if (value != null) {
                adjustStockDocument.updated_at = Date(value as Long)
            }
             value = stringObjectMap["deleted_at"]
            if (value != null) {
                adjustStockDocument.deleted_at = Date(value as Long)
            }
             value = stringObjectMap["created_at"]
            if (value != null) {
                adjustStockDocument.created_at = Date(value as Long)
            }
             value = stringObjectMap["date"]
            if (value != null) {
                adjustStockDocument.date = Date(value as Long)
            }
             value = stringObjectMap["documentNo"]
            if (value != null) {
                adjustStockDocument.documentNo = value as String
            }
             value = stringObjectMap["adjustDocType"]
            if (value != null) {
                adjustStockDocument.adjustDocType = value as Int
            }
             value = stringObjectMap["note"]
            if (value != null) {
                adjustStockDocument.note = value as String
            }
             value = stringObjectMap["posNumber"]
            if (value != null) {
                adjustStockDocument.posNumber = value as String
            }
            return adjustStockDocument
        }
    }
}
