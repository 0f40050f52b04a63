/*
 * Dispatches product-serial method-channel calls from Flutter to ProductSerialController and sends
 * each result back through result.success. Most branches read named string keys from a map
 * argument, force them non-null and pass them on. Both serial lookups read the same "serial" key.
 * A name that matches no branch falls through to result.notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductSerialController
import com.dorlatix.silom_pos.model.ProductSerial
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

class ProductSerialMethodChannel {

    companion object{

        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            /// - PRODUCT SERIAL
            when (call.method) {
                "getProductSerialIsSLDirty" -> {
                    // No arguments are read, and the controller's value is returned as is.
                    var resultData = ProductSerialController.getProductSerialIsSLDirty()
                    result.success(resultData)
                    return
                }

                "saveProductSerial" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // The full map goes to the model factory, and whatever saveProductSerial
                    // returns goes back to Dart.
                    var productSerial = ProductSerial.createProductSerialFromMap(arg)
                    var resultData = ProductSerialController.saveProductSerial(productSerial)
                    result.success(resultData)
                    return
                }
                "setProductSerialStatus" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // serial, status and userCashier must all be present strings, because a
                    // missing one throws at !! before the controller is called. Dart gets true
                    // once the call returns.
                    var serial = arg["serial"] as String?
                    var status = arg["status"] as String?
                    var userCashier = arg["userCashier"] as String?
                    ProductSerialController.setProductSerialStatus(serial!!, status!!, userCashier!!)
                    result.success(true)
                    return
                }

                "getProductSerialBySerialNumberInProductPLU" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // This looks up a serial number within one product PLU.
                    // getProductSerialBySerialNumber below looks it up by the serial alone.
                    var serialNo = arg["serial"] as String?
                    var productPLUId = arg["productPLUId"] as String?
                    var resultData =
                        ProductSerialController.getProductSerialBySerialNumberInProductPLU(serialNo!!, productPLUId!!)
                    result.success(resultData)
                    return
                }

                "getProductSerialById" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    var id = arg["id"] as String?
                    var resultData = ProductSerialController.getProductSerialById(id!!)
                    result.success(resultData)
                    return
                }

                "getProductSerialBySerialNumber" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    var serialNumber = arg["serial"] as String?
                    var resultData = ProductSerialController.getProductSerialBySerialNumber(serialNumber!!)
                    result.success(resultData)
                    return
                }
            }

            // Reached only for method names that matched no branch.
            result.notImplemented()
        }
    }
}
