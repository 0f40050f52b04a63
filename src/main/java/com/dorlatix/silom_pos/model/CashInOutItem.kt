/*
 * Holds one cash-in or cash-out entry and converts it to and from a string-keyed map, with dates
 * carried as epoch milliseconds. createCashInOutItemFromMap reads only the flat fields. toMap also
 * nests the linked users, round and category when they are set, so an item read back from that map
 * has those references null.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class CashInOutItem {
    /**
     * lateinit, so toMap throws UninitializedPropertyAccessException if the source map had no "id"
     * key.
     */
    lateinit var id: String
    var objectId: String? = null
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false

    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    var cashRound: CashRound? = null
    var cashRoundCategory: CashInOutCategory? = null

    var cashRoundId: String? = null
    var type: Int = 0

    var cashRoundCategoryId: String? = null
    var desc: String? = null
    var amount: Double = 0.0


    // Create CashInOutItem from Map
    companion object {
        /**
         * A key that is missing or null leaves the field at its default. A present value of
         * another type throws ClassCastException: an Int 5 under "amount" fails the Double cast.
         */
        fun createCashInOutItemFromMap(map: Map<String, Any?>): CashInOutItem {
            val cashInOutItem = CashInOutItem()

            (map["id"])?.let { cashInOutItem.id = it as String }
            (map["objectId"])?.let { cashInOutItem.objectId = it as String }
            (map["cashRoundId"])?.let { cashInOutItem.cashRoundId = it as String }
            (map["type"])?.let { cashInOutItem.type = it as Int }
            (map["cashRoundCategoryId"])?.let { cashInOutItem.cashRoundCategoryId = it as String }
            (map["desc"])?.let { cashInOutItem.desc = it as String }
            (map["amount"])?.let { cashInOutItem.amount = it as Double}

            (map["isDirty"])?.let { cashInOutItem.isDirty = it as Boolean}
            (map["isSLDirty"])?.let { cashInOutItem.isSLDirty = it as Boolean}

            (map["updated_at"])?.let { cashInOutItem.updated_at = Date(it as Long)}
            (map["deleted_at"])?.let { cashInOutItem.deleted_at = Date(it as Long)}
            (map["created_at"])?.let { cashInOutItem.created_at = Date(it as Long)}

            return cashInOutItem
        }
    }

    // Create CashInOutItem to Map
    fun toMap(): HashMap<String, Any?> {

        val map = HashMap<String, Any?>()

        map.put("id", id)
        map.put("objectId", objectId)

        map.put("isDirty", isDirty)
        map.put("isSLDirty", isSLDirty)

        // A null date still writes its key with a null value. The user and nested-object keys
        // below are left out entirely when null.
        map.put("deleted_at", deleted_at?.time)
        map.put("created_at", created_at?.time)
        map.put("updated_at", updated_at?.time)

        created_by?.let { map.put("created_by", it.toMapFirst()) }
        updated_by?.let { map.put("updated_by", it.toMapFirst()) }
        deleted_by?.let { map.put("deleted_by", it.toMapFirst()) }

        // Nested maps come from CashRound.toMap, not its reduced toMapFirst, so they carry that
        // round's own flags and audit dates.
        cashRound?.let { map["cashRound"] = it.toMap() }
        cashRoundCategory?.let { map["cashRoundCategory"] = it.toMap() }

        map.put("cashRoundId", cashRoundId)
        map.put("type", type)
        map.put("cashRoundCategoryId", cashRoundCategoryId)
        map.put("desc", desc)
        map.put("amount", amount)

        return map
    }
}
