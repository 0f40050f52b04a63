/*
 * Handles the POS-device calls from Flutter by forwarding them to PosDeviceController and sending
 * back its return value as the result. A device can be saved from a map, deleted, or read back.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.PosDeviceController
import com.dorlatix.silom_pos.model.PosDevice

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class POSDeviceMethodChannel {

    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "savePOSDevice" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val posModel = PosDevice.createPosDeviceFromMap(arguments)

                    var response = PosDeviceController.insertPosDeviceToRealm(posModel)
                    result.success(response)
                }
                "deletePOS" -> {
                    // deletePOS and getPOSDevice take no arguments, so anything the Dart side
                    // sends with them is ignored.
                    var response = PosDeviceController.deletePOS()
                    result.success(response)
                }
                "getPOSDevice" -> {
                    var response = PosDeviceController.getPOSDevice()
                    result.success(response)
                }
                else -> result.notImplemented()
            }
        }
    }
}
