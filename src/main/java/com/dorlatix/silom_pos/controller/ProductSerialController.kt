/*
 * Gives companion-object calls for product serial records, kept in the app's store
 * (RealmApplication) under "PRODUCT_SERIAL": each record is the model's toMap(), read back through
 * createProductSerialFromMap. saveProductSerial returns getProductSerialById(productSerial.id).
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductSerial
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class ProductSerialController {
    companion object {
        private const val KEY = "PRODUCT_SERIAL"

        private fun read(map: Map<String, Any?>) = ProductSerial.createProductSerialFromMap(map).toMap() as HashMap<String, Any>
        private fun serials() = RealmApplication.instance.all(KEY).filter { it["deleted_at"] == null }

        /**
         * Sets the status of the serial with that number, records the cashier (if kept) as
         * updated_by and marks it dirty; an unknown serial changes nothing.
         */
        fun setProductSerialStatus(serial: String, status: String, cashier: String) {
            val map = serials().firstOrNull { it["serialNumber"] == serial } ?: return
            map["serialStatus"] = status
            map["updated_at"] = Date().time
            map["isDirty"] = true
            map["isSLDirty"] = true
            RealmApplication.instance.get("USER_CASHIER", cashier)?.let { map["updated_by"] = it }
            RealmApplication.instance.save(KEY, map["id"] as String, map)
        }

        fun saveProductSerial(productSerial: ProductSerial): HashMap<String, Any>? {
            RealmApplication.instance.save(KEY, productSerial.id, productSerial.toMap())
            return getProductSerialById(productSerial.id)
        }
        fun getProductSerialById(id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }
        fun getProductSerialBySerialNumber(serial: String): HashMap<String, Any>? {
            return serials().firstOrNull { it["serialNumber"] == serial }?.let { read(it) }
        }
        /**
         * Needs both the serial and productPLUId; null when that PLU has no such serial.
         */
        fun getProductSerialBySerialNumberInProductPLU(serial: String, productPLUId: String): HashMap<String, Any>? {
            return serials().firstOrNull { it["serialNumber"] == serial && it["productPLUId"] == productPLUId }?.let { read(it) }
        }
        fun getProductSerialIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(RealmApplication.instance.all(KEY).filter { it["isSLDirty"] == true }.map { read(it) })
        }
    }
}
