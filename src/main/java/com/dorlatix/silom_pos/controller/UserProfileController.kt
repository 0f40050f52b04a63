/*
 * Getting and setting the profile both return null, so callers receive no profile map.
 */
package com.dorlatix.silom_pos.controller

class UserProfileController{
    companion object{
        fun getUserProfile():(HashMap<String, Any>)?{
            return null
        }

        fun setUserProfile(map: Map<String, Any>):(HashMap<String, *>)?{

            return null
        }

    }
}
