/*
 * Companion-object functions for active option groups that return string-keyed maps, kept in the
 * app's store (RealmApplication) under "ACTIVE_OPTION_GROUP": each record is the link's toMap(),
 * read back through createFromMap. getActiveOptionGroupAll lists one SKU's groups not deleted, by
 * orderIndex.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ActiveOptionGroup
import com.dorlatix.silom_pos.model.ProductSKU
import com.dorlatix.silom_pos.realm.RealmApplication

class ActiveOptionGroupController {
    companion object {
        private const val KEY = "ACTIVE_OPTION_GROUP"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = ActiveOptionGroup.createFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun getActiveOptionGroupAll( productSKU: ProductSKU): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter {
                it["deleted_at"] == null && (it["productSKU"] as Map<*, *>?)?.get("id") == productSKU.id
            }.sortedBy { it["orderIndex"] as Int })
        }

        fun getActiveOptionGroupById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun saveActiveOptionGroup( item: ActiveOptionGroup): HashMap<String, Any>? {
            // Saving answers with the id lookup's result, the link as read back.
            RealmApplication.instance.save(KEY, item.id, item.toMap())
            return getActiveOptionGroupById(item.id)
        }

        fun getActiveOptionGroupIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }
    }
}
