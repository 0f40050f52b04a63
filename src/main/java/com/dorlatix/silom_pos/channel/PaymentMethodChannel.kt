/*
 * Connects Dart calls to PaymentController for saving a payment or its items, looking one up by
 * id, and reading or setting the SLDirty flag and a payment's status. Map arguments are either
 * turned into a Payment model or read key by key, each cast to the type the controller expects.
 * Calls whose controller result is not used here reply with a plain true once the call returns.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.PaymentController
import com.dorlatix.silom_pos.model.Payment
import com.dorlatix.silom_pos.model.PaymentItem

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.ArrayList
import java.util.HashMap

class PaymentMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "savePayment" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val paymentModel = Payment.createPaymentFromMap(arguments)

                    var response = PaymentController.savePayment(paymentModel)
                    result.success(response)
                }
                "savePaymentItem" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val paymentModel = Payment.createPaymentFromMap(arguments)

                    // clear all payment item before insert payment item
                    paymentModel.paymentItems?.clear()

                    // The items are rebuilt from the raw paymentItems list in the arguments and
                    // handed to the controller separately from the model, whose own list was just
                    // emptied.
                    val paymentItems = ArrayList<PaymentItem>()
                    // The paymentItems key must be present and hold a list of maps; a missing key
                    // or another type makes the cast throw.
                    val paymentItemsMap = arguments["paymentItems"] as List<HashMap<String, Any>>
                    paymentItemsMap.forEach {
                        paymentItems.add(PaymentItem.createPaymentItemFromMap(it))
                    }

                    var response = PaymentController.savePaymentItem(paymentModel, paymentItems)
                    result.success(response)
                }
                "getPaymentById" -> {
                    val arguments = call.arguments as String
                    var response = PaymentController.getPaymentById(arguments)
                    result.success(response)
                }
                "setPaymentItem" -> {
                    // No arguments are read and the controller's return value is not used; true
                    // only signals that the call finished.
                    PaymentController.setPaymentItem()
                    result.success(true)
                }
                "setPaymentSLDirty" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    // Both keys must be present with exactly these types, a string and a boolean,
                    // or the casts fail.
                    val objectId = arguments["objectId"] as String
                    val status = arguments["status"] as Boolean

                    PaymentController.setPaymentSLDirty(objectId, status)
                    result.success(true)
                }
                "getPaymentIsSLDirty" -> {
                    var  response = PaymentController.getPaymentIsSLDirty()
                    result.success(response)
                }
                "getPaymentIsSLDirtyId" -> {
                    var  response = PaymentController.getPaymentIsSLDirtyId()
                    result.success(response)
                }
                "setPaymentStatusById" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val id = arguments["id"] as String
                    // Here the id travels under the key id rather than objectId as in
                    // setPaymentSLDirty, and the status is a string, not a boolean.
                    val paymentStatus = arguments["status"] as String
                    var  response = PaymentController.setPaymentStatusById(id, paymentStatus)
                    result.success(response)
                }
                else -> result.notImplemented()
            }
        }
    }
}
