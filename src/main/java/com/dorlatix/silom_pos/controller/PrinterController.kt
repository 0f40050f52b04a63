/*
 * Printer functions: inserting returns the private getPrinter lookup for the printer's id, which
 * is null; listing all printers or the dirty ones gives new empty lists, and the kitchen and slip
 * flag setters and other mutators have no effect.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Printer

class PrinterController {

    companion object {


        fun setPrinterKitchenFalse(id: String, posId: String, cashierId: String) {


        }

        fun setPrinterSlipFalse(id: String, posId: String, cashierId: String) {


        }

        fun insertPrinterToRealm(printer: Printer): HashMap<String, Any>? {

            return getPrinter(printer.id)
        }

        private fun getPrinter(id: String?): HashMap<String, Any>? {

            return null

        }


        /**
         * Builds a fresh empty list on each call.
         */
        fun getPrinterAll(): ArrayList<HashMap<String, Any>> {

            return ArrayList()

        }

        fun getPrinterIsSLDirty(): ArrayList<HashMap<String, Any>> {

            return ArrayList()

        }

        fun changePrinterInternalType() {

        }

        fun setPosId() {

        }
    }
}
