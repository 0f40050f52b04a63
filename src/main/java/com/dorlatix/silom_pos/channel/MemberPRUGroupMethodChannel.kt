/*
 * Routes Flutter method-channel calls for member PRU groups to MemberPRUGroupController: the
 * method name picks the branch, the argument is cast to a map or an id string, and whatever the
 * controller returns is sent back through result. Any other method name is answered with
 * notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.MemberPRUGroupController
import com.dorlatix.silom_pos.model.MemberPRUGroup
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MemberPRUGroupMethodChannel{


  companion object{
    fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
      when (call.method) {
        "saveMemberPRUGroup" ->{
          // If Flutter sends anything but a map, this cast throws before anything is saved.
          val map = call.arguments as HashMap<String,Any>
          var memberPRUGroup = MemberPRUGroup.createMemberPRUGroupFromMap(map)
          // The reply carries the object the controller returns, not the one built from the map.
          val saved = MemberPRUGroupController.saveMemberPRUGroup (memberPRUGroup)
          result.success(saved)
        }
        "getMemberPRUGroupAll" ->{
          val response = MemberPRUGroupController.getMemberPRUGroupAll()
          result.success(response)
        }
        "getMemberPRUGroupIsSLDirty" ->{
          val response = MemberPRUGroupController.getMemberPRUGroupIsSLDirty()
          result.success(response)
        }
        "getMemberPRUGroup" -> {
          val id = call.arguments as String
          val response =  MemberPRUGroupController.getMemberPRUGroup(id)
          result.success(response)
        }
        else ->{
          result.notImplemented()
        }
      }
    }
  }

}
