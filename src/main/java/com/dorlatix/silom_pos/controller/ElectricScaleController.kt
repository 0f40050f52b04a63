/*
 * Electric scale list and insert; insert answers through the private getElectricScale lookup,
 * which returns null, and both list functions return empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ElectricScale

class ElectricScaleController {

    companion object {
        private fun getElectricScale( id: String): HashMap<String, Any>? {
            return null
        }

        fun insertElectricScale( scale: ElectricScale): HashMap<String, Any>? {
            return getElectricScale(scale.id)
        }

        fun getElectricScaleAll(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun getElectricScaleIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf();
        }
    }
}
