/*
 * Gives companion-object calls for product serial records. saveProductSerial returns
 * getProductSerialById(productSerial.id), which is null. Each serial lookup, whether by id, by
 * number or by number within one PLU, also returns null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductSerial
import java.util.ArrayList
import java.util.HashMap

class ProductSerialController {
    companion object {
        /**
         * Empty body: it takes serial, status and cashier, but nothing about the serial changes.
         */
        fun setProductSerialStatus(serial: String, status: String, cashier: String) {
        }

        fun saveProductSerial(productSerial: ProductSerial): HashMap<String, Any>? {
            return getProductSerialById(productSerial.id)
        }
        fun getProductSerialById(id: String): HashMap<String, Any>? {
            return null
        }
        fun getProductSerialBySerialNumber(id: String): HashMap<String, Any>? {
            return null
        }
        /**
         * Needs both the serial and productPLUId, and returns null for any pair.
         */
        fun getProductSerialBySerialNumberInProductPLU(serial: String, productPLUId: String): HashMap<String, Any>? {
            return null
        }
        fun getProductSerialIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
    }
}
