/*
 * Cash in/out category lookups by id and by integer type, plus a save, kept in the app's store
 * (RealmApplication) under "CASH_IN_OUT_CATEGORY": each record is the category's toMap(), read back
 * through createCashInOutCategoryFromMap; the save returns the category as read back.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CashInOutCategory
import com.dorlatix.silom_pos.realm.RealmApplication

class CashInOutCategoryController {
    companion object {
        private const val KEY = "CASH_IN_OUT_CATEGORY"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = CashInOutCategory.createCashInOutCategoryFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun getCashInOutCategory(key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { read(it) }
        }

        fun saveCashInOutCategory( cashInOutCategory: CashInOutCategory): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, cashInOutCategory.id, cashInOutCategory.toMap())
            return getCashInOutCategory(cashInOutCategory.id)
        }

        fun getCashInOutCategoryByType( type: Int): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["type"] == type })
        }

        fun getCashCateIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }
    }
}
