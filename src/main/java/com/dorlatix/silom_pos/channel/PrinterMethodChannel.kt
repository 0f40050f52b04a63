/*
 * Serves printer-related calls from Flutter by forwarding them to PrinterController. Reads such as
 * getPrinterAll and getPrinterIsSLDirty return the controller's value, and insertPrinter builds a
 * Printer from the map first. The setter-style calls answer true as soon as the controller call
 * returns, without using any value from it. The two flag-clearing calls share one argument shape.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.PrinterController
import com.dorlatix.silom_pos.model.Printer

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class PrinterMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getPrinterIsSLDirty" -> {
                    val response = PrinterController.getPrinterIsSLDirty()
                    result.success(response)
                }
                "changePrinterInternalType" -> {
                    PrinterController.changePrinterInternalType()
                    result.success(true)
                }
                "getPrinterAll" -> {
                    val response = PrinterController.getPrinterAll()
                    result.success(response)
                }
                "setPrinterKitchenFalse" -> {
                    val arguments = call.arguments as HashMap<String, Any>

                    // The printer is picked by id together with posId and cashierId; all three
                    // keys must hold strings, so a missing or null entry makes the cast throw
                    // before the controller runs.
                    PrinterController.setPrinterKitchenFalse(
                            arguments["id"] as String,
                            arguments["posId"] as String,
                            arguments["cashierId"] as String)
                    result.success(true)
                }
                "setPrinterSlipFalse" -> {
                    val arguments = call.arguments as HashMap<String, Any>

                    PrinterController.setPrinterSlipFalse(
                            arguments["id"] as String,
                            arguments["posId"] as String,
                            arguments["cashierId"] as String)
                    result.success(true)
                }
                "insertPrinter" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val printer = Printer.createPrinterFromMap(arguments)
                    val response = PrinterController.insertPrinterToRealm(printer)
                    result.success(response)
                }
                "setPosId" -> {
                    // setPosId, like changePrinterInternalType, reads nothing from the call's
                    // arguments.
                    PrinterController.setPosId()
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }
    }
}
