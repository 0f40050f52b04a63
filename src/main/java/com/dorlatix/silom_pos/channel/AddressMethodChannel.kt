/*
 * Maps address calls from Flutter onto AddressController. Saves turn a map argument into an
 * Address, lookups pass string keys straight through, and unknown names reply notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.AddressController
import com.dorlatix.silom_pos.model.Address

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class AddressMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "saveAddress" -> {
                    val address = Address.createAddressFromMap(call.arguments as HashMap<String, Any>)
                    AddressController.saveAddress(address).also { result.success(it) }
                }
                "getAddressIsSLDirty" -> {
                    AddressController.getAddressIsSLDirty().also { result.success(it) }
                }
                "getAddress" -> {
                    // The argument must be a bare String key; anything else fails the cast.
                    AddressController.getAddress(call.arguments as String).also { result.success(it) }
                }
                "getAddressByMemberId" -> {
                    // Same string contract, but here the key is a member id.
                    AddressController.getAddressByMemberId(call.arguments as String).also { result.success(it) }
                }

                "getAddressAll" -> {
                    // Reads everything, so call.arguments is ignored.
                    AddressController.getAddressAll().also { result.success(it) }
                }


                else -> result.notImplemented()

            }

        }
    }
}
