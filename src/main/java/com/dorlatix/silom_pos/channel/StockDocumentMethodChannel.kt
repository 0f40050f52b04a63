/*
 * Bridges stock document calls from Dart to StockDocumentController and
 * CheckStockDocumentController. Query branches unpack a map of filters, turn epoch-millisecond
 * values into java.util.Date, and pass them on to the controller. The save branch builds a
 * StockDocument from its map. Results go back through result.success, and unknown names reply
 * notImplemented.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.CheckStockDocumentController
import com.dorlatix.silom_pos.controller.StockDocumentController
import com.dorlatix.silom_pos.model.StockDocument
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Date

class StockDocumentMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {

            when (call.method) {
                "getStockDocumentIsTag" -> {
                    result.success(StockDocumentController.getStockDocumentIsTag())
                }
                "getStockDocumentISSLDirty" -> {
                    result.success(StockDocumentController.getStockDocumentISSLDirty())
                }
                "getStockDocumentAll" -> {
                    // docType, page, perPage, length and ignore are required keys: a missing one
                    // reads as null, and casting null to Int or List throws before any reply is
                    // sent.
                    val params = call.arguments as HashMap<String, Any>
                    val docType = params["docType"] as Int
                    // A missing start or end falls back to the current moment, so a call with
                    // neither key asks for the range now to now. Only null triggers the default:
                    // start = 0L becomes Date(0), the epoch, not the current time.
                    val start = if (params["start"] != null) Date(params["start"] as Long) else Date()
                    val end = if (params["end"] != null) Date(params["end"] as Long) else Date()
                    val page = params["page"] as Int
                    val perPage = params["perPage"] as Int
                    val length = params["length"] as Int
                    val ignore = params["ignore"] as List<String>
                    // perPage is passed before page here, the reverse of the order in which they
                    // are read above.
                    result.success(StockDocumentController.getStockDocumentAll(docType, start, end, perPage, page, length, ignore))
                }
                "getGrandTotalStock" -> {
                    val params = call.arguments as HashMap<String, Any>
                    val docType = params["docType"] as Int
                    // Same date defaulting as in getStockDocumentAll: absent bounds become the
                    // current time.
                    val start = if (params["start"] != null) Date(params["start"] as Long) else Date()
                    val end = if (params["end"] != null) Date(params["end"] as Long) else Date()

                    result.success(StockDocumentController.getGrandTotalStock(docType, start, end))
                }
                "checkStockDocNumber" -> {
                    val params = call.arguments as String
                    result.success(CheckStockDocumentController.checkStockDocNumber(params))
                }
                "saveStockDocument" -> {
                    val params = call.arguments as HashMap<String, Any>
                    val item = StockDocument.createStockDocumentFromMap(params)
                    result.success(StockDocumentController.saveStockDocument(item))
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
