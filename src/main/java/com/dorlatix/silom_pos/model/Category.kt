/*
 * Holds one category record and converts it to and from a string-keyed map whose dates are
 * epoch-millisecond Longs. toMap writes printer and the created_by, updated_by and deleted_by
 * users as nested maps, but createCategoryFromMap copies back only scalar fields, timestamps and
 * the printer, so the user links stay null after a round trip. The id must be set, by the map or the caller,
 * before toMap is called.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class Category {
    lateinit var id: String
    var objectId: String? = null
    var name: String? = null
    var enabled: Boolean = false
    var sequence: Int = 0
    var indexColor: Int = 0
    var printer: Printer? = null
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
         * Keys that are absent or null are skipped and leave the field at its default; a present
         * value of another type, such as a Long under sequence, fails the cast with
         * ClassCastException.
         */
        fun createCategoryFromMap(map: Map<String, Any?>): Category {
            val category = Category()
            map["id"]?.let { category.id = it as String }
            map["objectId"]?.let { category.objectId = it as String }
            map["isDirty"]?.let { category.isDirty = it as Boolean }
            map["isSLDirty"]?.let { category.isSLDirty = it as Boolean }
            map["updated_at"]?.let { category.updated_at = Date(it as Long) }
            map["deleted_at"]?.let { category.deleted_at = Date(it as Long) }
            map["created_at"]?.let { category.created_at = Date(it as Long) }
            map["name"]?.let { category.name = it as String }
            map["sequence"]?.let { category.sequence = it as Int }
            map["enabled"]?.let { category.enabled = it as Boolean }
            map["indexColor"]?.let { category.indexColor = it as Int }
            map["printer"]?.let { category.printer = Printer.createPrinterFromMap(it as Map<*, *>) }
            return category
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["name"] = name
        map["enabled"] = enabled
        map["sequence"] = sequence
        map["indexColor"] = indexColor
        // Unlike the dates, which are written as null when unset, printer and the user keys are
        // left out of the map entirely when their field is null.
        printer?.let { map["printer"] = it.toMap() }
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        map["deleted_at"] = if (deleted_at != null) deleted_at!!.time else null
        map["created_at"] = if (created_at != null) created_at!!.time else null
        map["updated_at"] = if (updated_at != null) updated_at!!.time else null

        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        return map
    }

}
