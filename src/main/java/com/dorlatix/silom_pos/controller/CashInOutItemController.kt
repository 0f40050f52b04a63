/*
 * Cash in/out item save and queries, including a filter by round id and integer type, kept in the
 * app's store (RealmApplication) under "CASH_IN_OUT_ITEM": each record is the item's toMap(), read
 * back through createCashInOutItemFromMap; the save returns the item as read back.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CashInOutItem
import com.dorlatix.silom_pos.realm.RealmApplication

class CashInOutItemController {

    companion object {
        private const val KEY = "CASH_IN_OUT_ITEM"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = CashInOutItem.createCashInOutItemFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun saveCashInOutItem( cashInOutItem: CashInOutItem): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, cashInOutItem.id, cashInOutItem.toMap())
            return getCashInOutItem(cashInOutItem.id)
        }

        fun getCashInOutItem( key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { read(it) }
        }

        fun getCashInOutItemByRoundIdOnType( roundId: String, type: Int): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["cashRoundId"] == roundId && it["type"] == type })
        }

        fun getCashItemIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }
    }

}
