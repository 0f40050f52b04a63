/*
 * POS device functions: inserting returns the private id lookup's result, and that lookup, the
 * public no-argument getPOSDevice overload and deletePOS all return null, so callers must handle
 * null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.PosDevice

class PosDeviceController {

    companion object {

        fun deletePOS(): Boolean? {

            return null
        }

        fun insertPosDeviceToRealm(posDevice: PosDevice): HashMap<String, Any>? {

            return getPOSDevice(posDevice.id)

        }

        fun getPOSDevice(): HashMap<String, Any>? {

           return null


        }

        private fun getPOSDevice(id: String?): HashMap<String, Any>? {


            return null

        }


    }


}
