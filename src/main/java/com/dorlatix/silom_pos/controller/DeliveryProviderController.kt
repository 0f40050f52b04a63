/*
 * Delivery provider queries, save, insert and an update that unpacks a map; save and insert both
 * answer with getDeliveryProviderById, which is always null, and list queries return empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.DeliveryProvider

class DeliveryProviderController {
    companion object {
        fun getDeliveryProviderAll(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun getDeliveryProviderById( id: String): HashMap<String, Any>? {
            return null
        }

        /**
         * Expects map to hold userCashier and provider entries that are HashMaps; if either entry
         * is missing or has another type, the cast fails with an exception. Nothing is returned.
         */
        fun updateDeliveryProvider( map: HashMap<*, *>) {
            val userCashier = map["userCashier"]
            val userCashierMap = userCashier as HashMap<String, *>
            val provider = map["provider"]
            val providerMap = provider as HashMap<String, *>
            // Both ids are only read when present
            userCashierMap["id"]?.let { userCashierId ->
                val ucId = userCashierId as String
                // Each id must be a String, or its cast throws; the provider id is examined only
                // inside the cashier-id branch.
                providerMap["id"]?.let { providerId ->
                    val pId = providerId as String
                }
            }
        }

        fun saveDeliveryProvider( deliveryProvider: DeliveryProvider): HashMap<String, Any>? {
            return getDeliveryProviderById(deliveryProvider.id)
        }

        fun getDeliveryProviderIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun insertDeliveryProvider( deliveryProvider: DeliveryProvider): HashMap<String, Any>? {
            return getDeliveryProviderById(deliveryProvider.id)
        }
    }
}
