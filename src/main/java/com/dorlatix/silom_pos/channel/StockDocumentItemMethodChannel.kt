/*
 * Dispatches stock document item calls from Dart to StockDocumentItemController and returns
 * whatever the controller produces through result.success. Map arguments become StockDocumentItem
 * models, and string arguments are used for id lookups. Each branch replies exactly once, and
 * unmatched names reply notImplemented.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.StockDocumentItemController
import com.dorlatix.silom_pos.model.StockDocumentItem
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class StockDocumentItemMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {

            when (call.method) {
                "getStockDocumentItemIsSLDirty" -> {
                    result.success(StockDocumentItemController.getStockDocumentItemIsSLDirty())
                }
                "saveStockDocumentItem" -> {
                    // The map is converted to a model before saving, so the controller only
                    // receives StockDocumentItem instances, never raw maps.
                    val params = call.arguments as HashMap<String, Any>
                    val item = StockDocumentItem.createStockDocumentItemFromMap(params)
                    result.success(StockDocumentItemController.saveStockDocumentItem(item))
                }
                "getStockDocumentItemByDocumentId" -> {
                    // Here the argument is a plain String id, unlike the map used for saving;
                    // sending a map throws on the cast.
                    val params = call.arguments as String
                    result.success(StockDocumentItemController.getStockDocumentItemByDocumentId(params))
                }
                "getStockDocumentItemById" -> {
                    val params = call.arguments as String
                    result.success(StockDocumentItemController.getStockDocumentItemById(params))
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
