/*
 * Handles Flutter calls for option items through OptionItemController. The list and search calls
 * take a map holding page, perPage, length and an ignoreItem list of strings, which are all passed
 * to the controller. Search also takes a keyword. The other calls pass a model built from the map,
 * or a bare id, and reply with the controller's result.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OptionItemController
import com.dorlatix.silom_pos.model.OptionItem
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OptionItemMethodChannel {
  companion object {
    fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
      when(call.method){
        "getOptionItemIsSLDirty" -> {
          val response = OptionItemController.getOptionItemIsSLDirty()
          result.success(response)
        }
        "getByProductSKUId" -> {
          // The controller's return value is not used, and the reply is always true.
          OptionItemController.getByProductSKUId(call.arguments as String)
          result.success(true)
        }
        "getOptionItemAll" -> {
          val map = call.arguments as HashMap<String,Any>
          // Because of type erasure, this cast only checks that the value is a List. Its elements
          // are not checked as strings until they are used.
          val ignoreItem = map["ignoreItem"] as List<String>
          val page = map["page"] as Int
          val perPage = map["perPage"] as Int
          val length = map["length"] as Int
          // Argument order is perPage, ignoreItem, page, length.
          val response = OptionItemController.getOptionItemAll(perPage,ignoreItem,page,length)
          result.success(response)
        }
        "deleteOptionItem" ->{
          val map = call.arguments as HashMap<String,Any>
          val optionItem = OptionItem.createFromMap(map)
          // When createFromMap yields null, the reply is null and the controller is not called.
          if (optionItem != null){
            val response = OptionItemController.saveOptionItem(optionItem)
            result.success(response)
          }else{
            result.success(null)
          }
        }
        "saveOptionItem" ->{
          val map = call.arguments as HashMap<String,Any>
          val optionItem = OptionItem.createFromMap(map)
          val response = OptionItemController.saveOptionItem(optionItem)
          result.success(response)
        }
        "searchOptionItem" ->{
          val map = call.arguments as HashMap<String,Any>
          val ignoreItem = map["ignoreItem"] as List<String>
          val keyword = map["keyword"] as String
          val page = map["page"] as Int
          val perPage = map["perPage"] as Int
          val length = map["length"] as Int
          // Argument order is keyword, ignoreItem, perPage, page, length.
          val response = OptionItemController.searchOptionItem(keyword,ignoreItem,perPage,page,length)
          result.success(response)
        }
        "getOptionItemById" ->{
          val id = call.arguments as String
          val response = OptionItemController.getOptionItemById(id)
          result.success(response)
        }
        else ->{
          result.notImplemented()
        }
      }
    }
  }
}
