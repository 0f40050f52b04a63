/*
 * Cash round operations: a drawer-id uniqueness check, lookups by id, latest and current, a save
 * that re-reads by id, and a paged history query; each returns false, null or an empty list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CashRound
import java.util.Date

class CashRoundController {
    companion object {
        fun checkDrawerIDUnique( drawerId: String): Boolean {
            return false
        }

        fun getCashRoundById( key: String): HashMap<String, Any>? {
            return null
        }

        fun getCashRoundLasted(): HashMap<String, Any>? {
            return null
        }

        fun saveCashRound( cashRound: CashRound): HashMap<String, Any>? {
            return getCashRoundById(cashRound.id)
        }

        /**
         * Reads start and end as epoch-millisecond Longs and falls back to the current time when
         * either is missing; page, perPage and length must be present Ints, or the casts throw.
         */
        fun getHistory( between: Map<String, *>): ArrayList<Map<String, Any>> {

            val start = if (between["start"] != null) Date(between["start"] as Long) else Date()
            val end = if (between["end"] != null) Date(between["end"] as Long) else Date()
            val page = between["page"] as Int
            val perPage = between["perPage"] as Int
            val length = between["length"] as Int

            return arrayListOf( )
        }

        fun getCashRoundCurrent(): HashMap<String, Any>? {
            return null
        }

        fun getCashRoundIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()

        }
    }
}
