/*
 * Order persistence functions: inserting returns the getTableById lookup for the order's id, which
 * is null, and deleting does nothing.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Order

class OrderController {

    companion object {


        fun insertOrderToRealm(order: Order): HashMap<String, Any>? {

            return getTableById(order.id)

        }

        fun deleteOrderToRealm(order: Order) {


        }

        fun getTableById(key: String): HashMap<String, Any>? {


            return null

        }
    }
}
