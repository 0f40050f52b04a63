/*
 * Forwards two Flutter calls to AdjustStockDocumentItemController: a lookup by a document id given
 * as a String, and a save built from an argument map; anything else replies notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.AdjustStockDocumentItemController
import com.dorlatix.silom_pos.model.AdjustStockDocumentItem

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class AdjustStockDocumentItemMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getDocumentItemByDocumentID" -> {
                    AdjustStockDocumentItemController.getDocumentItemByDocumentID(call.arguments as String).also { result.success(it) }
                }
                "saveAdjustStockDocumentItem" -> {
                    // The map is converted with createAdjustStockDocumentItemFromMap first, so a
                    // non-map argument throws before the controller is reached.
                    AdjustStockDocumentItemController.saveAdjustStockDocumentItem(AdjustStockDocumentItem.createAdjustStockDocumentItemFromMap(call.arguments as HashMap<String, Any>)).also { result.success(it) }
                }
                else -> result.notImplemented()
            }
        }
    }
}
