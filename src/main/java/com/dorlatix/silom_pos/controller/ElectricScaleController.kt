/*
 * Electric scale list and insert, on the app's store (RealmApplication) under "ELECTRIC_SCALE":
 * each record is the scale's toMap(), read back through createScaleFromMap. Insert answers through
 * the private getElectricScale lookup; the list leaves out deleted scales.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ElectricScale
import com.dorlatix.silom_pos.realm.RealmApplication

class ElectricScaleController {

    companion object {
        private const val KEY = "ELECTRIC_SCALE"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = ElectricScale.createScaleFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        private fun getElectricScale( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun insertElectricScale( scale: ElectricScale): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, scale.id, scale.toMap())
            return getElectricScale(scale.id)
        }

        fun getElectricScaleAll(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["deleted_at"] == null })
        }

        fun getElectricScaleIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true });
        }
    }
}
