/*
 * Accepts a single Flutter call, savePaymentItem, which builds a PaymentItem from the map
 * arguments and returns whatever PaymentItemController reports. Every other method name answers
 * notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.PaymentItemController
import com.dorlatix.silom_pos.model.PaymentItem

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class PaymentItemMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "savePaymentItem" -> {
                    // A non-map argument makes this cast throw before any reply is sent.
                    val arguments = call.arguments as HashMap<String, Any>
                    val paymentItemModel = PaymentItem.createPaymentItemFromMap(arguments)

                    var response = PaymentItemController.savePaymentItem(paymentItemModel)
                    result.success(response)
                }
                else -> result.notImplemented()
            }
        }
    }
}
