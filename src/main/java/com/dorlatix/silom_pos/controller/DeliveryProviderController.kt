/*
 * Delivery provider queries, save, insert and an update that unpacks a map, on the app's store
 * (RealmApplication) under "DELIVERY_PROVIDER": each record is the provider's toMap(), read back
 * through createDeliveryProviderFromMap. Save and insert both answer with getDeliveryProviderById,
 * the provider as read back; the list gives the providers not deleted, by index.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.DeliveryProvider
import com.dorlatix.silom_pos.model.UserCashier
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class DeliveryProviderController {
    companion object {
        private const val KEY = "DELIVERY_PROVIDER"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = DeliveryProvider.createDeliveryProviderFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun getDeliveryProviderAll(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["deleted_at"] == null }.sortedBy { it["index"] as Int })
        }

        fun getDeliveryProviderById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        /**
         * Expects map to hold userCashier and provider entries that are HashMaps; if either entry
         * is missing or has another type, the cast fails with an exception. Nothing is returned.
         * The provider is kept from its map, as updated now by the stored cashier and marked
         * dirty.
         */
        fun updateDeliveryProvider( map: HashMap<*, *>) {
            val userCashierMap = map["userCashier"] as HashMap<String, *>
            val providerMap = map["provider"] as HashMap<String, *>
            // Both ids are only read when present
            userCashierMap["id"]?.let { userCashierId ->
                val ucId = userCashierId as String
                // Each id must be a String, or its cast throws; the provider id is examined only
                // inside the cashier-id branch.
                providerMap["id"]?.let { providerId ->
                    val pId = providerId as String
                    val provider = DeliveryProvider.createDeliveryProviderFromMap(providerMap)
                    provider.updated_by = RealmApplication.instance.get("USER_CASHIER", ucId)?.let { UserCashier.createFromMap(it) }
                    provider.updated_at = Date()
                    provider.isDirty = true
                    provider.isSLDirty = true
                    saveDeliveryProvider(provider)
                }
            }
        }

        fun saveDeliveryProvider( deliveryProvider: DeliveryProvider): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, deliveryProvider.id, deliveryProvider.toMap())
            return getDeliveryProviderById(deliveryProvider.id)
        }

        fun getDeliveryProviderIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }

        fun insertDeliveryProvider( deliveryProvider: DeliveryProvider): HashMap<String, Any>? {
            return saveDeliveryProvider(deliveryProvider)
        }
    }
}
