/*
 * Companion functions offer unit lookups as maps; as written, single lookups return null and list
 * queries return a new empty list.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Unit

class UnitController{
    companion object{
        fun getUnit(key: String):HashMap<String, Any>?{
            return null
        }

        fun getUnitAll():ArrayList<HashMap<String, Any>>{
            val resultList = ArrayList<HashMap<String, Any>>()
            return resultList
        }

        fun getUnitIsSLDirty():ArrayList<HashMap<String, Any>>?{
            return ArrayList()
        }

        /**
         * Returns whatever getUnit yields for the unit's id, so the result here is null.
         */
        fun saveUnit(unit: Unit):HashMap<String, Any>?{
            return getUnit(unit.id)
        }

    }
}
