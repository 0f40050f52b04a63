/*
 * Routes Flutter method-channel calls about product SKU channel records to
 * ProductSKUChannelController. Each method name selects one controller call, and the call's
 * arguments are cast to the shape that call expects. The controller's return value goes back
 * through result.success, and unknown names end in result.notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductSKUChannelController
import com.dorlatix.silom_pos.model.ProductSKUChannel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class ProductSKUChannelMethodChannel {
    companion object {
        /**
         * Each branch returns right after result.success, because falling through would also reach
         * notImplemented and reply a second time to the same call.
         */
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getProductSKUChannelById" -> {
                    result.success(ProductSKUChannelController.getProductSKUChannelById(call.arguments as String))
                    return
                }

                "saveProductSKUChannel" -> {
                    // The argument map is turned into a ProductSKUChannel model first, and the
                    // controller's return value is passed straight back to Dart.
                    var productSKUChannel =
                        ProductSKUChannel.createProductSKUChannelFromMap((call.arguments as HashMap<String, Any>))
                    result.success(ProductSKUChannelController.saveProductSKUChannel(productSKUChannel))
                    return
                }

                "getProductSKUChannelBySKUId" -> {
                    result.success(ProductSKUChannelController.getProductSKUChannelBySKUId(call.arguments as String))
                    return
                }

                "getProductSKUChannelByPRUTypeId" -> {
                    // The skuId and pruTypeId keys must both hold Strings; a missing key casts
                    // null to String and throws, and nothing here catches it.
                    var hashMap = (call.arguments as HashMap<String, Any>)
                    result.success(
                        ProductSKUChannelController.getProductSKUChannelByPRUTypeId(
                            hashMap["skuId"] as String,
                            hashMap["pruTypeId"] as String
                        )
                    )
                    return
                }

                "getProductSKUChannelIsSLDirty" -> {
                    result.success(ProductSKUChannelController.getProductSKUChannelIsSLDirty())
                    return
                }
            }
            result.notImplemented()
            return
        }
    }
}
