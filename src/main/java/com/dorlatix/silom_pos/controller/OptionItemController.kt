/*
 * Companion functions expose OptionItem records as maps, kept in the app's store
 * (RealmApplication) under "OPTION_ITEM": each record is the item's toMap(), read back through
 * createFromMap. Saving returns the item as read back; the paged list and search leave out deleted
 * items and those whose id is in the ignore list, skip the length already shown and take perPage.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionItem
import com.dorlatix.silom_pos.realm.RealmApplication

class OptionItemController {
    companion object {
        private const val KEY = "OPTION_ITEM"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = OptionItem.createFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        private fun live(ignoreItem: List<String>) = all().filter { it["deleted_at"] == null && it["id"] !in ignoreItem }

        fun saveOptionItem(item: OptionItem): HashMap<String, Any>? {

            RealmApplication.instance.save(KEY, item.id, item.toMap())
            return getOptionItemById(item.id)
        }

        fun getOptionItemById(id: String): HashMap<String, Any>? {

            return RealmApplication.instance.get(KEY, id)?.let { read(it) }

        }


        fun getOptionItemIsSLDirty(): ArrayList<HashMap<String, Any>> {

            return ArrayList(all().filter { it["isSLDirty"] == true })

        }

        fun getOptionItemAll(perPage: Int, ignoreItem: List<String>, page: Int, length: Int): ArrayList<HashMap<String, Any>> {

            return ArrayList(live(ignoreItem).drop(length).take(perPage))

        }

        /**
         * Returns Unit, so callers get no data back from this lookup.
         */
        fun getByProductSKUId(skuId: String) {


        }

        fun searchOptionItem(keyword: String, ignoreItem: List<String>, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {


            return ArrayList(live(ignoreItem).filter { (it["name"] as String?)?.contains(keyword, ignoreCase = true) == true }
                    .drop(length).take(perPage))


        }
    }
}
