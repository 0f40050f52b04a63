/*
 * Represents an address tied to a member, with tax, delivery and default flags, and converts it to
 * and from string-keyed maps. toMap writes every scalar field and writes dates as epoch
 * milliseconds. It reduces audit cashiers through toMapFirst and expands the member through its
 * own toMap. createAddressFromMap reads back the scalar fields, dates and the member, so the caller
 * must set the audit users on the returned object.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class Address {
    /**
     * Has no default, so toMap throws UninitializedPropertyAccessException if it was never
     * assigned; this happens when createAddressFromMap gets no id.
     */
    lateinit var id:String

    var objectId:String? = null

    var firstname:String? = null
    var lastname:String? = null
    var taxId:String? = null
    var phoneNumber:String? = null
    var address:String? = null
    var postalCode:String? = null
    var isDefault:Boolean = false
    var isDeliveryAddress:Boolean = false
    var isTaxAddress:Boolean = false
    /**
     * Defaults to false, unlike ActiveOptionGroup, so a new address is not marked dirty until this
     * is set.
     */
    var isSLDirty: Boolean = false

    var created_at: Date? = null
    var updated_at: Date? = null
    var deleted_at: Date? = null

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    var province: String? = null
    var district:String? = null
    var subDistrict:String? = null

    var member: Member? = null

    fun toMap(): HashMap<String, Any?> {
        val map:HashMap<String, Any?> = HashMap()
        map["id"] = id
        map["objectId"] = objectId
        map["isSLDirty"] = isSLDirty
        // A set date is written as its getTime milliseconds, and a null date is written as an
        // explicit null entry.
        map["deleted_at"] = if (this.deleted_at != null){this.deleted_at!!.time} else {null}
        map["created_at"] = if (this.created_at != null){this.created_at!!.time} else {null}
        map["updated_at"] = if (this.updated_at != null){this.updated_at!!.time} else {null}
        // Audit users are included only when present, each reduced to its toMapFirst form.
        if( this.created_by != null ){
            map["created_by"] = this.created_by!!.toMapFirst()
        }
        if( this.updated_by != null ){
            map["updated_by"] = this.updated_by!!.toMapFirst()
        }
        if( this.deleted_by != null ){
            map["deleted_by"] = this.deleted_by!!.toMapFirst()
        }
        // Text fields are always written, with null values kept as keys, so readers see every
        // address field.
        map["firstname"] = firstname
        map["lastname"] = lastname
        map["taxId"] = taxId
        map["phoneNumber"] = phoneNumber
        map["province"] = province
        map["district"] = district
        map["subDistrict"] = subDistrict
        map["postalCode"] = postalCode
        map["address"] = address
        map["isDefault"] = isDefault
        map["isDeliveryAddress"] = isDeliveryAddress
        map["isTaxAddress"] = isTaxAddress
        // The member is expanded in full here and read back by createAddressFromMap.
        if(member != null){map["member"] = member!!.toMap()}
        return map
    }

    companion object {
        /**
         * Only non-null entries overwrite the defaults, so a missing key leaves the field at null
         * or false. Values other than location are cast directly, so a wrong type, such as a
         * Boolean stored as a string, throws ClassCastException.
         */
        fun createAddressFromMap(map: Map<String, Any>): Address {
            val address =  Address()

            val id = map["id"]
            if (id != null) { address.id = id as String }
            val objectId = map["objectId"]
            if (objectId != null) {address.objectId = objectId as String?}

            val firstname = map["firstname"]
            if (firstname != null) { address.firstname = firstname as String }
            val lastname = map["lastname"]
            if (lastname != null) { address.lastname = lastname as String }
            val taxId = map["taxId"]
            if (taxId != null) { address.taxId = taxId as String }
            val phoneNumber = map["phoneNumber"]
            if (phoneNumber != null) { address.phoneNumber = phoneNumber as String }
            val _address = map["address"]
            if (_address != null) {address.address = _address  as String?}
            val postalCode = map["postalCode"]
            if (postalCode != null) { address.postalCode = postalCode as String }
            val isDefault = map["isDefault"]
            if (isDefault != null) { address.isDefault = isDefault as Boolean }
            val isDeliveryAddress = map["isDeliveryAddress"]
            if (isDeliveryAddress != null) { address.isDeliveryAddress = isDeliveryAddress as Boolean }
            val isTaxAddress = map["isTaxAddress"]
            if (isTaxAddress != null) { address.isTaxAddress = isTaxAddress as Boolean }

            val isSLDirty = map["isSLDirty"]
            if (isSLDirty != null) { address.isSLDirty = isSLDirty as Boolean }
            val updated_at = map["updated_at"]
            // Timestamps must arrive as Long; an Int value such as 1000 fails the cast.
            if (updated_at != null) { address.updated_at = Date(updated_at as Long) }
            val deleted_at = map["deleted_at"]
            if (deleted_at != null) { address.deleted_at = Date(deleted_at as Long) }
            val created_at = map["created_at"]
            if (created_at != null) { address.created_at = Date(created_at as Long) }

            // Location fields are type-checked first, so a non-string value such as a number is
            // skipped silently instead of throwing.
            if( map["province"] is String ){val province = map["province"] ; if (province != null) { address.province = province as String } }
            if( map["district"] is String ){val district = map["district"] ; if (district != null) { address.district = district as String } }
            if( map["subDistrict"] is String ){val subDistrict = map["subDistrict"] ; if (subDistrict != null) { address.subDistrict = subDistrict as String } }
            val member = map["member"]
            @Suppress("UNCHECKED_CAST")
            if (member != null) { address.member = Member.createMemberFromMap(member as Map<String, Any>) }

            return address
        }
    }
}
