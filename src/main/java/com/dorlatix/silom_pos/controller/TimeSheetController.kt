/*
 * Time sheets kept in the app's store (RealmApplication) under "TIME_SHEET": each record is the
 * sheet's toMap(), read back through createTimeSheetFromMap. The dirty list holds the sheets whose
 * isSLDirty is true, the cashier lookup gives that cashier's latest sheet still open (no timeOut),
 * and saving returns the sheet as read back.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.TimeSheet
import com.dorlatix.silom_pos.model.UserCashier
import com.dorlatix.silom_pos.realm.RealmApplication

class TimeSheetController {

    companion object {
        private const val KEY = "TIME_SHEET"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = TimeSheet.createTimeSheetFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun getTimeSheetIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }

        fun getTimeSheetCashier(userCashier: UserCashier): Map<String, Any>? {
            return all().filter { (it["employee"] as Map<*, *>?)?.get("id") == userCashier.id && it["timeOut"] == null }
                    .maxByOrNull { it["timeIn"] as Long? ?: 0L }
        }

        fun saveTimeSheet(timeSheet: TimeSheet): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, timeSheet.id, timeSheet.toMap())
            return RealmApplication.instance.get(KEY, timeSheet.id)?.let { read(it) }
        }

    }

}
