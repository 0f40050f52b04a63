/*
 * Companion functions expose OptionGroup records as maps, kept in the app's store
 * (RealmApplication) under "OPTION_GROUP": each record is the group's toMap(), read back through
 * createFromMap. Save and delete both keep the group (a deleted one carries its deleted_at) and
 * return it as read back; the paged list and keyword search leave deleted groups out, skip the
 * length already shown and take perPage groups.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionGroup
import com.dorlatix.silom_pos.realm.RealmApplication

class OptionGroupController {

    companion object {
        private const val KEY = "OPTION_GROUP"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = OptionGroup.createFromMap(map).toMap() as HashMap<String, Any>

        private fun live() = RealmApplication.instance.all(KEY).map { read(it) }.filter { it["deleted_at"] == null }

        fun saveOptionGroup(item: OptionGroup) : HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, item.id, item.toMap())
            return getOptionGroupById(item.id)
        }

        fun getOptionGroupById(id: String): HashMap<String, Any>? {

            return RealmApplication.instance.get(KEY, id)?.let { read(it) }

        }

        fun getOptionGroupIsSLDirty(): ArrayList<HashMap<String, Any>> {


            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) }.filter { it["isSLDirty"] == true })

        }

        fun getOptionGroupAll(perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {


            return ArrayList(live().drop(length).take(perPage))
        }

        /**
         * Deletion goes through saveOptionGroup, so the group is kept with the deleted_at it
         * carries and returned as read back.
         */
        fun deleteOptionGroup(group: OptionGroup): HashMap<String, Any>? {


            return saveOptionGroup(group)

        }

        fun searchOptionGroup(keyword: String, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>>? {


            return ArrayList(live().filter { (it["name"] as String?)?.contains(keyword, ignoreCase = true) == true }
                    .drop(length).take(perPage))

        }
    }
}
