/*
 * Converts a table record to and from a flat string-keyed map. Dates are stored as epoch
 * milliseconds, and the linked users and the open receipt are nested as their own maps. toMap and
 * toMapOnly build the same keys and differ only in how the receipt is nested. createTableFromMap
 * reads back just the scalar and date keys, so a round trip drops the nested receipt and users.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class Table {
    var name: String? = null
    var uuid: String? = null
    var enabled: Boolean = false
    var objectId: String? = null
    /**
     * Has no default, and both map builders read it first, so calling either of them before it is
     * set throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    var tableStatus: Int = 0
    var orderStatus: Int = 0
    var orderIndex: Int = 0
    var indexColor: Int = 0
    var created_at: Date? = null
    var created_by: UserCashier? = null
    var updated_at: Date? = null
    var updated_by: UserCashier? = null
    var startAt: Date? = null
    var deleted_at: Date? = null
    var deleted_by: UserCashier? = null
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    /**
     * Can differ from currentReceipt: when a receipt is nested, the map builders overwrite this
     * key with that receipt's id.
     */
    var currentReceiptId: String? = null
    var currentReceipt: Receipt? = null
    var receiptIdToPrint: String? = null

    fun toMap(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>(
                "id" to id,
                "objectId" to objectId,
                "name" to name,
                "uuid" to uuid,
                "enabled" to enabled,
                "isDirty" to isDirty,
                "isSLDirty" to isSLDirty,
                "tableStatus" to tableStatus,
                "orderStatus" to orderStatus,
                "orderIndex" to orderIndex,
                "indexColor" to indexColor,
                "receiptIdToPrint" to receiptIdToPrint,
                "currentReceiptId" to currentReceiptId,
                "deleted_at" to deleted_at?.time,
                "created_at" to created_at?.time,
                "updated_at" to updated_at?.time,
                "startAt" to startAt?.time
        ).also {
            // The receipt is embedded only when its status is neither "A" nor "V". For status "A"
            // the map keeps the table's own currentReceiptId and has no currentReceipt key.
            currentReceipt?.let { receipt ->
                if (receipt.receiptStatus !in arrayOf("A", "V")) {
                    it["currentReceipt"] = receipt.toMap()
                    it["currentReceiptId"] = receipt.id
                }
            }
            // A null user adds no key at all, rather than a key with a null value.
            created_by?.let { user ->
                it["created_by"] = user.toMapFirst()
            }
            updated_by?.let { user ->
                it["updated_by"] = user.toMapFirst()
            }
            deleted_by?.let { user ->
                it["deleted_by"] = user.toMapFirst()
            }
        }
    }

    /**
     * Builds the same keys with the same status filtering as toMap, except that the receipt is
     * nested through toMapTable instead of toMap.
     */
    fun toMapOnly(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>(
                "id" to id,
                "objectId" to objectId,
                "name" to name,
                "uuid" to uuid,
                "enabled" to enabled,
                "isDirty" to isDirty,
                "isSLDirty" to isSLDirty,
                "tableStatus" to tableStatus,
                "orderStatus" to orderStatus,
                "orderIndex" to orderIndex,
                "indexColor" to indexColor,
                "receiptIdToPrint" to receiptIdToPrint,
                "currentReceiptId" to currentReceiptId,
                "deleted_at" to deleted_at?.time,
                "created_at" to created_at?.time,
                "updated_at" to updated_at?.time,
                "startAt" to startAt?.time
        ).also {
            currentReceipt?.let { receipt ->
                if (receipt.receiptStatus !in arrayOf("A", "V")) {
                    it["currentReceipt"] = receipt.toMapTable()
                    it["currentReceiptId"] = receipt.id
                }
            }
            created_by?.let { user ->
                it["created_by"] = user.toMapFirst()
            }
            updated_by?.let { user ->
                it["updated_by"] = user.toMapFirst()
            }
            deleted_by?.let { user ->
                it["deleted_by"] = user.toMapFirst()
            }
        }
    }

    companion object {
        /**
         * Starts from a default Table and sets only the keys that are present with non-null
         * values, so absent keys keep the defaults (false, 0, null).
         */
        fun createTableFromMap(map: Map<String, Any?>): Table {
            return Table().apply {
                // If "id" is missing, id stays unset, and a later toMap or toMapOnly call on the
                // result throws.
                map["id"]?.let { id = it as String }
                map["objectId"]?.let { objectId = it as String }
                map["name"]?.let { name = it as String }
                map["uuid"]?.let { uuid = it as String }
                map["enabled"]?.let { enabled = it as Boolean }
                map["receiptIdToPrint"]?.let { receiptIdToPrint = it as String }
                map["currentReceiptId"]?.let { currentReceiptId = it as String }
                map["isDirty"]?.let { isDirty = it as Boolean }
                map["isSLDirty"]?.let { isSLDirty = it as Boolean }
                // The cast is strict: a Long or Double in the map throws ClassCastException rather
                // than being converted.
                map["tableStatus"]?.let { tableStatus = it as Int }
                map["orderStatus"]?.let { orderStatus = it as Int }
                map["orderIndex"]?.let { orderIndex = it as Int }
                map["indexColor"]?.let { indexColor = it as Int }
                // Expects epoch milliseconds as a Long, the form toMap writes; an Int value fails
                // the cast.
                map["startAt"]?.let { startAt = Date(it as Long) }
                map["updated_at"]?.let { updated_at = Date(it as Long) }
                map["deleted_at"]?.let { deleted_at = Date(it as Long) }
                map["created_at"]?.let { created_at = Date(it as Long) }
            }
        }
    }
}
