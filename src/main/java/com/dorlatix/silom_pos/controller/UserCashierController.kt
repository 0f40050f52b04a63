/*
 * Companion functions return user cashier records as maps or lists of maps, kept in the app's
 * store (RealmApplication) under "USER_CASHIER": each record is the cashier's toMap(), read back
 * through createFromMap. getUserCashier gives the first cashier kept, getUserCashierAdmin the
 * first whose role is "admin" (any case), and getUserCashierAll every cashier not deleted;
 * updateUserCashier lays the given entries over the stored cashier with that id.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.UserCashier
import com.dorlatix.silom_pos.realm.RealmApplication

class UserCashierController{
    companion object{
        private const val KEY = "USER_CASHIER"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = UserCashier.createFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun getUserCashier():(HashMap<String, Any>?){
            return all().firstOrNull()
        }

        fun getUserCashierByID(id:String):Any? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getUserCashierAdmin():Any? {
            return all().firstOrNull { (it["role"] as String).equals("admin", ignoreCase = true) }
        }

        fun getUserCashierAll():ArrayList<Map<String, Any>>{
            val resultList = ArrayList<Map<String, Any>>()
            all().filter { it["deleted_at"] == null }.forEach { resultList.add(it) }
            return resultList
        }

        /**
         * Keeps the cashier under its id and returns it as read back.
         */
        fun insertUserCashier(userCashier: UserCashier):(HashMap<String, *>)?{
            RealmApplication.instance.save(KEY, userCashier.id, userCashier.toMap())
            return getUserCashierByID(userCashier.id) as HashMap<String, *>?
        }

        /**
         * The map's entries replace those of the stored cashier with the map's id; an unknown id
         * changes nothing and returns null.
         */
        fun updateUserCashier(map: HashMap<String, Any>):(HashMap<String, *>)?{
            val stored = RealmApplication.instance.get(KEY, map["id"] as String) ?: return null
            stored.putAll(map)
            return insertUserCashier(UserCashier.createFromMap(stored))
        }

        fun getUserCashierIsSLDirty():ArrayList<Map<String, Any>>{
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }
    }
}
