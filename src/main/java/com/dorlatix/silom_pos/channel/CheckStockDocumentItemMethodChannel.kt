/*
 * Handles the two stock-check item calls from Flutter: saving an item built from a map, and
 * listing the items of a document by its id. Both forward to CheckStockDocumentItemController and
 * return the controller's result via result.success; other names get notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.CheckStockDocumentItemController
import com.dorlatix.silom_pos.model.CheckStockDocumentItem

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class CheckStockDocumentItemMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "saveCheckStockDocumentItem" -> {
                    val arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    // The map is converted to a CheckStockDocumentItem first, so the controller
                    // only ever sees the model type.
                    val checkStockDocumentItem: CheckStockDocumentItem =
                        CheckStockDocumentItem.createCheckStockDocumentItemFromMap(arguments);

                    val r =
                        CheckStockDocumentItemController.saveCheckStockDocumentItem(
                            checkStockDocumentItem
                        );
                    result.success(r)
                    return
                }
                "getDocumentItemByDocumentID" -> {
                    // Here the argument is the document's id as a String, not a map.
                    val arguments = call.arguments<String>() as String;
                    val r =
                        CheckStockDocumentItemController.getDocumentItemByDocumentID(arguments);
                    result.success(r)
                    return
                }

            }
            result.notImplemented()
        }
    }
}
