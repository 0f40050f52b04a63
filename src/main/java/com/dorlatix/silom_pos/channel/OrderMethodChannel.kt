/*
 * Dispatches Flutter method calls for table lookups and order saving over one channel. Table names
 * go to TableController, and saveOrder goes to OrderController. Map arguments become Table or
 * Order models through their factory methods, and a plain string serves as a table id. The
 * controller's return value is sent back as the success value.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OrderController
import com.dorlatix.silom_pos.controller.TableController
import com.dorlatix.silom_pos.model.Order
import com.dorlatix.silom_pos.model.Table

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class OrderMethodChannel {

    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getTableAll" -> {
                    var response = TableController.getTableAll()
                    result.success(response)
                }
                "setTableEmpty" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val tableModel = Table.createTableFromMap(arguments)

                    var response = TableController.setTableEmpty(tableModel)
                    result.success(response)
                }
                "getTableById" -> {
                    // getTableById expects the id as the raw string argument; any other type makes
                    // the cast throw.
                    val arguments = call.arguments as String
                    val response = TableController.getTableById(arguments)
                    result.success(response)
                }
                "saveOrder" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val orderModel = Order.createOrderFromMap(arguments)

                    // The save result goes to Dart unchanged, so the caller learns the outcome
                    // only from what insertOrderToRealm returns.
                    var response = OrderController.insertOrderToRealm(orderModel)
                    result.success(response)
                }
                "getTableIsSLDirty" -> {
                    var  response = TableController.getTableIsSLDirty()
                    result.success(response)
                }
                else -> result.notImplemented()
            }
        }
    }
}
