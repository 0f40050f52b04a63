/*
 * Holds the state of one order, with a timestamp and a UserCashier for steps such as ordering,
 * acceptance, rejection, cancellation and shipping. It converts that state to and from
 * string-keyed maps. createOrderFromMap fills the scalars and timestamps, and generates an id and
 * an order number when they are absent. toMap writes every scalar back, dates as epoch
 * milliseconds, and nests each user through toMapFirst.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

class Order{

    lateinit var id: String
    var orderNumber: String? = null
    var receiptId: String? = null
    /**
     * Stays an empty string until a status is read from the map, and no status value is checked
     * here.
     */
    var orderStatus = ""
    var durationTime = 0
    var dueDate: Date? = null
    var orderedAt: Date? = null
    var orderedBy: UserCashier? = null
    var canceledAt: Date? = null
    var canceledBy: UserCashier? = null
    var canceledByCashier: UserCashier? = null
    var rejectedAt: Date? = null
    var rejectedBy: UserCashier? = null
    var acceptedAt: Date? = null
    var acceptedBy: UserCashier? = null
    var shippedAt: Date? = null
    var shippedBy: UserCashier? = null
    var finishedAt: Date? = null
    var shippingCost: Double? = null
    var createdByName: String? = null
    var deliveryProviderId: String? = null
    var reason: String? = null
    var orderInputType: String? = null

    companion object {
        fun createOrderFromMap(map: Map<String, Any>): Order {
            val order = Order()
            // A missing or null "id" gets a value from Utility.randomKey(), so a map produced by
            // toMap keeps its id. A missing orderNumber likewise falls back to
            // Utility.createOrderNo().
            order.id = if (map["id"] == null) Utility.randomKey() else map["id"] as String
            order.orderNumber = if (map["orderNumber"] == null) Utility.createOrderNo() else map["orderNumber"] as String
            // The UserCashier fields are never read from the map, so they stay null until set
            // directly, even though toMap writes them.
            map["receiptId"]?.let { order.receiptId = it as String }
            map["orderStatus"]?.let { order.orderStatus = it as String }
            map["createdByName"]?.let { order.createdByName = it as String }
            map["deliveryProviderId"]?.let { order.deliveryProviderId = it as String }
            map["reason"]?.let { order.reason = it as String }
            map["orderInputType"]?.let { order.orderInputType = it as String }
            // durationTime must arrive as an Int and shippingCost as a Double; a Long or an Int in
            // the other slot throws ClassCastException.
            map["durationTime"]?.let { order.durationTime = it as Int }
            map["shippingCost"]?.let { order.shippingCost = it as Double }

            map["dueDate"]?.let {order.dueDate = Date(it as Long)}
            map["orderedAt"]?.let {order.orderedAt = Date(it as Long)}
            map["canceledAt"]?.let {order.canceledAt = Date(it as Long)}
            map["rejectedAt"]?.let {order.rejectedAt = Date(it as Long)}
            map["acceptedAt"]?.let {order.acceptedAt = Date(it as Long)}
            map["shippedAt"]?.let {order.shippedAt = Date(it as Long)}
            map["finishedAt"]?.let{order.finishedAt = Date(it as Long)}

            return order
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val res = HashMap<String, Any?>()

        res["id"] = id
        res["orderNumber"] = orderNumber
        res["receiptId"] = receiptId
        res["orderStatus"] = orderStatus
        res["durationTime"] = durationTime
        // Null dates are kept as keys with null values, unlike the user references below, which
        // are left out when null.
        res["dueDate"] = dueDate?.time
        res["orderedAt"] = orderedAt?.time
        res["canceledAt"] = canceledAt?.time
        res["rejectedAt"] = rejectedAt?.time
        res["acceptedAt"] = acceptedAt?.time
        res["shippedAt"] = shippedAt?.time
        res["finishedAt"] = finishedAt?.time
        res["createdByName"] = createdByName
        res["deliveryProviderId"] = deliveryProviderId
        res["shippingCost"] = shippingCost
        res["reason"] = reason
        res["orderInputType"] = orderInputType

        orderedBy?.let {res["orderedBy"] = it.toMapFirst()}
        canceledBy?.let {res["canceledBy"] = it.toMapFirst()}
        canceledByCashier?.let {res["canceledByCashier"] = it.toMapFirst()}
        rejectedBy?.let {res["rejectedBy"] = it.toMapFirst()}
        acceptedBy?.let {res["acceptedBy"] = it.toMapFirst()}
        shippedBy?.let {res["shippedBy"] = it.toMapFirst()}

        return res
    }


}
