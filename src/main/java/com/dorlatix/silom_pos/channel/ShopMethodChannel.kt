/*
 * Routes shop calls arriving from the Dart side to ShopController and sends each controller return
 * value back through the MethodChannel result. Unknown method names get notImplemented, so the
 * Dart caller sees a missing-implementation error.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.ShopController
import com.dorlatix.silom_pos.model.Shop
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ShopMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {

            when (call.method) {
                "saveShop" -> {
                    // The arguments must be a HashMap; any other type throws ClassCastException
                    // before a reply is sent.
                    val params = call.arguments as HashMap<String, Any>
                    result.success(ShopController.insertShopToRealm(Shop.createShopFromMap(params)))
                }
                "getShop" -> {
                    result.success(ShopController.getShop())
                }
                "deleteShop" -> {
                    result.success(ShopController.deleteShop())
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
