/*
 * Companion functions expose OptionGroup records as maps: save, delete and id lookup all lead to
 * getOptionGroupById and share its null result, while listing and keyword search return fresh
 * empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionGroup

class OptionGroupController {

    companion object {

        fun saveOptionGroup(item: OptionGroup) : HashMap<String, Any>? {
            return getOptionGroupById(item.id)
        }

        fun getOptionGroupById(id: String): HashMap<String, Any>? {

            return null

        }

        fun getOptionGroupIsSLDirty(): ArrayList<HashMap<String, Any>> {


            return ArrayList()

        }

        fun getOptionGroupAll(perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>> {


            return ArrayList()
        }

        /**
         * Deletion goes through saveOptionGroup, so it returns whatever the save path returns for
         * this group's id, which is null.
         */
        fun deleteOptionGroup(group: OptionGroup): HashMap<String, Any>? {


            return saveOptionGroup(group)

        }

        fun searchOptionGroup(keyword: String, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>>? {


            return ArrayList()

        }
    }
}
