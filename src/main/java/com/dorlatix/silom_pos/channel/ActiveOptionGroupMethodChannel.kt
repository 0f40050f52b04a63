/*
 * Routes option-group calls from Flutter to ActiveOptionGroupController by method name and sends
 * the controller's return value back through result.success; names it does not know get
 * notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ActiveOptionGroupController
import com.dorlatix.silom_pos.model.ActiveOptionGroup
import com.dorlatix.silom_pos.model.ProductSKU

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class ActiveOptionGroupMethodChannel {
    companion object {
        /**
         * Runs synchronously and answers each handled call once; a failed argument cast throws out
         * of this method instead of replying with an error.
         */
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {

                "getActiveOptionGroupAll" -> {
                    val data:HashMap<String,Any> = call.arguments as HashMap<String, Any>
                    // The argument map is converted to a ProductSKU before the query, so the
                    // controller never sees the raw map.
                    val skuData = ProductSKU.createProductSKUFromMap(data)
                    ActiveOptionGroupController.getActiveOptionGroupAll(skuData).also { result.success(it) }
                }

                "getActiveOptionGroupById" -> {
                    val id:String = call.arguments as String
                    ActiveOptionGroupController.getActiveOptionGroupById(id).also { result.success(it) }
                }

                "saveActiveOptionGroup" -> {
                    val data:HashMap<String,Any> = call.arguments as HashMap<String, Any>
                    val activeOtionGroupData = ActiveOptionGroup.createFromMap(data)
                    ActiveOptionGroupController.saveActiveOptionGroup(activeOtionGroupData).also { result.success(it) }
                }

                "getActiveOptionGroupIsSLDirty" -> {
                    // Takes no arguments; whatever call.arguments holds is ignored.
                    ActiveOptionGroupController.getActiveOptionGroupIsSLDirty().also { result.success(it) }
                }



                else -> result.notImplemented()
            }
        }
    }
}
