/*
 * POS device functions, on the app's store (RealmApplication) under "POS_DEVICE": each record is
 * the device's toMap(), read back through createPosDeviceFromMap. Inserting returns the private id
 * lookup's result, the public no-argument getPOSDevice gives the first device kept (null when
 * none), and deletePOS removes every device.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.PosDevice
import com.dorlatix.silom_pos.realm.RealmApplication

class PosDeviceController {

    companion object {
        private const val KEY = "POS_DEVICE"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = PosDevice.createPosDeviceFromMap(map).toMap() as HashMap<String, Any>

        fun deletePOS(): Boolean? {

            RealmApplication.instance.deleteAll(KEY)
            return true
        }

        fun insertPosDeviceToRealm(posDevice: PosDevice): HashMap<String, Any>? {

            RealmApplication.instance.save(KEY, posDevice.id, posDevice.toMap()!!)
            return getPOSDevice(posDevice.id)

        }

        fun getPOSDevice(): HashMap<String, Any>? {

           return RealmApplication.instance.all(KEY).firstOrNull()?.let { read(it) }


        }

        private fun getPOSDevice(id: String?): HashMap<String, Any>? {


            return RealmApplication.instance.get(KEY, id!!)?.let { read(it) }

        }


    }


}
