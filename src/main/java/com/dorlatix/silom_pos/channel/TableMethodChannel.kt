/*
 * Forwards table calls from Dart to TableController and returns each controller result with
 * result.success. Map arguments are turned into Table models through Table.createTableFromMap, and
 * string arguments are used as ids. Names not listed reply notImplemented.
 */
package com.dorlatix.silom_pos.channel

import androidx.annotation.NonNull
import com.dorlatix.silom_pos.controller.TableController
import com.dorlatix.silom_pos.model.Table
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TableMethodChannel {
    companion object {
        fun methodChannel(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {

            when (call.method) {
                "getTableIsSLDirty" -> {
                    result.success(TableController.getTableIsSLDirty())
                }
                "saveTable" -> {
                    val params = call.arguments as HashMap<String, Any>
                    val table = Table.createTableFromMap(params)
                    result.success(TableController.saveTable(table))
                }
                "setTableEmpty" ->{
                    val params = call.arguments as HashMap<String, Any>
                    // Like saveTable and updateStatusTable, this hands the controller a whole
                    // Table built from the map rather than an id.
                    result.success(TableController.setTableEmpty(Table.createTableFromMap(params)))
                }
                "cleanTableDeleted" -> {
                    // The controller's return value is not used; the reply is true whenever
                    // cleanTableDeleted returns without throwing.
                    TableController.cleanTableDeleted()
                    result.success(true)
                }
                "getTableAll" -> {
                    result.success(TableController.getTableAll())
                }
                "fixObjectIdNull" ->{
                    result.success(TableController.fixObjectIdNull())
                }
                "getTableByReceiptId" -> {
                    // getTableByReceiptId, getTableOnlyById and getTableById all take a bare
                    // String argument; sending a map here throws on the cast.
                    val params = call.arguments as String
                    result.success(TableController.getTableByReceiptId(params))
                }
                "updateStatusTable" -> {
                    val params =  call.arguments as HashMap<String, Any>
                    val table = Table.createTableFromMap(params)
                    result.success(TableController.updateStatusTable(table))
                }
                "getTableOnlyById" -> {
                    val params =  call.arguments as String
                    result.success(TableController.getTableOnlyById(params))
                }
                "getTableById" -> {
                    // getTableById and getTableOnlyById differ only in which controller method
                    // they reach; the channel handles the argument the same way for both.
                    val params =  call.arguments as String
                    result.success(TableController.getTableById(params))
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
