/*
 * Handles Flutter calls for option items placed in option groups, through
 * OptionItemInGroupController. Save builds a full OptionItemInGroup from the argument map, and
 * lookup takes a bare id string. The list and clear calls also rebuild a whole model from the map,
 * but they pass only its id on to the controller.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OptionItemInGroupController
import com.dorlatix.silom_pos.model.OptionGroup
import com.dorlatix.silom_pos.model.OptionItemInGroup
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OptionGroupInGroupMethodChannel{
  companion object{
    fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
      when (call.method) {
        "saveOptionItemInGroup" ->{
          val map = call.arguments as HashMap<String,Any>
          val optionItemInGroup = OptionItemInGroup.createFromMap(map)
          val response = OptionItemInGroupController.saveOptionItemInGroup(optionItemInGroup)
          result.success(response)
        }
        "getOptionItemInGroupById" ->{
          val id = call.arguments as String
          val response = OptionItemInGroupController.getOptionItemInGroupById(id)
          result.success(response)
        }
        "getOptionItemInGroupAll" ->{
          // Only optionGroup.id is used below. The map still has to satisfy whatever
          // OptionGroup.createFromMap needs.
          val map = call.arguments as HashMap<String,Any>
          val optionGroup = OptionGroup.createFromMap(map)
          val response = OptionItemInGroupController.getOptionItemInGroupAll(optionGroup.id)
          result.success(response)
        }
        "clearOptionItemInGroup" ->{
          val map = call.arguments as HashMap<String,Any>
          // The item is built only to read its id, which is what the controller clears by.
          val item = OptionItemInGroup.createFromMap(map)
          val response = OptionItemInGroupController.clearOptionItemInGroup(item.id)
          result.success(response)
        }

        else ->{
          result.notImplemented()
        }
      }
    }
  }

}
