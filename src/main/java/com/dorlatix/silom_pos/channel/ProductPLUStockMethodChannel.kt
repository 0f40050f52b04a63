/*
 * Dispatches product PLU stock requests from Flutter to ProductPLUStockController according to the
 * method name. Queries send back the controller's result directly. The report call reads paging
 * and sort options from a map, and the lookups take a single id string. Saves build a
 * ProductPLUStock from the map first. No state is kept between calls.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductPLUStockController
import com.dorlatix.silom_pos.model.ProductPLUStock

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ProductPLUStockMethodChannel {
    companion object{

        fun methodChannel(call: MethodCall, result: MethodChannel.Result){
            when(call.method) {
                "getProductPLUReport" -> {
                    val map = call.arguments as HashMap<String,Any>
                    val page = map["page"] as Int
                    val perPage = map["perPage"] as Int
                    val length = map["length"] as Int
                    // sort and asc are both required, because a missing one fails its cast, and
                    // both are passed after perPage, page and length.
                    val sort = map["sort"] as Int
                    val asc = map["asc"] as Boolean
                    val res =
                        ProductPLUStockController.getProductPLUReport(perPage, page, length, sort, asc)
                    result.success(res)
                }
                "getProductPLUStockById" -> {
                    val id = call.arguments as String
                    val res = ProductPLUStockController.getProductPLUStockById(id)
                    result.success(res)
                }
                "getProductPLUStockByPLUId" -> {
                    val pluId = call.arguments as String
                    val res = ProductPLUStockController.getProductPLUStockByPLUId(pluId)
                    result.success(res)
                }
                "getProductPLUStockBySKUId" -> {
                    val skuId = call.arguments as String
                    val res = ProductPLUStockController.getProductPLUStockBySKUId(skuId)
                    result.success(res)
                }
                "getProductPLUStockIsSLDirty" -> {
                    // No arguments are read for this query or for slDirtyCount below.
                    val res = ProductPLUStockController.getProductPLUStockIsSLDirty()
                    result.success(res)
                }
                "getProductPLUStockIsStoreNull" -> {
                    val res = ProductPLUStockController.getProductPLUStockIsStoreNull()
                    result.success(res)
                }
                "saveProductPLUStock" -> {
                    val map = call.arguments as HashMap<String, Any>
                    // The incoming map is converted by the model factory, and the controller's
                    // save result is forwarded unchanged.
                    val productPLUStock = ProductPLUStock.createProductPLUStockFromMap(map)
                    val res = ProductPLUStockController.saveProductPLUStock(productPLUStock)
                    result.success(res)
                }
                "updateProductPLUStockPending" -> {
                    val map = call.arguments as HashMap<String, Any>
                    val id = map["objectId"] as String
                    val qty = map["onhandQty"].toString().toDouble()
                    ProductPLUStockController.updateProductPLUStockPending(id,qty)
                    // The reply is a fixed true once the update returns, because the controller's
                    // return value is not forwarded.
                    result.success(true)
                }
                "slDirtyCount" -> {
                    val res = ProductPLUStockController.slDirtyCount()
                    result.success(res)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
}
