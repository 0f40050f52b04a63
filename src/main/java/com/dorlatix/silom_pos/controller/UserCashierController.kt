/*
 * Companion functions return user cashier records as maps or lists of maps. Every single-record
 * lookup, insert and update returns null, and both list queries return a new empty list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.UserCashier

class UserCashierController{
    companion object{
        fun getUserCashier():(HashMap<String, Any>?){
            return null
        }

        fun getUserCashierByID(id:String):Any? {
            return null
        }

        fun getUserCashierAdmin():Any? {
            return null
        }

        fun getUserCashierAll():ArrayList<Map<String, Any>>{
            val resultList = ArrayList<Map<String, Any>>()
            return resultList
        }

        /**
         * Callers must handle a null result, because no map of the inserted cashier is produced.
         */
        fun insertUserCashier(userCashier: UserCashier):(HashMap<String, *>)?{
            return null
        }

        fun updateUserCashier(map: HashMap<String, Any>):(HashMap<String, *>)?{
            return null
        }

        fun getUserCashierIsSLDirty():ArrayList<Map<String, Any>>{
            return ArrayList()
        }
    }
}
