/*
 * Companion functions offer unit lookups as maps, kept in the app's store (RealmApplication) under
 * "UNIT": each record is the unit's toMap(), read back through createUnitFromMap.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Unit
import com.dorlatix.silom_pos.realm.RealmApplication

class UnitController{
    companion object{
        private const val KEY = "UNIT"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = Unit.createUnitFromMap(map).toMap() as HashMap<String, Any>

        fun getUnit(key: String):HashMap<String, Any>?{
            return RealmApplication.instance.get(KEY, key)?.let { read(it) }
        }

        fun getUnitAll():ArrayList<HashMap<String, Any>>{
            val resultList = ArrayList<HashMap<String, Any>>()
            RealmApplication.instance.all(KEY).forEach { resultList.add(read(it)) }
            return resultList
        }

        fun getUnitIsSLDirty():ArrayList<HashMap<String, Any>>?{
            return ArrayList(getUnitAll().filter { it["isSLDirty"] == true })
        }

        /**
         * Keeps the unit under its id and returns it as read back.
         */
        fun saveUnit(unit: Unit):HashMap<String, Any>?{
            RealmApplication.instance.save(KEY, unit.id, unit.toMap())
            return getUnit(unit.id)
        }

    }
}
