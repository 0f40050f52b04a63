/*
 * The signed-in user's profile, kept in the app's store (RealmApplication) under "USER_PROFILE" as
 * the profile's toMap(), read back through createFromMap. Setting replaces any profile kept before.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.UserProfile
import com.dorlatix.silom_pos.realm.RealmApplication

class UserProfileController{
    companion object{
        private const val KEY = "USER_PROFILE"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = UserProfile.createFromMap(map).toMap() as HashMap<String, Any>

        fun getUserProfile():(HashMap<String, Any>)?{
            return RealmApplication.instance.all(KEY).firstOrNull()?.let { read(it) }
        }

        fun setUserProfile(map: Map<String, Any>):(HashMap<String, *>)?{
            val profile = UserProfile.createFromMap(map)
            val record = profile.toMap()
            RealmApplication.instance.deleteAll(KEY)
            RealmApplication.instance.save(KEY, profile.uid, record)
            return getUserProfile()
        }

    }
}
