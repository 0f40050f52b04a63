/*
 * Companion functions expose OptionItemProduct records as maps, kept in the app's store
 * (RealmApplication) under "OPTION_ITEM_PRODUCT": each record is the link's toMap(), read back
 * through createFromMap. Saving returns the link as read back; getOptionItemProductAll lists the
 * links of one option item that are not deleted.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionItem
import com.dorlatix.silom_pos.model.OptionItemProduct
import com.dorlatix.silom_pos.realm.RealmApplication

class OptionItemProductController {


    companion object {
        private const val KEY = "OPTION_ITEM_PRODUCT"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = OptionItemProduct.createFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }


        fun saveOptionItemProduct(item: OptionItemProduct): HashMap<String, Any>? {

            RealmApplication.instance.save(KEY, item.id, item.toMap())
            return getOptionItemProductById(item.id)

        }

        fun getOptionItemProductById(id: String): HashMap<String, Any>? {

            return RealmApplication.instance.get(KEY, id)?.let { read(it) }

        }

        /**
         * The links whose option item has this OptionItem's id, leaving out deleted ones.
         */
        fun getOptionItemProductAll(optionItem: OptionItem): ArrayList<HashMap<String, Any>> {

            return ArrayList(all().filter {
                it["deleted_at"] == null && (it["optionItem"] as Map<*, *>?)?.get("id") == optionItem.id
            })
        }

        fun getOptionItemProductIsSLDirty(): ArrayList<HashMap<String, Any>> {

            return ArrayList(all().filter { it["isSLDirty"] == true })

        }

    }


}
