/*
 * Routes Flutter method-channel calls for receipt items to ReceiptItemController, turning the
 * incoming argument map into model values and answering through the result callback. Method names
 * it does not handle get notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ReceiptItemController
import com.dorlatix.silom_pos.model.ReceiptItem

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Date
import java.util.HashMap

class ReceiptItemMethodChannel {
    companion object {
        fun methodChannel(
            call: MethodCall,
            result: MethodChannel.Result) {
            when (call.method) {
                "insertReceiptItem" -> {
                    // If the arguments are not a map, this cast throws before any reply is sent.
                    val params = call.arguments as HashMap<String, Any>
                    val receiptItem = ReceiptItem.createReceiptItemFromMap(params)
                    val receiptItems = ReceiptItemController.insertReceiptItem(receiptItem)
                    result.success(receiptItems)
                }
                "updatePayAt" -> {
                    val params = call.arguments as HashMap<String, Any>
                    val receiptId = params["receiptId"] as String
                    val dateString = params["dateString"] as String
                    // The Long is read as epoch milliseconds, and dateString is passed along
                    // beside it unchanged.
                    val date: Date = Date(params["date"] as Long)
                    ReceiptItemController.updatePayAt(receiptId, date, dateString)
                // This replies true once updatePayAt returns, since the controller gives back no
                // outcome here.
                result.success(true)

                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
