/*
 * Connects timesheet calls from Dart to TimeSheetController. Map arguments are built into
 * UserCashier or TimeSheet models before each controller call, and the controller's value is
 * returned with result.success. Other names reply notImplemented.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.TimeSheetController
import com.dorlatix.silom_pos.model.TimeSheet
import com.dorlatix.silom_pos.model.UserCashier
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TimeSheetMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {

            when (call.method) {
                "getTimeSheetIsSLDirty" -> {
                    result.success(TimeSheetController.getTimeSheetIsSLDirty())
                }
                "getTimeSheetCashier" -> {
                    // The cashier map goes through UserCashier.createFromMap, the same factory
                    // UserCashierMethodChannel uses for inserts, so both accept the same map
                    // shape.
                    val params = call.arguments as HashMap<String, Any>
                    val cashier = UserCashier.createFromMap(params)
                    result.success(TimeSheetController.getTimeSheetCashier(cashier))
                }
                "saveTimeSheet" -> {
                    val params = call.arguments as HashMap<String, Any>
                    // The map becomes a TimeSheet before saving; a non-map argument throws on the
                    // cast.
                    val item = TimeSheet.createTimeSheetFromMap(params)
                    result.success(TimeSheetController.saveTimeSheet(item))
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
