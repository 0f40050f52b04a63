/*
 * Companion functions expose OptionItem records as maps: saving returns the id lookup's null
 * result, and the paged list and search return new empty lists whatever the keyword, ignore list
 * or page values.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionItem

class OptionItemController {
    companion object {

        fun saveOptionItem(item: OptionItem): HashMap<String, Any>? {

            return getOptionItemById(item.id)
        }

        fun getOptionItemById(id: String): HashMap<String, Any>? {

            return null

        }


        fun getOptionItemIsSLDirty(): ArrayList<HashMap<String, Any>> {

            return ArrayList()

        }

        fun getOptionItemAll(perPage: Int, ignoreItem: List<String>, page: Int, length: Int): ArrayList<HashMap<String, Any>> {

            return ArrayList()

        }

        /**
         * Returns Unit, so callers get no data back from this lookup.
         */
        fun getByProductSKUId(skuId: String) {


        }

        fun searchOptionItem(keyword: String, ignoreItem: List<String>, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {


            return ArrayList()


        }
    }
}
