/*
 * Routes product PLU requests from the Flutter side to controller functions, chosen by the method
 * name string, and sends back whatever the controller returns through result.success. Paged list
 * and search calls read page, perPage and length (plus keyword for search) from a map argument.
 * Single lookups take a bare string as the whole argument. Saves first build a ProductPLU model
 * from the map. The companion object keeps no state, so each call is handled on its own and calls
 * can come in any order.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductController
import com.dorlatix.silom_pos.controller.ProductPLUController
import com.dorlatix.silom_pos.model.ProductPLU

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ProductPLUMethodChannel {

    companion object {

        /**
         * Each branch ends in exactly one reply, either success with the controller's value or
         * notImplemented. A failed cast throws before result is touched, and nothing here catches
         * it, so the exception leaves this function instead of becoming a reply.
         */
        fun methodChannel(
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            // Matching is on the exact, case-sensitive name. The paged All and Search calls split
            // by variant: the PLU forms go to ProductPLUController and the PLU1 forms go to
            // ProductController.
            when (call.method) {
                "getProductPLUAll" -> {
                    // Flutter's standard codec delivers a Dart map as a HashMap and a Dart int
                    // that fits 32 bits as Int. A missing key or a null value therefore makes the
                    // Int cast throw.
                    val map = call.arguments as HashMap<String, Any>
                    val page = map["page"] as Int
                    val perPage = map["perPage"] as Int
                    val length = map[("length")] as Int
                    // The controller takes perPage before page, the reverse of the order they are
                    // read. For example, page 2 with perPage 20 reaches it as (20, 2, length).
                    val res = ProductPLUController.getProductPLUAll(perPage, page, length)
                    result.success(res)
                }
                "getProductPLUIsSLDirty" -> {
                    // This call reads no arguments, so whatever call.arguments holds is ignored.
                    val res = ProductController.getProductPLUIsSLDirty()
                    result.success(res)
                }
                "getProductPLUSearch" -> {
                    val map = call.arguments as HashMap<String, Any>
                    val keyword = map["keyword"] as String
                    val page = map["page"] as Int
                    val perPage = map["perPage"] as Int
                    val length = map["length"] as Int
                    val res = ProductPLUController.getProductPLUSearch(keyword, perPage, page, length)
                    result.success(res)
                }
                "getProductPLU1All" -> {
                    val map = call.arguments as HashMap<String, Any>
                    val page = map["page"] as Int
                    val perPage = map["perPage"] as Int
                    val length = map[("length")] as Int
                    val res = ProductController.getProductPLU1All(perPage, page, length)
                    result.success(res)
                }
                "getProductByBarcode" -> {
                    // Here the whole argument is the barcode string rather than a map, so a map or
                    // a null argument fails the cast.
                    val barcode = call.arguments as String
                    val res = ProductController.getProductByBarcode(barcode)
                    result.success(res)
                }
                "checkPLUCodeIsUnique" -> {
                    val code = call.arguments as String
                    val res = ProductController.checkPLUCodeIsUnique(code)
                    result.success(res)
                }
                "getFullProductBySKUId" -> {
                    val id = call.arguments as String
                    val res = ProductPLUController.getFullProductBySKUId(id)
                    result.success(res)
                }
                "getProductBySKUId" -> {
                    val skuId = call.arguments as String
                    val res = ProductPLUController.getProductBySKUId(skuId)
                    result.success(res)
                }
                "saveProductPLU" -> {
                    val map = call.arguments as HashMap<String, Any>
                    // The map passes through createProductPLUFromMap before saving, so the keys
                    // the Dart side sends must match what that factory reads.
                    val res = ProductPLUController.saveProductPLU(ProductPLU.createProductPLUFromMap(map))
                    result.success(res)
                }
                "getProductPLU1Search" -> {
                    val map = call.arguments as HashMap<String, Any>
                    val keyword = map["keyword"] as String
                    val page = map["page"] as Int
                    val perPage = map["perPage"] as Int
                    val length = map["length"] as Int
                    val res = ProductController.getProductPLU1Search(keyword, perPage, page, length)
                    result.success(res)
                }
                "getProductPLU" -> {
                    val barcode = call.arguments as String
                    val res = ProductController.getProductPLU(barcode)
                    result.success(res)
                }
                "getProductPLU1ById" -> {
                    val id = call.arguments as String
                    val res = ProductController.getProductPLU1ById(id)
                    result.success(res)
                }
                "getProductSearchByBarcode" -> {
                    val barcode = call.arguments as String
                    val res = ProductController.getProductSearchByBarcode(barcode)
                    result.success(res)
                }
                "getProductPLU1WithBarcode" -> {
                    val barcode = call.arguments as String
                    val res = ProductController.getProductPLU1WithBarcode(barcode)
                    result.success(res)
                }
                "getProductPLU1BySKUId" -> {
                    val skuId = call.arguments as String
                    val res = ProductController.getProductPLU1BySKUId(skuId)
                    result.success(res)
                }
                "saveImageProductPLU" -> {
                    val map = call.arguments as HashMap<String, Any>
                    ProductPLU.createProductPLUFromMap(map)
                    result.success(null)
                }
                "setLastedAdjust" -> {
                    val map = call.arguments as HashMap<String, Any>
                    // The record is rebuilt from the full map in the same way as saveProductPLU,
                    // then handed to ProductPLUController.setLastedAdjust, whose result is
                    // returned unchanged.
                    val productPLU = ProductPLU.createProductPLUFromMap(map)
                    val res = ProductPLUController.setLastedAdjust(productPLU)
                    result.success(res)
                }
                else -> {
                    // Any name not listed above lands here. The Dart caller then gets a
                    // missing-method signal rather than a null result.
                    result.notImplemented()
                }
            }
        }
    }
}
