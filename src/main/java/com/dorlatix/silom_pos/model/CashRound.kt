/*
 * Models one cash drawer round with its opening and closing times, running totals and drawer
 * counts, and converts it to and from a string-keyed map. createCashRoundMap fills the fields from
 * a map. toMap writes the full record, including dirty flags, audit dates and the creating,
 * updating and deleting users. toMapFirst writes a reduced copy without the flags, audit dates or
 * users. Totals and drawer figures are stored exactly as given; nothing here derives
 * expectedInDrawer or difference from the other amounts.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class CashRound {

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

    /**
     * Must be set before toMap or toMapFirst is called. Both read openAt.time and throw
     * UninitializedPropertyAccessException otherwise.
     */
    lateinit var openAt: Date
    var closeAt: Date? = null
    var roundNo: String? = null

    var totalCashSales: Double = 0.0
    var totalCashIn: Double = 0.0
    var totalCashOut: Double = 0.0

    var initialChange: Double = 0.0
    var expectedInDrawer: Double = 0.0
    var actualInDrawer: Double = 0.0
    var difference: Double = 0.0

    var status: String = ""
    var drawerId: String? = null


    // Create CashRound from Map
    companion object {
        /**
         * Missing or null keys keep the defaults, and the user fields are never read, so users
         * written by toMap do not come back. Each present value must already have the exact boxed
         * type: a Long 100 under "totalCashIn" fails the Double cast with ClassCastException.
         */
        fun createCashRoundMap(map: Map<String, Any?>): CashRound {
            val cashRound = CashRound()

            (map["id"])?.let { cashRound.id = it as String }
            (map["objectId"])?.let { cashRound.objectId = it as String }
            (map["roundNo"])?.let { cashRound.roundNo = it as String }

            (map["totalCashSales"])?.let { cashRound.totalCashSales = it as Double }
            (map["totalCashIn"])?.let { cashRound.totalCashIn = it as Double }
            (map["totalCashOut"])?.let { cashRound.totalCashOut = it as Double }

            (map["initialChange"])?.let { cashRound.initialChange = it as Double }
            (map["expectedInDrawer"])?.let { cashRound.expectedInDrawer = it as Double }
            (map["actualInDrawer"])?.let { cashRound.actualInDrawer = it as Double }
            (map["difference"])?.let { cashRound.difference = it as Double }

            (map["status"])?.let { cashRound.status = it as String }
            (map["drawerId"])?.let { cashRound.drawerId = it as String }

            (map["isDirty"])?.let { cashRound.isDirty = it as Boolean}
            (map["isSLDirty"])?.let { cashRound.isSLDirty = it as Boolean}

            (map["updated_at"])?.let { cashRound.updated_at = Date(it as Long)}
            (map["deleted_at"])?.let { cashRound.deleted_at = Date(it as Long)}
            (map["created_at"])?.let { cashRound.created_at = Date(it as Long)}

            (map["openAt"])?.let { cashRound.openAt = Date(it as Long)}
            (map["closeAt"])?.let { cashRound.closeAt = Date(it as Long)}

            return cashRound
        }
    }

    // Create CashRound to Map
    fun toMap(): HashMap<String, Any?> {

        val map = HashMap<String, Any?>()

        map.put("id", id)
        map.put("objectId", objectId)

        map.put("isDirty", isDirty)
        map.put("isSLDirty", isSLDirty)

        // Null audit dates keep their key with a null value, while null users below are omitted.
        map.put("deleted_at", deleted_at?.time)
        map.put("created_at", created_at?.time)
        map.put("updated_at", updated_at?.time)

        created_by?.let { map.put("created_by", it.toMapFirst()) }
        updated_by?.let { map.put("updated_by", it.toMapFirst()) }
        deleted_by?.let { map.put("deleted_by", it.toMapFirst()) }

        // Dates go out as epoch milliseconds, the inverse of the Long reading in
        // createCashRoundMap. An unset closeAt writes null.
        map.put("openAt", openAt.time)
        map.put("closeAt", closeAt?.time)
        map.put("roundNo", roundNo)

        map.put("totalCashSales", totalCashSales)
        map.put("totalCashIn", totalCashIn)
        map.put("totalCashOut", totalCashOut)

        map.put("initialChange", initialChange)
        map.put("expectedInDrawer", expectedInDrawer)
        map.put("actualInDrawer", actualInDrawer)
        map.put("difference", difference)

        map.put("status", status)
        map.put("drawerId", drawerId)

        return map
    }

    /**
     * Uses the same keys and encodings as toMap minus isDirty, isSLDirty, the three audit dates
     * and the users, so it never calls UserCashier.toMapFirst. It still needs openAt to be set.
     */
    fun toMapFirst(): HashMap<String, Any?> {

        val map = HashMap<String, Any?>()

        map.put("id", id)
        map.put("objectId", objectId)

        map.put("openAt", openAt.time)
        map.put("closeAt", closeAt?.time)
        map.put("roundNo", roundNo)

        map.put("totalCashSales", totalCashSales)
        map.put("totalCashIn", totalCashIn)
        map.put("totalCashOut", totalCashOut)

        map.put("initialChange", initialChange)
        map.put("expectedInDrawer", expectedInDrawer)
        map.put("actualInDrawer", actualInDrawer)
        map.put("difference", difference)

        map.put("status", status)
        map.put("drawerId", drawerId)

        return map
    }


}
