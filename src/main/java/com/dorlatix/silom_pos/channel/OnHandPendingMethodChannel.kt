/*
 * Bridges Flutter calls for pending on-hand updates to OnhandUpdatePendingController. Each branch
 * makes one controller call and replies with its result. Save builds an OnhandUpdatePending from
 * the argument map first, and delete takes a plain string argument.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OnhandUpdatePendingController
import com.dorlatix.silom_pos.model.OnhandUpdatePending
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OnHandPendingMethodChannel {
  companion object {
    fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
      when (call.method) {
        "getOnhandUpdatePending" -> {
          val response = OnhandUpdatePendingController.getOnhandUpdatePending()
          result.success(response)
        }
        "getSKUPending" -> {
          val response = OnhandUpdatePendingController.getSKUPending()
          result.success(response)
        }
        "count" -> {
          val response = OnhandUpdatePendingController.count()
          result.success(response)
        }
        "saveOnhandUpdatePending" -> {
          // The cast throws unless the argument arrived as a map.
          val map = call.arguments as HashMap<String, Any>
          val onhandUpdatePending =  OnhandUpdatePending.createOnhandUpdatePendingFromMap(map)
          val response = OnhandUpdatePendingController.saveOnhandUpdatePending(onhandUpdatePending)
          result.success(response)
        }
        "deleteOnhandUpdatePending" -> {
          // The argument must be a String. The reply is always true after the call returns,
          // whatever the delete did.
          OnhandUpdatePendingController.deleteOnhandUpdatePending(call.arguments as String)
          result.success(true)
        }
      }
    }
  }
}
