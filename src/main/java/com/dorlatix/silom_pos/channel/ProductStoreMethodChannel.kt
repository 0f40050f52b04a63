/*
 * Forwards product-store method-channel calls from Flutter to ProductStoreController and returns
 * each controller result through result.success. getProductStore takes a bare string argument,
 * saveProductStore takes a map that becomes a ProductStore, and the other two branches take no
 * argument.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductStoreController
import com.dorlatix.silom_pos.model.ProductStore
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

class ProductStoreMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getProductStore" -> {
                    // The argument must be a non-null String, otherwise the cast throws.
                    var arg = call.arguments as String
                    var data = ProductStoreController.getProductStore(arg)
                    result.success(data)
                    return
                }

                "saveProductStore" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    var productStore = ProductStore.createProductStoreFromMap(arg)
                    var resultData = ProductStoreController.saveProductStore(productStore)
                    result.success(resultData)
                    return
                }

                "getProductStoreAll" -> {


                    var resultData = ProductStoreController.getProductStoreAll()
                    result.success(resultData)
                    return
                }

                "getProductStoreIsSLDirty" -> {


                    var resultData = ProductStoreController.getProductStoreIsSLDirty()
                    result.success(resultData)
                    return
                }
            }





            // Every branch returns after answering, so this runs only for unknown method names.
            result.notImplemented()
        }
    }
}
