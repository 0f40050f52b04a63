/*
 * Dispatches Flutter method-channel calls for product SKU listing, search, counting, saving and
 * deletion to ProductController. Each branch unpacks call.arguments, either as a bare String or as
 * a map read by key, and casts every value to the type the controller expects. The branch then
 * answers once with result.success, and unmatched names answer with result.notImplemented. No
 * branch catches exceptions, so a missing key, a wrong type or a JSONException leaves this method
 * without a reply sent.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductController
import com.dorlatix.silom_pos.model.Category
import com.dorlatix.silom_pos.model.ProductSKU

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class ProductSKUMethodChannel {
    companion object {
        /**
         * Some branches read a key through JSONObject.get, which throws JSONException when the key
         * is absent, and that exception is what this declaration covers.
         */
        @Throws(JSONException::class)
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getProductPLUOnSKU" -> {
                    // The paging values must arrive as Int. Flutter's standard codec delivers a
                    // Dart int as Integer only when it fits in 32 bits, so a larger value would
                    // fail the cast.
                    var data = (call.arguments as HashMap<String, Any>)
                    var products = ProductController.getProductPLUOnSKU(
                        data["perPage"] as Int,
                        data["page"] as Int,
                        data["length"] as Int,
                        data["sort"] as Int,
                        data["categoryId"] as String
                    )
                    result.success(products)
                    return
                }
                "getProductPRUByProductSKU" -> {
                    // The map is wrapped in a JSONObject only to read productSKUObjectId, so an
                    // absent key raises JSONException rather than a null cast.
                    result.success(
                        ProductController.getProductPRUByProductSKU(
                            JSONObject(call.arguments as HashMap<String, Any>).get("productSKUObjectId") as String
                        )
                    )
                    return
                }
                "getProductByCategory" -> {
                    // The categoryId key is read through JSONObject and the paging and enabled
                    // keys straight from the map, so a missing categoryId throws JSONException
                    // while a missing paging key fails its cast.
                    val args = call.arguments as HashMap<String, Any>
                    result.success(
                        ProductController.getProductByCategory(
                            JSONObject(args).get("categoryId") as String,
                            args["perPage"] as Int,
                            args["page"] as Int,
                            args["length"] as Int,
                            args["enabled"] as Boolean,
                        )
                    )
                    return
                }
                "getProductLength" -> {
                    // Null arguments select the favorite count. Any other value must be a String
                    // and is passed on to getProductLength.
                    if (call.arguments != null) {
                        result.success(
                            ProductController.getProductLength(
                                call.arguments as String
                            )
                        )
                    } else {
                        result.success(ProductController.getProductFavoriteLength())
                    }
                    return
                }
                "getProductSearch" -> {
                    val args = call.arguments as HashMap<String, Any>
                    result.success(
                        ProductController.getProductSearch(
                            JSONObject(args).get("keyword") as String, args["perPage"] as Int,
                            args["page"] as Int,
                            args["length"] as Int,
                            args["enabled"] as Boolean,
                        )
                    )
                    return
                }

                "getProductPLUOnSKUSearch" -> {
                    val args = call.arguments as HashMap<String, Any>
                    result.success(
                        ProductController.getProductPLUOnSKUSearch(
                            JSONObject(args).get("keyword") as String,
                            args["perPage"] as Int,
                            args["page"] as Int,
                            args["length"] as Int,
                            args["enabled"] as Boolean
                        )
                    )
                    return
                }

                "saveProductSKU" -> {
                    // The argument map is built into a ProductSKU model before saving, and the
                    // controller's result is returned unchanged.
                    var productSKU = ProductSKU.createProductSKUFromMap(call.arguments as Map<String, Any>)
                    result.success(
                        ProductController.saveProductSKU(productSKU)
                    )
                    return
                }
                "slDirtyCount" -> {
                    result.success(ProductController.slDirtyCount())
                    return
                }

                "getProductSKUByPLUCode" -> {
                    result.success(ProductController.getProductSKUByPLUCode(call.arguments as String))
                    return
                }
                "deleteProductSKU" -> {
                    // Both skuId and cashierId must be present as Strings for the delete call.
                    var map = call.arguments as Map<String, Any>
                    result.success(
                        ProductController.deleteProductSKU(
                            map.get("skuId") as String,
                            map.get("cashierId") as String
                        )
                    )
                    return
                }
                "getProductFavorite" -> {
                    var data = (call.arguments as HashMap<String, Any>)
                    var products = ProductController.getProductFavorite(
                        data["perPage"] as Int,
                        data["page"] as Int,
                        data["length"] as Int,
                        data["enabled"] as Boolean
                    )
                    result.success(products)
                    return
                }
                "getProductSKUById" -> {
                    result.success(
                        ProductController.getProductSKUById(
                            call.arguments as String
                        )
                    )
                    return
                }
                "lastFavoriteIndex" -> {
                    result.success(ProductController.lastFavoriteIndex())
                    return
                }

                "lastItemSequence" -> {
                    result.success(ProductController.lastItemSequence(call.arguments as String))
                    return
                }


                "getProductSKUIsSLDirty" -> {
                    result.success(ProductController.getProductSKUIsSLDirty())
                    return
                }
                "getProductSKUByPLUId" -> {
                    result.success(ProductController.getProductSKUByPLUId(call.arguments as String))
                    return
                }
                "countData" -> {
                    var args = call.arguments as HashMap<String, Any>
                    // A present categoryId counts within that category, while a missing or null
                    // categoryId counts favorites instead. For example, the map {categoryId: null}
                    // takes the countFavoriteData path.
                    var count = if (args["categoryId"] != null)
                        ProductController.countData(
                            args["categoryId"] as String
                        ) else ProductController.countFavoriteData()
                    // The count is sent back as a String built from the number, so the Dart side
                    // receives text, not a numeric value.
                    result.success("$count")
                    return
                }
                "moveProductToUnCategory" -> {
                    // The whole map is parsed into a Category, but only its id is used. The reply
                    // is always true once the controller call returns without throwing.
                    var category = Category.createCategoryFromMap((call.arguments as HashMap<String, Any>))
                    ProductController.moveProductToUnCategory(category.id)
                    result.success(true)
                    return
                }
                "getProductSearchLength" -> {
                    result.success(ProductController.getProductSearchLength(call.arguments as String))
                    return
                }
            }
            // Reached only when no branch matched, since every matching branch returns before this
            // line.
            result.notImplemented()
            return
        }
    }
}
