/*
 * Routes cash in/out category calls from Flutter to CashInOutCategoryController and picks the
 * argument type per method. Single lookups take a String, the type filter an Int, saves a map, and
 * the dirty check takes nothing.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.CashInOutCategoryController
import com.dorlatix.silom_pos.model.CashInOutCategory

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class CashInOutCategoryMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getCashInOutCategory" -> {
                    CashInOutCategoryController.getCashInOutCategory(call.arguments as String).also { result.success(it) }
                }
                "getCashInOutCategoryByType" -> {
                    // The type must arrive as an Int; a Long or null fails the cast.
                    CashInOutCategoryController.getCashInOutCategoryByType(call.arguments as Int).also { result.success(it) }
                }
                "getCashCateIsSLDirty" -> {
                    CashInOutCategoryController.getCashCateIsSLDirty().also { result.success(it) }
                }
                "saveCashInOutCategory" -> {
                    // The map becomes a CashInOutCategory through its factory before it is saved.
                    CashInOutCategoryController.saveCashInOutCategory(CashInOutCategory.createCashInOutCategoryFromMap(call.arguments as HashMap<String, Any>)).also { result.success(it) }
                }
                else -> result.notImplemented()
            }
        }
    }
}
