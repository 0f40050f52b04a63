/*
 * Saves and reads timestamps for the Dart side through TimestampController. Saves convert a map
 * into a TimeStamp, and reads pass a String key straight through. Each outcome is sent back with
 * result.success or notImplemented.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.TimestampController
import com.dorlatix.silom_pos.model.TimeStamp
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TimestampMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
            when (call.method) {
                "saveTimestamp" -> {
                    val params = call.arguments as HashMap<String, Any>
                    result.success(TimestampController.saveTimestamp(TimeStamp.createTimestampFromMap(params)))
                }
                "getTimestamp" -> {
                    // The String argument is cast inline, so a null or non-String argument throws
                    // instead of reaching the controller.
                    result.success(TimestampController.getTimestamp(call.arguments as String))
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
