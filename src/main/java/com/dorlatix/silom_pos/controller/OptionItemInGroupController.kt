/*
 * Companion functions manage links between option items and groups: saving returns the id lookup's
 * null result, listing by group gives an empty list, and clearing any group reports false.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionItemInGroup

class OptionItemInGroupController {

    companion object {


        fun saveOptionItemInGroup(item: OptionItemInGroup): HashMap<String, Any>? {


            return getOptionItemInGroupById(item.id)

        }


        fun getOptionItemInGroupById(id: String): HashMap<String, Any>? {

            return null

        }

        fun getOptionItemInGroupAll(groupId: String): ArrayList<HashMap<String, Any>> {

            return ArrayList()

        }

        fun clearOptionItemInGroup(groupId: String): Boolean {


            return false

        }


    }

}
