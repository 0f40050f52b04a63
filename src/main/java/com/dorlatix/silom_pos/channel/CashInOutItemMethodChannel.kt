/*
 * Routes cash in/out item calls from Flutter to CashInOutItemController and answers with each
 * result through result.success, or with notImplemented for unknown names.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.CashInOutItemController
import com.dorlatix.silom_pos.model.CashInOutItem

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class CashInOutItemMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {

                "getCashInOutItemByRoundIdOnType" -> {
                    // Only this call takes a map with two keys: id as a String and type as an Int.
                    val data = call.arguments as HashMap<String, Any>
                    // Both keys are required; a missing key yields null and the non-null cast
                    // throws.
                    val id = data["id"] as String
                    val type = data["type"] as Int
                    CashInOutItemController.getCashInOutItemByRoundIdOnType(id, type).also { result.success(it) }
                }
                "getCashInOutItem" -> {
                    CashInOutItemController.getCashInOutItem(call.arguments as String).also { result.success(it) }
                }
                "getCashItemIsSLDirty" -> {
                    CashInOutItemController.getCashItemIsSLDirty().also { result.success(it) }
                }
                "saveCashInOutItem" -> {
                    // Saves convert the map with createCashInOutItemFromMap; this method only
                    // enforces that the argument is a map.
                    CashInOutItemController.saveCashInOutItem(CashInOutItem.createCashInOutItemFromMap(call.arguments as HashMap<String, Any>)).also { result.success(it) }
                }
                else -> result.notImplemented()
            }
        }
    }
}
