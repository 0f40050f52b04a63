/*
 * Routes Flutter method-channel calls about receipts to ReceiptController, and to OrderController
 * when a receipt save or delete carries an order. Each branch reads call.arguments in the shape
 * its method name expects: a string, a map, or model objects built with the createFromMap
 * factories. The branch stores what goes back to Dart in response, and one result.success call at
 * the end sends it. Unknown method names reply notImplemented and return early, so no call is
 * answered twice. Every cast is unchecked, so an argument of the wrong type or a missing required
 * key throws out of the method before any reply is sent.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.OrderController
import com.dorlatix.silom_pos.controller.ReceiptController
import com.dorlatix.silom_pos.model.Order
import com.dorlatix.silom_pos.model.Payment
import com.dorlatix.silom_pos.model.PosDevice
import com.dorlatix.silom_pos.model.Receipt
import com.dorlatix.silom_pos.model.UserCashier
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Date

/**
 * Holds no instance state; the host code calls the companion function directly as
 * ReceiptMethodChannel.methodChannel.
 */
class ReceiptMethodChannel {

    companion object {
        /**
         * Must be called once per incoming MethodCall with that call's own Result, because every
         * path ends by answering that Result exactly once.
         */
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {

            // These locals are reused by several branches to hold decoded arguments; only response
            // outlives the when block.
            var map: Map<*, *>
            var order: Order?
            var response: Any?
            var receipt: Receipt
            var hashMap: HashMap<String, Any>

            // Matching is on the exact, case-sensitive method name, and each name appears only
            // once, so at most one branch runs.
            when (call.method) {
                "getReceiptTransactions" -> {
                    map = call.arguments as Map<*, *>
                    response = ReceiptController.getReceiptTransactions(map)
                }
                "getReceiptTransactionsWithStatus" -> {
                    val status = call.arguments as String
                    response = ReceiptController.getReceiptTransactionsWithStatus(status)
                }
                "getReceiptOrderByStatus" -> {
                    hashMap = call.arguments as HashMap<String, Any>
                    val status = hashMap.get("status") as String
                    // The date is read as epoch milliseconds boxed as a Long, and a missing or
                    // null "date" key falls back to the current time. For example, 1000L means one
                    // second after the epoch.
                    val date = if (hashMap["date"] != null) Date(hashMap["date"] as Long) else Date()
                    response = ReceiptController.getReceiptOrderByStatus(status, date)
                }
                "getReceiptTransactionsIsSLDirty" -> {
                    response = ReceiptController.getReceiptTransactionsIsSLDirty()
                }
                "getReceiptTransactionsIsOpen" -> {
                    response = ReceiptController.getReceiptTransactionsIsOpen()
                }
                "insertReceipt" -> {
                    // Expects an outer map with a nested "receipt" map and an optional nested
                    // "payment" map.
                    map = call.arguments as Map<String, Map<String, Any>>
                    val receiptMap = map["receipt"] as Map<String, Any>
                    receipt = Receipt.createReceiptFromMap(receiptMap)
                    // The payment is attached only when the key exists; a key that is present with
                    // a null value still reaches the cast and throws.
                    if (map.keys.contains("payment")) {
                        val paymentMap = map["payment"] as Map<String, Any>
                        receipt.payment = Payment.createPaymentFromMap(paymentMap)
                    }
                    // The receipt is written first and then read back, so the reply shows the
                    // stored transactions rather than only the decoded input.
                    ReceiptController.insertReceiptToRealm(receipt)
                    // This overload takes a Receipt, while the "getReceiptTransactions" branch
                    // passes a Map; Kotlin picks the overload from the argument's static type.
                    response = ReceiptController.getReceiptTransactions(receipt)
                }
                "insertReceiptOnly" -> {
                    // Same path as "insertReceipt" except that any "payment" entry is ignored, so
                    // the receipt is stored with whatever payment createReceiptFromMap itself
                    // produces.
                    map = call.arguments as Map<String, Map<String, Any>>
                    val receiptMap = map["receipt"] as Map<String, Any>
                    receipt = Receipt.createReceiptFromMap(receiptMap)
                    ReceiptController.insertReceiptToRealm(receipt)
                    response = ReceiptController.getReceiptTransactions(receipt)
                }
                "saveReceiptOrder" -> {
                    hashMap = call.arguments as HashMap<String, Any>
                    // The order is optional and is written before the receipt, so it is already
                    // stored when the receipt insert runs.
                    if (hashMap.containsKey("order")) {
                        order = Order.createOrderFromMap(hashMap["order"] as Map<String, Any>)
                        OrderController.insertOrderToRealm(order)
                    }
                    // Unlike "insertReceipt", the receipt's fields come from the top-level
                    // argument map itself; "order" and "payment" are simply further keys in that
                    // same map.
                    receipt = Receipt.createReceiptFromMap(hashMap)
                    if (hashMap.keys.contains("payment")) {
                        val paymentMap = hashMap["payment"] as Map<String, Any>
                        receipt.payment = Payment.createPaymentFromMap(paymentMap)
                    }
                    ReceiptController.insertReceiptToRealm(receipt)
                    // The reply is looked up by the id of the receipt just decoded, so the id must
                    // come from the map or from createReceiptFromMap for the lookup to find the
                    // stored row.
                    response = ReceiptController.getReceiptById(receipt.id)
                }
                "deleteReceiptOrder" -> {
                    hashMap = call.arguments as HashMap<String, Any>
                    if (hashMap.containsKey("order")) {
                        order = Order.createOrderFromMap(hashMap["order"] as Map<String, Any>)
                        // Mirrors "saveReceiptOrder": the order is deleted first, then the receipt
                        // rebuilt from the same map.
                        OrderController.deleteOrderToRealm(order)
                    }
                    receipt = Receipt.createReceiptFromMap(hashMap)
                    // The payment is rebuilt here too, so the Receipt passed to the delete matches
                    // the object that "saveReceiptOrder" stored.
                    if (hashMap.keys.contains("payment")) {
                        val paymentMap = hashMap["payment"] as Map<String, Any>
                        receipt.payment = Payment.createPaymentFromMap(paymentMap)
                    }
                    ReceiptController.deleteReceiptToRealm(receipt)
                    // True is sent once deleteReceiptToRealm returns; if it throws, no reply is
                    // sent.
                    response = true
                }
                "saveReceipt" -> {
                    hashMap = call.arguments as HashMap<String, Any>
                    receipt = Receipt.createReceiptFromMap(hashMap)
                    ReceiptController.insertReceiptToRealm(receipt)
                    // Same as "saveReceiptOrder" without the order and payment handling.
                    response = ReceiptController.getReceiptById(receipt.id)
                }
                "setReceiptSLDirty" -> {
                    hashMap = call.arguments as HashMap<String, Any>
                    // Both keys are required: a missing "objectId" or a non-Boolean "status" makes
                    // its cast throw before the controller is called.
                    val objectId = hashMap["objectId"] as String
                    val status = hashMap["status"] as Boolean
                    ReceiptController.setReceiptSLDirty(objectId, status)
                    response = true
                }

                "getReceiptById" -> {
                    val id = call.arguments as String
                    response = ReceiptController.getReceiptById(id)
                }

                "getReceiptByObjectId" -> {
                    val objectId = call.arguments as String
                    response = ReceiptController.getReceiptByObjectId(objectId)
                }

                "getReceiptIsSLDirtyId" -> {
                    response = ReceiptController.getReceiptIsSLDirtyId()
                }

                "getReceiptByIdForce" -> {
                    // The string argument is passed unchanged to getReceiptByIdForce.
                    val receiptId = call.arguments as String
                    response = ReceiptController.getReceiptByIdForce(receiptId)
                }

                "getReceiptCurrent" -> {
                    response = ReceiptController.getReceiptCurrent()
                }

                "checkReceiptNumber" -> {
                    // All three keys must be present and hold strings.
                    map = call.arguments as Map<String, Any>
                    val posId = map["posId"] as String
                    val receiptObjectId = map["receiptObjectId"] as String
                    val receiptNumber = map["receiptNumber"] as String
                    response = ReceiptController.checkReceiptNumber(posId, receiptObjectId, receiptNumber)
                }

                "forceChangeReceiptNumber" -> {
                    map = call.arguments as Map<String, Any>
                    val receiptId = map["receiptId"] as String
                    val receiptNumber = map["receiptNumber"] as String
                    ReceiptController.forceChangeReceiptNumber(receiptId, receiptNumber)
                    // The update returns nothing, so the reply value is null.
                    response = null
                }

                "checkOrderNoUnique" -> {
                    val orderNo = call.arguments as String
                    response = ReceiptController.checkOrderNoUnique(orderNo)
                }

                "getReceiptItemInRound" -> {
                    map = call.arguments as Map<String, Any>
                    // Report and round queries from here on forward the raw argument map, and
                    // ReceiptController reads their keys.
                    response = ReceiptController.getReceiptItemInRound(map)
                }

                "getReceiptInRound" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getReceiptInRound(map)
                }

                "getReceiptInRoundByCashier" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getReceiptInRoundByCashier(map)
                }

                "getReceiptByMember" -> {
                    val memberId = call.arguments as String
                    response = ReceiptController.getReceiptByMember(memberId)
                }

                "getDataSummaryOfMember" -> {
                    map = call.arguments as Map<String, Any>
                    // The three member queries below need the same two string keys, "memberId" and
                    // "posId".
                    val memberId = map["memberId"] as String
                    val posId = map["posId"] as String
                    response = ReceiptController.getDataSummaryOfMember(memberId, posId)
                }
                "getDataTopProductOfMember" -> {
                    map = call.arguments as Map<String, Any>
                    val memberId = map["memberId"] as String
                    val posId = map["posId"] as String
                    response = ReceiptController.getDataTopProductOfMember(memberId, posId)
                }
                "getDataTopCategoryOfMember" -> {
                    map = call.arguments as Map<String, Any>
                    val memberId = map["memberId"] as String
                    val posId = map["posId"] as String
                    response = ReceiptController.getDataTopCategoryOfMember(memberId, posId)
                }

                "getDataTopProduct" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getDataTopProduct(map)
                }

                "getDataTopCategory" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getDataTopCategory(map)
                }

                "getDataDashboard" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getDataDashboard(map)
                }

                "getDataSummaryDailySale" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getDataSummaryDailySale(map)
                }

                "getNetProfit" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getNetProfit(map)
                }

                "getDataPaymentReport" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getDataPaymentReport(map)
                }

                "getDataCustomerPaymentReport" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getDataCustomerPaymentReport(map)
                }

                "getDataPaymentByCashierReport" -> {
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getDataPaymentByCashierReport(map)
                }

                "fixReceipt" -> {
                    // Takes no arguments; whatever ReceiptController.fixReceipt returns is sent
                    // back as the reply.
                    response = ReceiptController.fixReceipt()
                }

                "resetAllTransactions" -> {
                    hashMap = call.arguments as HashMap<String, Any>
                    // Both nested values must be HashMap instances, not just any Map, or the cast
                    // throws.
                    val userCashierMap = hashMap["userCashier"] as HashMap<String, Any>
                    var posDeviceMap = hashMap["posDevice"] as HashMap<String, Any>
                    var userCashier = UserCashier.createFromMap(userCashierMap)
                    var posDevice = PosDevice.createPosDeviceFromMap(posDeviceMap)
                    // Only the device's id is taken from the rebuilt PosDevice, while the whole
                    // UserCashier object is passed on.
                    ReceiptController.resetAllTransactions(posDevice.id, userCashier)
                    response = true
                }

                "slDirtyCount" ->{
                    // Takes no arguments and replies with the count as ReceiptController returns
                    // it.
                    response = ReceiptController.slDirtyCount()
                }
                "getReceiptByCategoryReport" ->{
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getReceiptByCategoryReport(map)
                }
                "getTransactionReport" ->{
                    map = call.arguments as Map<String, Any>
                    response = ReceiptController.getTransactionReport(map)
                }
                else -> {
                    // Tells the Dart side that this channel does not handle the method name.
                    result.notImplemented()
                    // Returning here skips the final success call, because a Result can be
                    // answered only once.
                    return
                }
            }
            // Every handled branch reaches this line with response assigned, because Kotlin
            // requires definite assignment before the value is read here.
            result.success(response)
        }
    }

}
