/*
 * Companion functions manage links between option items and groups, kept in the app's store
 * (RealmApplication) under "OPTION_ITEM_IN_GROUP": each record is the link's toMap(), read back
 * through createFromMap. Saving returns the link as read back, listing gives a group's links by
 * orderIndex, and clearing removes every link of a group.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionItemInGroup
import com.dorlatix.silom_pos.realm.RealmApplication

class OptionItemInGroupController {

    companion object {
        private const val KEY = "OPTION_ITEM_IN_GROUP"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = OptionItemInGroup.createFromMap(map).toMap() as HashMap<String, Any>

        private fun inGroup(groupId: String) =
                RealmApplication.instance.all(KEY).map { read(it) }.filter { (it["optionGroup"] as Map<*, *>?)?.get("id") == groupId }


        fun saveOptionItemInGroup(item: OptionItemInGroup): HashMap<String, Any>? {


            RealmApplication.instance.save(KEY, item.id, item.toMap())
            return getOptionItemInGroupById(item.id)

        }


        fun getOptionItemInGroupById(id: String): HashMap<String, Any>? {

            return RealmApplication.instance.get(KEY, id)?.let { read(it) }

        }

        fun getOptionItemInGroupAll(groupId: String): ArrayList<HashMap<String, Any>> {

            return ArrayList(inGroup(groupId).sortedBy { it["orderIndex"] as Int })

        }

        /** Removes the group's links and answers true. */
        fun clearOptionItemInGroup(groupId: String): Boolean {


            inGroup(groupId).forEach { RealmApplication.instance.delete(KEY, it["id"] as String) }
            return true

        }


    }

}
