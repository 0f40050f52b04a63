/*
 * Routes ProductBOM calls from Flutter to ProductBOMController: saving a ProductBOM built from map
 * arguments, reading the SLDirty records, and looking records up by PLU id or by id. Each
 * controller result is returned unchanged.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductBOMController
import com.dorlatix.silom_pos.model.ProductBOM

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class ProductBOMMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "saveProductBOM" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val productBom = ProductBOM.createProductBOMFromMap(arguments)

                    val response = ProductBOMController.saveProductBOM(productBom)
                    result.success(response)
                }
                "getProductBOMIsSLDirty" -> {
                    // Takes no arguments; which records count as SLDirty is decided entirely
                    // inside the controller.
                    val response = ProductBOMController.getProductBOMIsSLDirty()
                    result.success(response)
                }
                "getProductBOMByPLUId" -> {
                    // Both lookups take a map rather than a bare string, reading the key pluId
                    // here and id below; a missing key or a non-string value makes the cast throw.
                    val arguments = call.arguments as HashMap<String, Any>
                    val pluId = arguments["pluId"] as String
                    val response = ProductBOMController.getProductBOMByPLUId(pluId)
                    result.success(response)
                }
                "getProductBOMById" -> {
                    val arguments = call.arguments as HashMap<String, Any>
                    val id= arguments["id"] as String
                    val response = ProductBOMController.getProductBOMById(id)
                    result.success(response)
                }
                else -> result.notImplemented()
            }
        }
    }
}
