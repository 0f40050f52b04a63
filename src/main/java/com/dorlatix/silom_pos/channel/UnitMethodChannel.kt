/*
 * Routes Unit calls from Dart to UnitController. Saves build a Unit from the argument map, getUnit
 * looks one up by a String argument, and the other two calls take no arguments. Controller results
 * return through result.success, and unknown names reply notImplemented.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.UnitController
import com.dorlatix.silom_pos.model.Unit
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UnitMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {

            when (call.method) {
                "getUnitIsSLDirty" -> {
                    result.success(UnitController.getUnitIsSLDirty())
                }
                "saveUnit" -> {
                    val params = call.arguments as HashMap<String, Any>
                    // Unit here is the model class imported above, not kotlin.Unit, which the
                    // import shadows throughout this file.
                    result.success(UnitController.saveUnit(Unit.createUnitFromMap(params)))
                }
                "getUnit" -> {
                    result.success(UnitController.getUnit(call.arguments as String))
                }
                "getUnitAll" -> {
                    result.success(UnitController.getUnitAll())
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
