/*
 * Bridges Flutter calls for pending on-hand PLU updates to OnhandPLUUpdatePendingController. Each
 * branch forwards to one controller method and replies with its return value. Saving first turns
 * the argument map into an OnhandPLUUpdatePending model, while deleting takes a bare string.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OnhandPLUUpdatePendingController
import com.dorlatix.silom_pos.model.OnhandPLUUpdatePending
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OnHandPLUPendingMethodChannel{
  companion object{
    fun methodChannel(call: MethodCall, result: MethodChannel.Result){
      when(call.method){
        "getPLUPending" -> {
          val response = OnhandPLUUpdatePendingController.getPLUPending()
          result.success(response)
        }
        "deleteOnhandPLUUpdatePending" -> {
          // The argument must be a String. The reply is always true once the controller call
          // returns without throwing, so it says nothing about whether a row was found.
          OnhandPLUUpdatePendingController.deleteOnhandPLUUpdatePending(call.arguments as String)
          result.success(true)
        }
        "getOnhandPLUUpdatePending" -> {
          val response = OnhandPLUUpdatePendingController.getOnhandPLUUpdatePending()
          result.success(response)
        }
        "count" -> {
          val response = OnhandPLUUpdatePendingController.count()
          result.success(response)
        }
        "saveOnhandPLUUpdatePending"->{
          // The cast throws unless Flutter sent a map.
          val map = call.arguments as HashMap<String,Any>
          val onhandPLUUpdatePending =  OnhandPLUUpdatePending.createOnhandPLUUpdatePendingFromMap(map)
          val response = OnhandPLUUpdatePendingController.saveOnhandPLUUpdatePending(onhandPLUUpdatePending)
          result.success(response)
        }
      }
    }
  }
}
