/*
 * Printer functions, on the app's store (RealmApplication) under "PRINTER": each record is the
 * printer's toMap(), read back through createPrinterFromMap. Inserting returns the private
 * getPrinter lookup for the printer's id; listing gives the printers not deleted, and the dirty
 * list those whose isSLDirty is set. The kitchen and slip setters clear that flag on the other
 * printers of the same POS, as changed by the given cashier, so one printer keeps it; setPosId
 * gives printers without a POS the id of the POS device kept. changePrinterInternalType has no
 * effect.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.PosDevice
import com.dorlatix.silom_pos.model.Printer
import com.dorlatix.silom_pos.model.UserCashier
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class PrinterController {

    companion object {
        private const val KEY = "PRINTER"

        private fun all() = RealmApplication.instance.all(KEY).map { Printer.createPrinterFromMap(it) }

        private fun save(printer: Printer) = RealmApplication.instance.save(KEY, printer.id, printer.toMap())

        /** Clears a flag on every printer of posId except id, marking it changed by cashierId. */
        private fun clearOthers(id: String, posId: String, cashierId: String, clear: (Printer) -> kotlin.Unit) {
            val cashier = RealmApplication.instance.get("USER_CASHIER", cashierId)?.let { UserCashier.createFromMap(it) }
            all().filter { it.posId == posId && it.id != id }.forEach {
                clear(it)
                it.updated_by = cashier
                it.updated_at = Date()
                it.isDirty = true
                it.isSLDirty = true
                save(it)
            }
        }


        fun setPrinterKitchenFalse(id: String, posId: String, cashierId: String) {

            clearOthers(id, posId, cashierId) { it.isKitchen = false }

        }

        fun setPrinterSlipFalse(id: String, posId: String, cashierId: String) {

            clearOthers(id, posId, cashierId) { it.isPrintSlip = false }

        }

        fun insertPrinterToRealm(printer: Printer): HashMap<String, Any>? {

            save(printer)
            return getPrinter(printer.id)
        }

        @Suppress("UNCHECKED_CAST")
        private fun getPrinter(id: String?): HashMap<String, Any>? {

            return RealmApplication.instance.get(KEY, id!!)?.let { Printer.createPrinterFromMap(it).toMap() as HashMap<String, Any> }

        }


        /**
         * Builds a fresh list on each call.
         */
        @Suppress("UNCHECKED_CAST")
        fun getPrinterAll(): ArrayList<HashMap<String, Any>> {

            return ArrayList(all().filter { it.deleted_at == null }.map { it.toMap() as HashMap<String, Any> })

        }

        @Suppress("UNCHECKED_CAST")
        fun getPrinterIsSLDirty(): ArrayList<HashMap<String, Any>> {

            return ArrayList(all().filter { it.isSLDirty }.map { it.toMap() as HashMap<String, Any> })

        }

        fun changePrinterInternalType() {

        }

        fun setPosId() {

            val pos = RealmApplication.instance.all("POS_DEVICE").firstOrNull()?.let { PosDevice.createPosDeviceFromMap(it) } ?: return
            all().filter { it.posId.isEmpty() }.forEach {
                it.posId = pos.id
                save(it)
            }

        }
    }
}
