/*
 * Companion functions cover tables. Save, empty-table and status updates all read back through
 * getTableById, which always returns null, and list queries return empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Table

class TableController {

    companion object {

        fun saveTable(table: Table): HashMap<String, Any>? {
            return getTableById(table.id)
        }

        fun getTableById(key: String): HashMap<String, Any>? {
            return null
        }

        fun getTableOnlyById(key: String): HashMap<String, Any>? {
            return null
        }

        /**
         * Declared nullable, yet always returns a non-null empty list, so a caller's null check
         * never fires here.
         */
        fun getTableAll(): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        fun getTableIsSLDirty(): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        /**
         * Does not alter the table; the result is getTableById(table.id), which is always null.
         */
        fun setTableEmpty(table: Table): HashMap<String, Any>? {
            return getTableById(table.id)
        }

        fun getTableByReceiptId(key: String): HashMap<String, Any>? {
            return null
        }

        fun cleanTableDeleted() {
        }

        fun fixObjectIdNull(): ArrayList<HashMap<String, Any>>? {
            return arrayListOf()
        }

        fun updateStatusTable(table: Table):HashMap<String, Any>? {
            return getTableById(table.id)
        }

    }

}
