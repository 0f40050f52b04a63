/*
 * Bridges Flutter calls for stock-check documents to CheckStockDocumentController. Save and delete
 * both rebuild a CheckStockDocument from the incoming map and hand it over, and the dirty query
 * takes nothing. The paged listing unpacks a date range and paging values from the map. Every
 * branch answers via result.success and returns, which leaves notImplemented for unknown names.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.CheckStockDocumentController
import com.dorlatix.silom_pos.model.CheckStockDocument

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Date
import java.util.HashMap

class CheckStockDocumentMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "saveCheckStockDocument" -> {
                    var arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    var checkStockDocument: CheckStockDocument =
                        CheckStockDocument.createCheckStockDocumentFromMap(arguments);

                    var r =
                        CheckStockDocumentController.saveCheckStockDocument(checkStockDocument);
                    result.success(r)
                    return
                }

                "getCheckStockDocumentISSLDirty" -> {
                    var r =
                        CheckStockDocumentController.getCheckStockDocumentISSLDirty();
                    result.success(r)
                    return;
                }

                "getCheckStockDocumentAll" -> {
                    var arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    // start and end are read as epoch-millisecond Longs. A missing key yields null
                    // and falls back to Date(), the current time. A call with only start set
                    // therefore lists from start up to now, and a call with neither gives a range
                    // that starts and ends at the moment of the call.
                    var start = arguments["start"] as Long?;
                    var startTime: Date;
                    if (start != null) {
                        startTime = Date(start)
                    } else {
                        startTime = Date()
                    }

                    var end = arguments["end"] as Long?;
                    var endTime: Date;
                    if (end != null) {
                        endTime = Date(end)
                    } else {
                        endTime = Date()
                    }

                    // page, perPage, length and ignore are required: a missing key makes its
                    // non-null cast throw before the controller is called.
                    var page = arguments["page"] as Int
                    var perPage = arguments["perPage"] as Int
                    var length = arguments["length"] as Int
                    var ignore = arguments["ignore"] as List<String>;


                    // The argument order here is perPage before page, the reverse of the order
                    // they are read in above.
                    var r = CheckStockDocumentController.getCheckStockDocumentAll(
                        startTime,
                        endTime,
                        perPage,
                        page,
                        length,
                        ignore
                    )
                    result.success(r)
                    return
                }
                "deleteDocument" -> {
                    val arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    // Deletion receives a full model built from the map, not just an id.
                    val checkStockDocument: CheckStockDocument =
                        CheckStockDocument.createCheckStockDocumentFromMap(arguments);
                    val r = CheckStockDocumentController.deleteCheckStockDocument(checkStockDocument)
                    result.success(r)
                    return
                }
            }
            result.notImplemented()
        }
    }
}
