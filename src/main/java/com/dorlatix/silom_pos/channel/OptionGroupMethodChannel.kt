/*
 * Handles Flutter calls for option groups through OptionGroupController. On save, it also writes
 * the group's child items through OptionItemInGroupController. Paging calls read page, perPage and
 * length from the argument map and pass them on in the controller's order: perPage, page, length.
 * Lookups take a bare id string, and unknown method names get notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OptionGroupController
import com.dorlatix.silom_pos.controller.OptionItemInGroupController
import com.dorlatix.silom_pos.model.OptionGroup
import com.dorlatix.silom_pos.model.OptionItemInGroup
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OptionGroupMethodChannel{

  companion object{
    fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
      when (call.method) {
        "saveOptionGroup" ->{
          val map = call.arguments as HashMap<String,Any>
          val optionGroup = OptionGroup.createFromMap(map)
          // The group is saved first so that its stored form exists and can be attached to each
          // item below.
          val response = OptionGroupController.saveOptionGroup(optionGroup)
          // Items are optional. Without an "items" entry, only the group is saved.
          if (map["items"] != null){
            val items = map["items"] as ArrayList<HashMap<String,Any?>>
            for (item in items){
              // Places the saved group into each item map before building the item, so every item
              // refers to the group as stored. This changes the caller's map in place. The return
              // value of each item save is ignored, and the reply is the saved group alone.
              item["optionGroup"] = response
              val optionItemInGroup = OptionItemInGroup.createFromMap(item)
              OptionItemInGroupController.saveOptionItemInGroup(optionItemInGroup)
            }
          }
          result.success(response)
        }
        "deleteOptionGroup" ->{
          val map = call.arguments as HashMap<String,Any>
          val optionGroup = OptionGroup.createFromMap(map)
          val response = OptionGroupController.deleteOptionGroup(optionGroup)
          result.success(response)
        }
        "getOptionGroupById" ->{
          val id = call.arguments as String
          val response = OptionGroupController.getOptionGroupById(id)
          result.success(response)
        }
        "getOptionGroupAll" ->{
          val map = call.arguments as HashMap<String,Any>
          // Each of these keys must be present with an Int value, or the cast throws.
          val page = map["page"] as Int
          val perPage = map["perPage"] as Int
          val length = map["length"] as Int
          // The controller takes perPage before page, which is the reverse of the order they are
          // read in.
          val response = OptionGroupController.getOptionGroupAll(perPage,page,length)
          result.success(response)
        }
        "searchOptionGroup" ->{
          val map = call.arguments as HashMap<String,Any>
          val keyword = map["keyword"] as String
          val page = map["page"] as Int
          val perPage = map["perPage"] as Int
          val length = map["length"] as Int
          // Argument order here is keyword, perPage, page, length.
          val response = OptionGroupController.searchOptionGroup(keyword,perPage,page,length)
          result.success(response)
        }
        "getOptionGroupIsSLDirty" ->{
          val response = OptionGroupController.getOptionGroupIsSLDirty()
          result.success(response)
        }

        else ->{
          result.notImplemented()
        }
      }
    }
  }

}
