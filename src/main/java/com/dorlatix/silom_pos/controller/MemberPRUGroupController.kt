/*
 * Companion functions give MemberPRUGroup access as string-keyed maps, kept in the app's store
 * (RealmApplication) under "MEMBER_PRU_GROUP": each record is the group's toMap(), read back through
 * createMemberPRUGroupFromMap; saving returns the group as read back.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.MemberPRUGroup
import com.dorlatix.silom_pos.realm.RealmApplication

class MemberPRUGroupController {


    companion object {
        private const val KEY = "MEMBER_PRU_GROUP"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = MemberPRUGroup.createMemberPRUGroupFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        fun saveMemberPRUGroup(memberPRUGroup: MemberPRUGroup): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, memberPRUGroup.id, memberPRUGroup.toMap())
            return getMemberPRUGroup(memberPRUGroup.id)

        }

        fun getMemberPRUGroup(key: String): HashMap<String, Any>? {


            return RealmApplication.instance.get(KEY, key)?.let { read(it) }

        }


        fun getMemberPRUGroupAll(): ArrayList<HashMap<String, Any>>? {


            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) })

        }

        fun getMemberPRUGroupIsSLDirty(): ArrayList<HashMap<String, Any>>? {

            return ArrayList(getMemberPRUGroupAll()!!.filter { it["isSLDirty"] == true })


        }


    }


}
