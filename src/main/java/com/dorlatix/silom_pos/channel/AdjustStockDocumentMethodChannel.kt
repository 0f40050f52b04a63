/*
 * Dispatches adjust-stock document calls from Flutter to AdjustStockDocumentController. The list
 * call is the only one that unpacks several arguments, turning epoch milliseconds into dates and
 * reading paging numbers.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.AdjustStockDocumentController
import com.dorlatix.silom_pos.model.AdjustStockDocument

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Date
import java.util.HashMap

class AdjustStockDocumentMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "saveAdjustStockDocument" -> {
                    AdjustStockDocumentController.saveAdjustStockDocument(AdjustStockDocument.createAdjustStockDocumentFromMap(call.arguments as HashMap<String, Any>)).also { result.success(it) }
                }
                "getAdjustStockDocumentAll" -> {
                    val data = call.arguments as HashMap<String, Any>
                    var start: Date
                    var end: Date
                    // A missing start falls back to the current time, and so does a missing end,
                    // so with neither given both dates are roughly now.
                    if (data["start"] != null) {
                        // Values are epoch milliseconds; a present value that is not a Long fails
                        // the cast.
                        val startMillis = data["start"] as Long
                        start = Date(startMillis)
                    } else {
                        start = Date()
                    }

                    if (data["end"] != null) {
                        val endMillis = data["end"] as Long
                        end = Date(endMillis)
                    } else {
                        end = Date()
                    }

                    // page, perPage and length have no fallback: a missing or non-Int value
                    // throws.
                    val page = data["page"] as Int
                    val perPage = data["perPage"] as Int
                    val length = data["length"] as Int

                    // Note the order: the controller takes perPage before page.
                    AdjustStockDocumentController.getAdjustStockDocumentAll(start, end, perPage, page, length).also { result.success(it) }
                }
                "getAdjustStockDocumentIsTag" -> {
                    AdjustStockDocumentController.getAdjustStockDocumentIsTag().also { result.success(it) }
                }
                "getAdjustStockDocumentIsSLDirty" -> {
                    AdjustStockDocumentController.getAdjustStockDocumentIsSLDirty().also { result.success(it) }
                }

                else -> result.notImplemented()
            }
        }
    }
}
