/*
 * Routes Flutter method-channel calls about SKU stock to ProductSKUStockController, with one
 * branch per method name. Each branch unpacks call.arguments (a map, a bare string or nothing),
 * casts the values to what the controller expects, calls the controller once and sends its value
 * back through result.success. A missing or mistyped argument throws from a cast or !! before the
 * controller runs, and this code leaves result unanswered.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductSKUStockController
import com.dorlatix.silom_pos.model.ProductSKUStock
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import java.util.HashMap

class ProductSKUStockMethodChannel {
    companion object {
        /**
         * Only the getProductSKUSearch branch raises JSONException, when it reads keyword through
         * JSONObject.get and the key is absent.
         */
        @Throws(JSONException::class)
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            /// - PRODUCT SKU STOCK
            when (call.method) {
                "saveProductSKUStock" -> {
                    // The whole argument map goes to the model factory, and the controller's
                    // return value reaches Dart unchanged.
                    var arg = call.arguments as HashMap<String, Any>
                    var productSKUStock = ProductSKUStock.createProductSKUStockFromMap(arg)
                    var resultData = ProductSKUStockController.saveProductSKUStock(productSKUStock)
                    result.success(resultData)
                    return
                }

                "getProductSKUByCategory" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // All five values are required: a missing key fails at !! and a value of
                    // another type fails at the cast. The controller takes perPage before page,
                    // the reverse of the order they are read here.
                    var category_id = arg["categoryId"] as String?
                    var page = arg["page"] as Int?
                    var perPage = arg["perPage"] as Int?
                    var length = arg["length"] as Int?
                    var sort = arg["sort"] as Int?
                    var resultData = ProductSKUStockController.getProductSKUByCategory(category_id!!, perPage!!, page!!, length!!, sort!!)
                    result.success(resultData)
                    return
                }

                "getProductSKUReport" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    var page = arg["page"] as Int?
                    var perPage = arg["perPage"] as Int?
                    var length = arg["length"] as Int?
                    var sort = arg["sort"] as Int?
                    var asc = arg["asc"] as Boolean?
                    var resultData = ProductSKUStockController.getProductSKUReport(perPage!!, page!!, length!!, sort!!, asc!!)
                    result.success(resultData)
                    return
                }

                "getProductSKUSearch" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // The map is copied into a JSONObject only to read keyword, so an absent
                    // keyword raises JSONException rather than giving null. The paging values are
                    // still read from the raw map.
                    val jsonObject = JSONObject(arg)
                    var keyword = jsonObject["keyword"] as String
                    var page = arg["page"] as Int?
                    var perPage = arg["perPage"] as Int?
                    var length = arg["length"] as Int?
                    var sort = arg["sort"] as Int?
                    var resultData = ProductSKUStockController.getProductSKUSearch(keyword, perPage!!, page!!, length!!, sort!!)
                    result.success(resultData)
                    return
                }

                "getProductSKUNonSellingReport" -> {
                    var arg = call.arguments as HashMap<String, Any?>
                    // A missing or null start or end falls back to the current time, so with
                    // neither given the range is a single instant. A given value is read as epoch
                    // milliseconds, so 86400000 is one day after the epoch.
                    var startDate = if (arg["start"] != null) Date((arg["start"] as Long?)!!) else Date()
                    var endDate = if (arg["end"] != null) Date((arg["end"] as Long?)!!) else Date()
                    var page = arg["page"] as Int?
                    var perPage = arg["perPage"] as Int?
                    var length = arg["length"] as Int?
                    var posId = arg["posId"] as String?
                    var resultData = ProductSKUStockController.getProductSKUNonSellingReport(startDate, endDate, perPage!!, page!!, length!!, posId!!)
                    result.success(resultData)
                    return
                }

                "updateProductPSKUStockPending" -> {
                    var arg = call.arguments as HashMap<String, Any?>
                    var id = arg["objectId"] as String
                    // onhandQty is turned into text and then parsed, so Int 5, Double 5.0 and the
                    // string "5" all give 5.0. A missing value becomes the text "null" and throws
                    // NumberFormatException.
                    var qty = arg["onhandQty"].toString().toDouble()
                    ProductSKUStockController.updateProductSKUStockPending(id, qty)
                    // Dart gets true once the update call returns, whatever the controller did.
                    result.success(true)
                    return
                }

                "getProductSKUFavorite" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    var page = arg["page"] as Int?
                    var perPage = arg["perPage"] as Int?
                    var length = arg["length"] as Int?
                    var sort = arg["sort"] as Int?
                    var resultData = ProductSKUStockController.getProductSKUFavorite(perPage!!, page!!, length!!, sort!!)
                    result.success(resultData)
                    return
                }


                "getProductSKUStockIsSLDirty" -> {

                    // This branch reads no arguments.
                    var resultData = ProductSKUStockController.getProductSKUStockIsSLDirty()
                    result.success(resultData)
                    return
                }

                "getProductSKUStockById" -> {
                    // Here the argument is the id string itself, not a map.
                    var arg = call.arguments as String
                    var resultData = ProductSKUStockController.getProductSKUStockById(arg)
                    result.success(resultData)
                    return
                }

                "getProductSKUStockBySKUId" -> {
                    // A null argument passes the nullable cast and then throws at !!.
                    var arg = call.arguments as String?
                    var resultData = ProductSKUStockController.getProductSKUStockBySKUId(arg!!)
                    result.success(resultData)
                    return
                }

            }

            // Reached only when no branch matched, because every branch returns after answering.
            result.notImplemented()
        }
    }
}
