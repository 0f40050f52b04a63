/*
 * Routes Flutter calls about custom payment items to CustomPaymentItemController and replies with
 * its return value. A save builds a CustomPaymentItem from the argument map through
 * createCustomPaymentItemFromMap, and a lookup passes the id string through. The list and dirty
 * queries take no arguments, and any other method name gets notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.CustomPaymentItemController
import com.dorlatix.silom_pos.model.CustomPaymentItem

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class CustomPaymentItemMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getCustomPaymentItem" -> {
                    var r = CustomPaymentItemController.getCustomPaymentItem();
                    result.success(r)
                    return
                }

                "getCustomPaymentItemIsSLDirty" -> {
                    var r = CustomPaymentItemController.getCustomPaymentItemIsSLDirty();
                    result.success(r)
                    return
                }

                "saveCustomPaymentItem" -> {
                    val arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>

                    var customPaymentItem: CustomPaymentItem =
                        CustomPaymentItem.createCustomPaymentItemFromMap(map = arguments)

                    var r = CustomPaymentItemController.saveCustomPaymentItem(customPaymentItem);
                    result.success(r)
                    return
                }
                "geCustomPaymentItemById" -> {
                    var id = call.arguments<String>() as String;
                    var r = CustomPaymentItemController.geCustomPaymentItemById(id);
                    result.success(r)
                    return
                }
            }

            // Reached only when no branch above matched and returned.
            result.notImplemented()
        }
    }
}
