/*
 * Holds an account profile: identity and contact fields, a plan name, a storage amount, a paid
 * flag and two expiry dates. createFromMap sets each field only when its key holds a non-null
 * value and keeps the defaults otherwise. toMap writes all eleven fields back, with the dates as
 * epoch milliseconds.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class UserProfile {
    /**
     * createFromMap sets this only when the map has a non-null uid. Otherwise the first read in
     * toMap throws UninitializedPropertyAccessException.
     */
    lateinit var uid:String
    var email:String? = null
    var photoURL:String? = null
    var displayName:String? = null
    var phoneNumber:String? = null
    var uidAccess: String? = null
    var currentPlan = ""
    var storage : Double = 0.0
    var paidToContinue:Boolean = false
    var expire :Date? = null
    var expireStorage :Date? = null

    companion object {
        fun createFromMap(map : Map<String, Any?>) : UserProfile {
            val profile = UserProfile()

            map["uid"]?.let {
                profile.uid = it as String
            }

            map["email"]?.let {
                profile.email = it as String
            }

            map["photoURL"]?.let {
                profile.photoURL = it as String
            }

            map["displayName"]?.let {
                profile.displayName = it as String
            }

            map["phoneNumber"]?.let {
                profile.phoneNumber = it as String
            }

            map["uidAccess"]?.let {
                profile.uidAccess = it as String
            }

            map["currentPlan"]?.let {
                profile.currentPlan = it as String
            }

            // The value must already be a Double. A whole number stored as a Long or Int throws
            // ClassCastException here.
            map["storage"]?.let {
                profile.storage = it as Double
            }

            map["paidToContinue"]?.let {
                profile.paidToContinue = it as Boolean
            }

            // The value is read as epoch milliseconds in a Long, so 86400000L gives a Date one day
            // past the epoch.
            map["expire"]?.let {
                profile.expire = Date(it as Long)
            }

            map["expireStorage"]?.let {
                profile.expireStorage = Date(it as Long)
            }

            return profile
        }
    }

    /**
     * Null fields become explicit null entries, so every key is present in the result, and an
     * absent uid throws instead.
     */
    fun toMap(): HashMap<String,Any?> {
        val map = HashMap<String,Any?>()
        map["uid"] = this.uid
        map["email"] = this.email
        map["photoURL"] = this.photoURL
        map["displayName"] = this.displayName
        map["phoneNumber"] = this.phoneNumber
        map["uidAccess"] = this.uidAccess
        map["currentPlan"] = this.currentPlan
        map["storage"] = this.storage
        map["paidToContinue"] = this.paidToContinue
        map["expire"] = this.expire?.time
        map["expireStorage"] = this.expireStorage?.time
        return map
    }
}
