/*
 * Order persistence functions, kept in the app's store (RealmApplication) under "ORDER". An
 * order's id is the id of the table it is taken at: inserting sets that table busy and returns it
 * through getTableById, and deleting removes the order.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Order
import com.dorlatix.silom_pos.model.Table
import com.dorlatix.silom_pos.realm.RealmApplication
import java.util.Date

class OrderController {

    companion object {


        fun insertOrderToRealm(order: Order): HashMap<String, Any>? {
            RealmApplication.instance.save("ORDER", order.id, order.toMap())
            RealmApplication.instance.get("TABLE", order.id)?.let {
                val table = Table.createTableFromMap(it)
                table.tableStatus = 1
                if (table.startAt == null) table.startAt = order.orderedAt ?: Date()
                table.updated_at = Date()
                table.isDirty = true
                table.isSLDirty = true
                TableController.saveTable(table)
            }
            return getTableById(order.id)

        }

        fun deleteOrderToRealm(order: Order) {
            RealmApplication.instance.delete("ORDER", order.id)

        }

        fun getTableById(key: String): HashMap<String, Any>? {


            return TableController.getTableById(key)

        }
    }
}
