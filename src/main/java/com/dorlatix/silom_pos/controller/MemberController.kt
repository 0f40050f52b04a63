/*
 * Member lookup, paged listing, keyword search and save, as companion functions on the app's store
 * (RealmApplication) under "MEMBER": each record is the member's toMap(), read back through
 * createMemberFromMap. Pages skip the length already shown and take perPage records; the search
 * matches the keyword, ignoring case, in the name, first and last name, customer code, phone,
 * email or tax id. migrateMemberToRemark does nothing.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Member
import com.dorlatix.silom_pos.realm.RealmApplication

class MemberController {
    companion object {
        private const val KEY = "MEMBER"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = Member.createMemberFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun getMember( key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { read(it) }
        }

        fun getMemberAll( perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>>? {
            return ArrayList(all().drop(length).take(perPage))
        }

        /**
         * Returns getMember for the member's id, the member as read back.
         */
        fun saveMember( member: Member): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, member.id, member.toMap())
            return getMember(member.id)
        }

        fun searchMember( keyword: String, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>>? {
            return ArrayList(all().filter { member ->
                listOf("name", "firstname", "lastname", "custCode", "phone", "email", "taxID")
                        .any { (member[it] as String?)?.contains(keyword, ignoreCase = true) == true }
            }.drop(length).take(perPage))
        }

        fun getMemberIsSLDirty(): ArrayList<HashMap<String, Any>>? {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }

        fun migrateMemberToRemark() {

        }
    }
}
