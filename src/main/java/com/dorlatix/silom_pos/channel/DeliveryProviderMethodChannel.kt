/*
 * Dispatches Flutter calls about delivery providers to DeliveryProviderController and sends the
 * outcome back through result.success. Save converts the argument map into a DeliveryProvider
 * first, while update hands the raw map straight to the controller. Id lookups take a plain
 * string, and the list and dirty queries take nothing. Unmatched names get notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.DeliveryProviderController
import com.dorlatix.silom_pos.model.DeliveryProvider

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class DeliveryProviderMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "updateDeliveryProvider" -> {
                    val arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;
                    // The controller's return value is not used here. The caller receives true
                    // whenever updateDeliveryProvider returns without throwing.
                    DeliveryProviderController.updateDeliveryProvider(arguments)
                    result.success(true)
                    return
                }
                "getDeliveryProviderIsSLDirty" -> {
                    val r = DeliveryProviderController.getDeliveryProviderIsSLDirty()
                    result.success(r)
                    return
                }
                "saveDeliveryProvider" -> {
                    val arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;
                    val deliveryProvider: DeliveryProvider =
                        DeliveryProvider.createDeliveryProviderFromMap(arguments);
                    val r = DeliveryProviderController.saveDeliveryProvider(deliveryProvider);
                    result.success(r)
                    return
                }
                "getDeliveryProviderById" -> {
                    // The id arrives as a bare String; a null argument fails the non-null cast and
                    // throws.
                    val arguments: String = call.arguments<String>() as String;
                    val r = DeliveryProviderController.getDeliveryProviderById(arguments);
                    result.success(r)
                    return
                }
                "getDeliveryProvider" -> {
                    val r = DeliveryProviderController.getDeliveryProviderAll()
                    result.success(r)
                    return
                }
            }
            result.notImplemented()

        }
    }
}
