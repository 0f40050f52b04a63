/*
 * Companion functions handle pending SKU on-hand updates as string-keyed maps, kept in the app's
 * store under "ONHAND_UPDATE_PENDING" by objectId until they are deleted; getSKUPending lists the stock rows that
 * the pending updates name.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OnhandUpdatePending
import com.dorlatix.silom_pos.realm.RealmApplication

class OnhandUpdatePendingController {
    companion object {
        private const val KEY = "ONHAND_UPDATE_PENDING"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = OnhandUpdatePending.createOnhandUpdatePendingFromMap(map).toMap() as HashMap<String, Any>

        private fun getOnhandUpdatePendingByObjectId(objectId: String?): OnhandUpdatePending? {
            return objectId?.let { RealmApplication.instance.get(KEY, it) }?.let { OnhandUpdatePending.createOnhandUpdatePendingFromMap(it) }
        }

        fun getOnhandUpdatePending(): ArrayList<HashMap<String, Any>>? {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) })
        }

        fun deleteOnhandUpdatePending(objectId: String) {
            RealmApplication.instance.delete(KEY, objectId)
        }

        @Suppress("UNCHECKED_CAST")
        fun getSKUPending(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).mapNotNull { it["productSKUStock"] as HashMap<String, Any>? })
        }

        /**
         * Keeps the pending update, with its stock row, under its objectId.
         */
        fun saveOnhandUpdatePending(updatePending: OnhandUpdatePending): HashMap<String, Any?>? {
            RealmApplication.instance.save(KEY, updatePending.objectId, updatePending.toMap())
            return getOnhandUpdatePendingByObjectId(updatePending.objectId)?.toMap()
        }

        fun count(): Int {
            return RealmApplication.instance.all(KEY).size
        }
    }
}
