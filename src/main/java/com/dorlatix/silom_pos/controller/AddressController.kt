/*
 * Address queries and a save, as companion functions returning string-keyed maps; lists come back
 * empty and single lookups come back null, though the list return types are nullable.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Address

class AddressController {
    companion object {
        fun getAddressAll(): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        fun getAddress(key: String): HashMap<String, Any>? {
            return null
        }

        fun getAddressByMemberId(id: String): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        fun saveAddress(address: Address): HashMap<String, Any>? {
            // The save result is getAddress on the same id, which is always null here.
            return getAddress(address.id)
        }

        fun getAddressIsSLDirty(): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

    }

}
