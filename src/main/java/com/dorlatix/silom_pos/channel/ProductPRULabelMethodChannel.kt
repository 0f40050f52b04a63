/*
 * Forwards product PRU label requests from Flutter to ProductPRULabelController by method name.
 * The dirty check takes no arguments, the lookup takes an id string, and the save converts a map
 * into a ProductPRULabel first. Unknown names get notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductPRULabelController
import com.dorlatix.silom_pos.model.ProductPRULabel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ProductPRULabelMethodChannel {
    companion object{
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when(call.method) {
                "getProductLabelIsSLDirty" ->{
                    val res = ProductPRULabelController.getProductLabelIsSLDirty()
                    result.success(res)
                }
                "getProductPRULabel" -> {
                    val id = call.arguments as String
                    val res = ProductPRULabelController.getProductPRULabel(id)
                    result.success(res)
                }
                "saveProductPRULabel" ->{
                    // The map becomes a ProductPRULabel through its factory, so its keys must
                    // match what that factory reads. The save result goes back unchanged.
                    val map = call.arguments as HashMap<String, Any>
                    val productPRULabel = ProductPRULabel.createProductPRULabelFromMap(map)
                    val res = ProductPRULabelController.saveProductPRULabel(productPRULabel)
                    result.success(res)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
