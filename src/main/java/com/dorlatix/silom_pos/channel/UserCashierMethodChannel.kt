/*
 * Handles user cashier calls from Dart by delegating to UserCashierController and returning each
 * result with result.success; unknown names reply notImplemented. Inserts receive a UserCashier
 * model, lookups by id receive a String, and several queries take no argument.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.UserCashierController
import com.dorlatix.silom_pos.model.UserCashier
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UserCashierMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {

            when (call.method) {
                "getUserCashierIsSLDirty" -> {
                    result.success(UserCashierController.getUserCashierIsSLDirty())
                }
                "getUserCashierAll" -> {
                    result.success(UserCashierController.getUserCashierAll())
                }
                "getUserCashierAdmin" -> {
                    result.success(UserCashierController.getUserCashierAdmin())
                }
                "insertUserCashier" -> {
                    val params = call.arguments as HashMap<String, Any>
                    // Insert converts the map to a UserCashier first, while update below hands the
                    // raw map to the controller, so the two controller calls take differently
                    // shaped inputs.
                    result.success(UserCashierController.insertUserCashier(UserCashier.createFromMap(params)))
                }
                "getUserCashierByID" -> {
                    // The id is cast straight from the arguments; a missing or non-String id
                    // throws before the controller is reached.
                    result.success(UserCashierController.getUserCashierByID(call.arguments as String))
                }
                "updateUserCashier" -> {
                    val params = call.arguments as HashMap<String, Any>
                    result.success(UserCashierController.updateUserCashier(params))
                }
                "getUserCashier" -> {
                    result.success(UserCashierController.getUserCashier())
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
