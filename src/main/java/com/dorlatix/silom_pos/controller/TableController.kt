/*
 * Companion functions cover tables, kept in the app's store (RealmApplication) under "TABLE": each
 * record is the table's toMap(), read back through createTableFromMap. getTableById nests the
 * table's current receipt from the receipt store; save, empty-table and status updates read back
 * through it. Deleted tables are left out of lookups and lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Receipt
import com.dorlatix.silom_pos.model.Table
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class TableController {

    companion object {
        private const val KEY = "TABLE"

        private fun all(): List<Table> = RealmApplication.instance.all(KEY).map { Table.createTableFromMap(it) }

        private fun stored(id: String): Table? =
            RealmApplication.instance.get(KEY, id)?.let { Table.createTableFromMap(it) }?.takeIf { it.deleted_at == null }

        @Suppress("UNCHECKED_CAST")
        private fun withReceipt(table: Table): HashMap<String, Any> {
            table.currentReceipt = table.currentReceiptId
                ?.let { RealmApplication.instance.get("RECEIPT", it) }
                ?.let { Receipt.createReceiptFromMap(it) }
            return table.toMap() as HashMap<String, Any>
        }

        private fun save(table: Table) = RealmApplication.instance.save(KEY, table.id, table.toMap())

        fun saveTable(table: Table): HashMap<String, Any>? {
            save(table)
            return getTableById(table.id)
        }

        /** The table with its current receipt nested (unless paid or voided). */
        fun getTableById(key: String): HashMap<String, Any>? {
            return stored(key)?.let { withReceipt(it) }
        }

        /** The table alone, without its receipt. */
        @Suppress("UNCHECKED_CAST")
        fun getTableOnlyById(key: String): HashMap<String, Any>? {
            return stored(key)?.toMap() as HashMap<String, Any>?
        }

        fun getTableAll(): ArrayList<HashMap<String, Any>>? {
            return ArrayList(all().filter { it.deleted_at == null }.map { withReceipt(it) })
        }

        fun getTableIsSLDirty(): ArrayList<HashMap<String, Any>>? {
            return ArrayList(all().filter { it.isSLDirty }.map { withReceipt(it) })
        }

        /**
         * Frees the table: no status, start time or current receipt; marked dirty and saved, then
         * read back by getTableById.
         */
        fun setTableEmpty(table: Table): HashMap<String, Any>? {
            table.tableStatus = 0
            table.orderStatus = 0
            table.startAt = null
            table.currentReceiptId = null
            table.updated_at = Date()
            table.isDirty = true
            table.isSLDirty = true
            save(table)
            return getTableById(table.id)
        }

        fun getTableByReceiptId(key: String): HashMap<String, Any>? {
            return all().firstOrNull { it.deleted_at == null && it.currentReceiptId == key }?.let { withReceipt(it) }
        }

        fun cleanTableDeleted() {
            all().filter { it.deleted_at != null }.forEach { RealmApplication.instance.delete(KEY, it.id) }
        }

        /** Tables with no objectId yet, marked dirty so they are sent again; returns them. */
        fun fixObjectIdNull(): ArrayList<HashMap<String, Any>>? {
            val tables = all().filter { it.objectId == null }
            tables.forEach {
                it.isDirty = true
                it.isSLDirty = true
                save(it)
            }
            return ArrayList(tables.map { withReceipt(it) })
        }

        /** Takes the table's status, order status, start time and current receipt from the given table. */
        fun updateStatusTable(table: Table):HashMap<String, Any>? {
            val current = stored(table.id) ?: table
            current.tableStatus = table.tableStatus
            current.orderStatus = table.orderStatus
            current.startAt = table.startAt
            current.currentReceiptId = table.currentReceiptId
            current.updated_at = Date()
            current.isDirty = true
            current.isSLDirty = true
            save(current)
            return getTableById(table.id)
        }

    }

}
