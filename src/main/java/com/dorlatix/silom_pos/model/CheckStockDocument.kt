/*
 * Holds one stock-check document and converts it to and from a string-keyed map, with timestamps
 * as epoch-millisecond Longs. toMap nests the pos device and the cashier users as their own maps,
 * while createCheckStockDocumentFromMap reads back only the scalar fields and dates, so pos and
 * the users stay null after a round trip.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class CheckStockDocument {
    lateinit var id: String
    var objectId: String? = null
    var checkStockNo: String? = null
    var note: String? = null
    var posNumber: String = ""
    var pos: PosDevice? = null
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null


    companion object {
        /**
         * Each key is applied only when present and non-null, so posNumber keeps its initial value
         * when the key is missing, while a stored 1000L under updated_at becomes Date(1000).
         */
        fun createCheckStockDocumentFromMap(map: Map<String, Any?>): CheckStockDocument {
            val checkStockDocument = CheckStockDocument()
            map["id"]?.let { checkStockDocument.id = it as String }
            map["objectId"]?.let { checkStockDocument.objectId = it as String }
            map["isDirty"]?.let { checkStockDocument.isDirty = it as Boolean }
            map["isSLDirty"]?.let { checkStockDocument.isSLDirty = it as Boolean }
            map["updated_at"]?.let { checkStockDocument.updated_at = Date(it as Long) }
            map["deleted_at"]?.let { checkStockDocument.deleted_at = Date(it as Long) }
            map["created_at"]?.let { checkStockDocument.created_at = Date(it as Long) }

            map["checkStockNo"]?.let { checkStockDocument.checkStockNo = it as String }
            map["note"]?.let { checkStockDocument.note = it as String }
            map["posNumber"]?.let { checkStockDocument.posNumber = it as String }
            return checkStockDocument
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Reading the lateinit id throws UninitializedPropertyAccessException when it was never
        // assigned, for example when the source map had no id.
        map["id"] = id
        map["objectId"] = objectId
        map["checkStockNo"] = checkStockNo
        map["note"] = note
        map["posNumber"] = posNumber
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        // Dates map to null when unset, so these keys are always present, unlike pos and the user
        // keys below.
        map["deleted_at"] = if (deleted_at != null) deleted_at!!.time else null
        map["created_at"] = if (created_at != null) created_at!!.time else null
        map["updated_at"] = if (updated_at != null) updated_at!!.time else null
        pos?.let { map["pos"] = it.toMap() }
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        return map
    }

}
