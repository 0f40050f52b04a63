/*
 * Holds one customer record and converts it to and from a string-keyed map. createMemberFromMap
 * reads only scalar values and turns Long epoch milliseconds into Dates. toMap writes everything
 * back, including nested maps for the PRU group and the cashier fields. A round trip through both
 * therefore drops those nested objects.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class Member {

    /**
     * Must be set before toMap is called, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id :String
    var objectId :String? = null
    var isDirty = false//คือ เกิดการเปลี่ยนแปลงเอา true
    var isSLDirty = false//คือ Update data จาก Parse เอา true
    var deleted_at : Date? = null
    var isMember :String? = null //ให้เลือกว่าเป็น member หรือ non-member


    /*super log*/
    var created_at: Date? = null
    var updated_at: Date? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null
    var custCode: String? = null
    var taxID: String? = null
    var name: String? = null
    var remark: String? = null
    var address: String? = null
    var postalCode: String? = null
    var phone: String? = null
    var email: String? = null
    var point = 0.0
    var memberPRU: MemberPRUGroup? = null
    var memberApp = ""
    var cardType: String? = null
    var logaUID : String? = null
    // profile
    var firstname: String? = null
    var lastname: String? = null
    /**
     * Stays 2 when the map has no "sex" entry.
     */
    var sex: Int = 2
    var dateOfBirth: Date? = null
    var avatar: String? = null




    companion object {
        /**
         * Only keys present with a non-null value are applied, and every other field keeps its
         * default. Each value is cast to the exact type, so an Int sent for "point" or a Double
         * sent for "sex" throws ClassCastException.
         */
        fun createMemberFromMap(map: Map<String, Any>): Member {
            val member = Member()
            map["id"]?.let { member.id = it as String }
            map["objectId"]?.let { member.objectId = it as String }
            map["name"]?.let { member.name = it as String }
            map["custCode"]?.let{ member.custCode = it as String }
            map["taxID"]?.let{ member.taxID = it as String }
            map["address"]?.let{ member.address = it as String }
            map["postalCode"]?.let{ member.postalCode = it as String }
            map["phone"]?.let{ member.phone = it as String }
            map["email"]?.let{ member.email = it as String }
            map["point"]?.let{ member.point = it as Double }
            map["memberApp"]?.let{ member.memberApp = it as String }
            map["cardType"]?.let{ member.cardType = it as String }
            map["logaUID"]?.let{ member.logaUID = it as String }
            map["isDirty"]?.let { member.isDirty = it as Boolean }
            map["isSLDirty"]?.let { member.isSLDirty = it as Boolean }
            // Timestamps arrive as Long epoch milliseconds, so 1000L becomes the Date one second
            // after the epoch start.
            map["updated_at"]?.let{ member.updated_at = Date(it as Long) }
            map["deleted_at"]?.let { member.deleted_at = Date(it as Long) }
            map["created_at"]?.let{ member.created_at = Date(it as Long) }
            map["firstname"]?.let{ member.firstname = it as String }
            map["lastname"]?.let{ member.lastname = it as String }
            map["avatar"]?.let{ member.avatar = it as String }
            map["isMember"]?.let{ member.isMember = it as String }
            map["remark"]?.let{ member.remark = it as String }
            map["sex"]?.let{ member.sex = it as Int }
            map["dateOfBirth"]?.let { member.dateOfBirth = Date(it as Long) }

            return member
        }
    }

    fun toMap(): HashMap<String, Any?> {
        // Null scalars are stored as explicit null entries. The nested objects below are added
        // only when set, so when they are null their keys are absent.
        var map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        // Dates leave as Long milliseconds, the same form createMemberFromMap reads.
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        map["custCode"] = custCode
        map["taxID"] = taxID
        map["name"] = name
        map["address"] = address
        map["postalCode"] = postalCode
        map["phone"] = phone
        map["email"] = email
        map["point"] = point
        memberPRU?.let { map["memberPRU"] = it.toMap() }
        map["memberApp"] = memberApp
        map["cardType"] = cardType
        map["logaUID"] = logaUID
        // Falls back to name when firstname is null: firstname null and name "A Shop" give
        // "firstname" = "A Shop".
        map["firstname"] = firstname?:name
        map["lastname"] = lastname
        map["sex"] = sex
        map["isMember"] = isMember
        map["dateOfBirth"] = dateOfBirth?.time
        map["avatar"] = avatar
        map["remark"] = remark


        return map
    }
}
