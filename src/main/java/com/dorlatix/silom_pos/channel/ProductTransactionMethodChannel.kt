/*
 * Bridges product-transaction method-channel calls from Flutter to ProductTransactionController.
 * Each branch takes no argument, a bare string id or document number, or a map whose keys are read
 * and forced non-null before the single controller call. The controller's value goes back through
 * result.success. Several branches deal with the SL dirty flag: they read dirty records, their ids
 * and their count, and set the flag on one transaction. Names that match no branch reach
 * result.notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.ProductTransactionController
import com.dorlatix.silom_pos.model.ProductTransaction
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

class ProductTransactionMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            /// - PRODUCT TRANSACTION
            when (call.method) {
                "getProductTransactionByObjectIdId" -> {
                    // A bare string argument is required, and a map or null fails the cast.
                    var arg = call.arguments as String
                    var data = ProductTransactionController.getProductTransactionByObjectIdId(arg)
                    result.success(data)
                    return
                }

                "getProductTransactionBySKU" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // skuId and the three paging values must all be present. The controller takes
                    // perPage before page.
                    var page = arg["page"] as Int?
                    var perPage = arg["perPage"] as Int?
                    var length = arg["length"] as Int?
                    var skuId = arg["skuId"] as String?
                    var data = ProductTransactionController.getProductTransactionBySKU(skuId!!, perPage!!, page!!, length!!)
                    result.success(data)
                    return
                }

                "getProductTransactionIsSLDirty" -> {
                    var data = ProductTransactionController.getProductTransactionIsSLDirty()
                    result.success(data)
                    return
                }

                "getProductTransaction" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // The second value passed along with the document number comes from the skuId
                    // key.
                    var docNo = arg["documentNo"] as String?
                    var skuId = arg["skuId"] as String?
                    var data = ProductTransactionController.getProductTransaction(docNo!!, skuId!!)
                    result.success(data)
                    return
                }



                "setTransactionSLDirty" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // status is a Boolean, so false with objectId "A" asks the controller to set
                    // that transaction's flag to false. Whenever the call returns, Dart is
                    // answered true.
                    var id = arg["objectId"] as String?
                    var status = arg["status"] as Boolean?
                    ProductTransactionController.setTransactionSLDirty(id!!, status!!)
                    result.success(true)
                    return
                }

                "getProductTransactionById" -> {
                    var arg = call.arguments as String
                    var data = ProductTransactionController.getProductTransactionById(arg)
                    result.success(data)
                    return
                }

                "slDirtyCount" -> {
                    // No arguments are read, and the count comes straight from the controller.
                    var data = ProductTransactionController.slDirtyCount()
                    result.success(data)
                    return
                }

                "getProductTransactionByDocumentNo" -> {
                    var arg = call.arguments as String
                    var data = ProductTransactionController.getProductTransactionByDocumentNo(arg)
                    result.success(data)
                    return
                }

                "getTransactionIsSLDirtyId" -> {
                    var data = ProductTransactionController.getTransactionIsSLDirtyId()
                    result.success(data)
                    return
                }

                "saveProductTransaction" -> {
                    var arg = call.arguments as HashMap<String, Any>
                    // The map becomes a ProductTransaction before saving, and the save result is
                    // returned unchanged.
                    var productTransaction = ProductTransaction.createProductTransactionFromMap(arg)
                    var data = ProductTransactionController.saveProductTransaction(productTransaction)
                    result.success(data)
                    return
                }
            }


            // Reached only when the method name matched no branch.
            result.notImplemented()
        }
    }

}
