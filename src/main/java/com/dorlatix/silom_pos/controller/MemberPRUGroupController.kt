/*
 * Companion functions give MemberPRUGroup access as string-keyed maps: saving returns the id
 * lookup's result, and every lookup yields null or a fresh empty list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.MemberPRUGroup

class MemberPRUGroupController {


    companion object {

        fun saveMemberPRUGroup(memberPRUGroup: MemberPRUGroup): HashMap<String, Any>? {

            return getMemberPRUGroup(memberPRUGroup.id)

        }

        fun getMemberPRUGroup(key: String): HashMap<String, Any>? {


            return null

        }


        /**
         * Builds a new empty list on each call.
         */
        fun getMemberPRUGroupAll(): ArrayList<HashMap<String, Any>>? {


            return ArrayList()

        }

        fun getMemberPRUGroupIsSLDirty(): ArrayList<HashMap<String, Any>>? {

            return ArrayList()


        }


    }


}
