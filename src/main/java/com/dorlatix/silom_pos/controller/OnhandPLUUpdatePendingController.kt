/*
 * Companion functions handle pending PLU on-hand updates as string-keyed maps, kept in the app's
 * store under "ONHAND_PLU_UPDATE_PENDING" by objectId until they are deleted; getPLUPending lists the stock rows that
 * the pending updates name.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OnhandPLUUpdatePending
import com.dorlatix.silom_pos.realm.RealmApplication

class OnhandPLUUpdatePendingController {
    companion object {
        private const val KEY = "ONHAND_PLU_UPDATE_PENDING"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = OnhandPLUUpdatePending.createOnhandPLUUpdatePendingFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        private fun getOnhandPLUUpdatePendingByObjectId(objectId: String?): OnhandPLUUpdatePending? {
            return objectId?.let { RealmApplication.instance.get(KEY, it) }?.let { OnhandPLUUpdatePending.createOnhandPLUUpdatePendingFromMap(it as Map<String, Any>) }
        }

        fun getOnhandPLUUpdatePending(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) })
        }

        fun deleteOnhandPLUUpdatePending(objectId: String) {
            RealmApplication.instance.delete(KEY, objectId)
        }

        @Suppress("UNCHECKED_CAST")
        fun getPLUPending(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).mapNotNull { it["productPLUStock"] as HashMap<String, Any>? })
        }

        /**
         * Keeps the pending update, with its stock row, under its objectId.
         */
        fun saveOnhandPLUUpdatePending(updatePending: OnhandPLUUpdatePending): HashMap<String, Any?>? {
            RealmApplication.instance.save(KEY, updatePending.objectId, updatePending.toMap())
            return getOnhandPLUUpdatePendingByObjectId(updatePending.objectId)?.toMap()
        }

        fun count(): Int {
            return RealmApplication.instance.all(KEY).size
        }
    }
}
