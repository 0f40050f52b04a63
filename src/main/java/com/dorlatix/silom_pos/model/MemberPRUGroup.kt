/*
 * Describes a member pricing group with per-point, discount and minimum-sale values, and converts
 * it to and from maps. The factory restores scalars and timestamps. toMap adds the audit users and
 * productPRUType as nested maps. toMapSKU gives a reduced form with only the six value fields.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class MemberPRUGroup {
    lateinit var id : String
    var objectId : String? = null
    var name = ""
    /**
     * The factory needs a Double here, so an Int value would fail the cast.
     */
    var amtperpoint = 0.0
    var discstr = 0.0
    var minsaleamt = 0.0
    var isDirty = false//คือ เกิดการเปลี่ยนแปลงเอา true
    var isSLDirty = false//คือ Update data จาก Parse เอา true
    var deleted_at : Date? = null

    /*super log*/
    var created_at: Date? = null
    var updated_at: Date? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var created_by: UserCashier? = null
    var productPRUType:ProductPRUType? = null


    companion object {
        /**
         * Absent keys keep their defaults and values are cast to exact types. The user fields and
         * productPRUType stay null.
         */
        fun createMemberPRUGroupFromMap(map: Map<String, Any>): MemberPRUGroup {
            val group = MemberPRUGroup()
            map["id"]?.let { group.id = it as String }
            map["objectId"]?.let { group.objectId = it as String }
            map["name"]?.let { group.name = it as String }
            map["amtperpoint"]?.let { group.amtperpoint = it as Double }
            map["discstr"]?.let{ group.discstr = it as Double }
            map["minsaleamt"]?.let{ group.minsaleamt = it as Double}
            map["isDirty"]?.let { group.isDirty = it as Boolean }
            map["isSLDirty"]?.let { group.isSLDirty = it as Boolean }
            map["updated_at"]?.let{ group.updated_at = Date(it as Long) }
            map["deleted_at"]?.let { group.deleted_at = Date(it as Long) }
            map["created_at"]?.let{ group.created_at = Date(it as Long) }

            return group
        }
    }

    fun toMap(): HashMap<String, Any?> {
        var map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["name"] = name
        map["amtperpoint"] = amtperpoint
        map["discstr"] = discstr
        map["minsaleamt"] = minsaleamt
        map["isDirty"] = isDirty
        map["isSLDirty"] = isSLDirty
        map["deleted_at"] = deleted_at?.time
        map["created_at"] = created_at?.time
        map["updated_at"] = updated_at?.time
        created_by?.let { map["created_by"] = it.toMapFirst() }
        updated_by?.let { map["updated_by"] = it.toMapFirst() }
        deleted_by?.let { map["deleted_by"] = it.toMapFirst() }
        productPRUType?.let { map["productPRUType"] = it.toMapFirst() }
        return map
    }

    /**
     * Leaves out flags, timestamps and nested objects, so only id must be initialized.
     */
    fun toMapSKU():HashMap<String, Any?>{
        var map = HashMap<String, Any?>()
        map["id"] = id
        map["objectId"] = objectId
        map["name"] = name
        map["amtperpoint"] = amtperpoint
        map["discstr"] = discstr
        map["minsaleamt"] = minsaleamt
        return map
    }
}
