/*
 * Routes Flutter method calls about option-item products to OptionItemProductController by
 * matching the call's method name. Each branch turns the incoming arguments into what the
 * controller needs: a model, an id string or nothing. Whatever the controller returns is sent
 * straight back through result, which each branch answers exactly once. Unknown names get
 * notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OptionItemProductController
import com.dorlatix.silom_pos.model.OptionItem
import com.dorlatix.silom_pos.model.OptionItemProduct

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class OptionItemProductMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getOptionItemProductIsSLDirty" -> {
                    var response = OptionItemProductController.getOptionItemProductIsSLDirty()
                    result.success(response)
                }
                "saveOptionItemProduct" -> {
                    // The arguments must arrive as a string-keyed map; if they do not, the cast
                    // throws before result is answered.
                    val arguments = call.arguments as HashMap<String, Any>
                    val optionItemProductModel = OptionItemProduct.createFromMap(arguments)

                    var response = OptionItemProductController.saveOptionItemProduct(optionItemProductModel)
                    result.success(response)
                }
                "getOptionItemProductById" -> {
                    // Unlike the save and list calls, this one takes the bare id string as its
                    // whole argument, not a map.
                    val arguments = call.arguments as String
                    var response = OptionItemProductController.getOptionItemProductById(arguments)
                    result.success(response)
                }
                "getOptionItemProductAll" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val optionItemModel = OptionItem.createFromMap(arguments)
                    // The whole option item rebuilt from the map is passed in, so the Dart side
                    // must send the full option item as a map rather than only its id.
                    var response = OptionItemProductController.getOptionItemProductAll(optionItemModel)
                    result.success(response)
                }
                else -> result.notImplemented()
            }
        }
    }
}
