/*
 * Passes product PRU type requests from Flutter to ProductPRUTypeController according to the
 * method name. It covers an initialisation call, a dirty check, listing all types, lookup by id,
 * and saving from a map converted to ProductPRUType. Each reply carries the controller's value,
 * except initialisation, which always replies true. Names not listed get notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductPRUTypeController
import com.dorlatix.silom_pos.model.ProductPRUType

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ProductPRUTypeMethodChannel {
    companion object{
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when(call.method) {
                "initProductPRUTypeGP" -> {
                    // initPRUTypeGP's return value is not used, so the reply is a fixed true once
                    // it completes. Any exception it throws leaves this function before the reply.
                    ProductPRUTypeController.initPRUTypeGP()
                    result.success(true)
                }
                "getProductPRUTypeIsSLDirty" -> {
                    val res = ProductPRUTypeController.getProductPRUTypeIsSLDirty()
                    result.success(res)
                }
                "getProductPRUTypeAll" -> {
                    // No arguments are read, and the full list comes straight from the controller.
                    val res = ProductPRUTypeController.getProductPRUTypeAll()
                    result.success(res)
                }
                "getProductPRUTypeById" ->{
                    val id = call.arguments as String
                    val res = ProductPRUTypeController.getProductPRUTypeById(id)
                    result.success(res)
                }
                "saveProductPRUType" -> {
                    val map = call.arguments as HashMap<String, Any>
                    // The type is built from the map by its factory before the save, so the keys
                    // must match what createProductPRUTypeFromMap reads.
                    val productPRUType = ProductPRUType.createProductPRUTypeFromMap(map)
                    val res = ProductPRUTypeController.saveProductPRUType(productPRUType)
                    result.success(res)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
