/*
 * Holds a named store record and converts it to and from string-keyed maps, with dates as
 * epoch-millisecond Longs. The factory reads only scalar keys, while toMap also writes each
 * non-null cashier, so cashiers are lost on a round trip.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class ProductStore {

    lateinit var id: String
    var objectId: String? = null
    var name: String = ""

    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    companion object {
        /**
         * Absent or null keys leave the defaults, so a map without "name" gives an empty name, and
         * one without "id" leaves id unset, which makes toMap throw.
         */
        fun createProductStoreFromMap(map: Map<String, *>): ProductStore {
            val productStore = ProductStore()
            (map["id"])?.let { productStore.id = it as String }
            (map["objectId"])?.let { productStore.objectId = it as String }
            (map["name"])?.let { productStore.name = it as String }
            (map["isDirty"])?.let { productStore.isDirty = it as Boolean }
            (map["isSLDirty"])?.let { productStore.isSLDirty = it as Boolean }
            (map["updated_at"])?.let { productStore.updated_at = Date(it as Long) }
            (map["deleted_at"])?.let { productStore.deleted_at = Date(it as Long) }
            (map["created_at"])?.let { productStore.created_at = Date(it as Long) }
            return productStore
        }
    }


    /**
     * Cashier keys appear only when that cashier is set.
     */
    fun toMap(): HashMap<String, Any?> {
        val post = HashMap<String, Any?>()

        post["id"] = id
        post["objectId"] = objectId
        post["isDirty"] = isDirty
        post["isSLDirty"] = isSLDirty
        post["deleted_at"] = deleted_at?.time
        post["created_at"] = created_at?.time
        post["updated_at"] = updated_at?.time
        created_by?.let {
                post["created_by"] = created_by?.toMapFirst()
        }
        updated_by?.let {
                post["updated_by"] = updated_by?.toMapFirst()
        }
        deleted_by?.let {
                post["deleted_by"] = deleted_by?.toMapFirst()
        }
        post["name"] = name
        return post
    }
}
