/*
 * Member lookup, paged listing, keyword search and save, as companion functions; single lookups
 * return null, list queries return empty lists despite their nullable types, and
 * migrateMemberToRemark does nothing.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Member

class MemberController {
    companion object {
        fun getMember( key: String): HashMap<String, Any>? {
            return null
        }

        fun getMemberAll( perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        /**
         * Returns getMember for the member's id, so the result is null.
         */
        fun saveMember( member: Member): HashMap<String, Any>? {
            return getMember(member.id)
        }

        fun searchMember( keyword: String, perPage: Int, page: Int, length: Int): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        fun getMemberIsSLDirty(): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        fun migrateMemberToRemark() {

        }
    }
}
