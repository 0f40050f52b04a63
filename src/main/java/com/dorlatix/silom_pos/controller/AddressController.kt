/*
 * Address queries and a save, as companion functions returning string-keyed maps, kept in the
 * app's store (RealmApplication) under "ADDRESS": each record is the address's toMap(), read back
 * through createAddressFromMap; a member's addresses are those whose member has that id.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Address
import com.dorlatix.silom_pos.realm.RealmApplication

class AddressController {
    companion object {
        private const val KEY = "ADDRESS"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = Address.createAddressFromMap(map as Map<String, Any>).toMap() as HashMap<String, Any>

        fun getAddressAll(): ArrayList<HashMap<String, Any>>? {
            return ArrayList(RealmApplication.instance.all(KEY).map { read(it) })
        }

        fun getAddress(key: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, key)?.let { read(it) }
        }

        fun getAddressByMemberId(id: String): ArrayList<HashMap<String, Any>>? {
            return ArrayList(getAddressAll()!!.filter { (it["member"] as Map<*, *>?)?.get("id") == id })
        }

        fun saveAddress(address: Address): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, address.id, address.toMap())
            return getAddress(address.id)
        }

        fun getAddressIsSLDirty(): ArrayList<HashMap<String, Any>>? {
            return ArrayList(getAddressAll()!!.filter { it["isSLDirty"] == true })
        }

    }

}
