/*
 * Handles product PRU requests from Flutter by calling ProductPRUController and replying with its
 * return value. Callers can look up by PLU id string, check dirty records, save from a map, or
 * query by SKU id with a count. No state is kept between calls.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductPRUController
import com.dorlatix.silom_pos.model.ProductPRU

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ProductPRUMethodChannel {
    companion object{
        fun methodChannel(call: MethodCall, result: MethodChannel.Result){
            when(call.method) {
                "getProductPRUByPLUId" -> {
                    val id = call.arguments as String
                    val res = ProductPRUController.getProductPRUByPLUId(id)
                    result.success(res)
                }
                "getProductPRUIsSLDirty" -> {
                    val res = ProductPRUController.getProductPRUIsSLDirty()
                    result.success(res)
                }
                "saveProductPRU" -> {
                    val map = call.arguments as HashMap<String, Any>
                    // The map is turned into a ProductPRU before saving, and the controller's
                    // result is sent back as is.
                    val productPRU = ProductPRU.createProductPRUFromMap(map)
                    val res = ProductPRUController.saveProductPRU(productPRU)
                    result.success(res)
                }
                "getProductPRUBySKUCount" ->{
                    val map = call.arguments as HashMap<String, Any>
                    val skuId = map["skuId"] as String
                    // skuCount must arrive as a Double. Dart sends a double as Double but an int
                    // as Int, so 3.0 passes this cast while 3 throws ClassCastException before any
                    // reply.
                    val skuCount = map["skuCount"] as Double
                    val res = ProductPRUController.getProductPRUBySKUCount(skuId,skuCount)
                    result.success(res)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
