/*
 * Cash round operations on the app's store (RealmApplication) under "CASH_ROUND": each record is
 * the round's toMap(), read back through createCashRoundMap. A drawer id is unique when no round
 * has it; the latest round is the one opened last and the current one the latest still open (no
 * closeAt); the history lists rounds opened in a time span, newest first, a page at a time.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CashRound
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class CashRoundController {
    companion object {
        private const val KEY = "CASH_ROUND"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = CashRound.createCashRoundMap(map).toMap() as HashMap<String, Any>

        /** Every round, newest opening first. */
        private fun allByOpenAt() = RealmApplication.instance.all(KEY).map { read(it) }.sortedByDescending { it["openAt"] as Long }

        fun checkDrawerIDUnique( drawerId: String): Boolean {
            return RealmApplication.instance.all(KEY).none { it["drawerId"] == drawerId }
        }

        fun getCashRoundById( key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { read(it) }
        }

        fun getCashRoundLasted(): HashMap<String, Any>? {
            return allByOpenAt().firstOrNull()
        }

        fun saveCashRound( cashRound: CashRound): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, cashRound.id, cashRound.toMap())
            return getCashRoundById(cashRound.id)
        }

        /**
         * Reads start and end as epoch-millisecond Longs and falls back to the current time when
         * either is missing; page, perPage and length must be present Ints, or the casts throw.
         * Gives the rounds opened from start to end, newest first, skipping the length already
         * shown and taking perPage of them.
         */
        fun getHistory( between: Map<String, *>): ArrayList<Map<String, Any>> {

            val start = if (between["start"] != null) Date(between["start"] as Long) else Date()
            val end = if (between["end"] != null) Date(between["end"] as Long) else Date()
            val page = between["page"] as Int
            val perPage = between["perPage"] as Int
            val length = between["length"] as Int

            return ArrayList(allByOpenAt().filter { (it["openAt"] as Long) in start.time..end.time }
                    .drop(length).take(perPage))
        }

        fun getCashRoundCurrent(): HashMap<String, Any>? {
            return allByOpenAt().firstOrNull { it["closeAt"] == null }
        }

        fun getCashRoundIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(allByOpenAt().filter { it["isSLDirty"] == true })

        }
    }
}
