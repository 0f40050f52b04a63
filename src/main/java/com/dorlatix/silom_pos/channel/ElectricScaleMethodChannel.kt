/*
 * Forwards Flutter calls about electric scales to ElectricScaleController. The dirty query and the
 * full listing take no arguments, and insertion builds an ElectricScale from the argument map with
 * createScaleFromMap before handing it over. Each result goes back via result.success, and unknown
 * method names get notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ElectricScaleController
import com.dorlatix.silom_pos.model.ElectricScale

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class ElectricScaleMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getElectricScaleIsSLDirty" -> {
                    val r = ElectricScaleController.getElectricScaleIsSLDirty();
                    result.success(r)
                    return
                }
                "getElectricScaleAll" -> {
                    val r = ElectricScaleController.getElectricScaleAll();
                    result.success(r)
                    return
                }
                "insertElectricScale" -> {
                    // Insertion is the only write exposed here. The map must be non-null, or the
                    // cast throws before any reply is sent.
                    var arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;
                    val electricScale: ElectricScale =
                        ElectricScale.createScaleFromMap(arguments);
                    val r = ElectricScaleController.insertElectricScale(electricScale);
                    result.success(r)
                    return
                }
            }

            result.notImplemented()
        }
    }
}
