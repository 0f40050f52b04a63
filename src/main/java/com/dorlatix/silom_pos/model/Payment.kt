/*
 * Converts a payment record to and from a string-keyed map. Dates are stored as epoch-millisecond
 * Long values and turned back into Date objects on read. toMap gives the full form, with audit
 * users, the device and each PaymentItem nested as their own maps. toMapFirst gives a reduced form
 * with only identity, amounts and status. createPaymentFromMap reads the scalar and timestamp keys
 * and the payment items, and fills gaps with defaults.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class Payment {

    lateinit var id: String
    var objectId: String? = null
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null
    var pos: PosDevice? = null

    var paid: Double = 0.0

    var change: Double = 0.0

    var payAt: Date? = null

    /**
     * Empty for a newly constructed Payment, while createPaymentFromMap puts "T" here when the key
     * is missing, so the two paths start from different status values.
     */
    var paymentStatus = ""

    var balanceAfterDeposit = 0.0

    var paymentItems: ArrayList<PaymentItem>? = null

    fun toMap(): HashMap<String, Any?> {
        val modelMap = HashMap<String, Any?>()

        modelMap.put("id", id)
        modelMap.put("objectId", objectId)
        modelMap.put("isDirty", isDirty)
        modelMap.put("isSLDirty", isSLDirty)

        // Date.time gives epoch milliseconds, so every timestamp in the map is a Long or null;
        // createPaymentFromMap reverses this with Date(Long).
        modelMap.put("deleted_at", if (deleted_at !=null) deleted_at!!.time else null)
        modelMap.put("created_at", if (created_at!=null) created_at!!.time else null)
        modelMap.put("updated_at", if (updated_at!=null) updated_at!!.time else null)
        // Audit users are nested in their reduced toMapFirst form, while pos uses its full toMap;
        // any of these left null is omitted from the map rather than written as null.
        if (created_by != null) {
            modelMap.put("created_by", created_by!!.toMapFirst())
        }
        if (updated_by != null) {
            modelMap.put("updated_by", updated_by!!.toMapFirst())
        }
        if (deleted_by != null) {
            modelMap.put("deleted_by", deleted_by!!.toMapFirst())
        }
        if (pos != null) {
            modelMap.put("pos", pos!!.toMap())
        }
        modelMap.put("paid", paid)
        modelMap.put("change", change)
        modelMap.put("payAt", if (payAt!=null) payAt!!.time else null)
        modelMap.put("paymentStatus", paymentStatus)
        modelMap.put("balanceAfterDeposit", balanceAfterDeposit)

        // A null list omits the key, while an empty list writes an empty list.
        if (paymentItems != null) {
            val paymentItemsMapList = ArrayList<Any>()
            for (item in paymentItems!!) {
                paymentItemsMapList.add(item.toMap())
            }
            modelMap.put("paymentItems", paymentItemsMapList)
        }
        return modelMap
    }
    /**
     * Leaves out the dirty flags, audit timestamps, users, device and items, so nesting a payment
     * inside another map does not pull those objects in.
     */
    fun toMapFirst(): HashMap<String, Any?> {
        val modelMap = HashMap<String, Any?>()

        modelMap.put("id", id)
        modelMap.put("objectId", objectId)
        modelMap.put("paid", paid)
        modelMap.put("change", change)
        modelMap.put("payAt", if (payAt!=null)payAt!!.time else null)
        modelMap.put("paymentStatus", paymentStatus)
        modelMap.put("balanceAfterDeposit", balanceAfterDeposit)


        return modelMap
    }

    companion object {
        fun createPaymentFromMap(map: Map<String, *>): Payment {
            val payment = Payment()

            // A missing id or objectId each gets its own Utility.randomKey() value, so the result
            // always has both identifiers even when they did not come from the map.
            payment.id = map["id"] as String? ?: Utility.randomKey()
            payment.objectId = map["objectId"] as String? ?: Utility.randomKey()
            payment.isDirty = map["isDirty"] as Boolean? ?: false
            payment.isSLDirty = map["isSLDirty"] as Boolean? ?: false
            payment.created_at = if (map["created_at"] != null) Date(map["created_at"] as Long) else null
            payment.deleted_at = if (map["deleted_at"] != null) Date(map["deleted_at"] as Long) else null
            payment.updated_at = if (map["updated_at"] != null) Date(map["updated_at"] as Long) else null

            // The casts are exact: an amount stored as an Int, such as 100 instead of 100.0,
            // throws ClassCastException. A missing amount becomes 0.0.
            payment.paid = map["paid"] as Double? ?: 0.0
            payment.change = map["change"] as Double? ?: 0.0
            payment.paymentStatus = map["paymentStatus"] as String? ?: "T"
            payment.balanceAfterDeposit = map["balanceAfterDeposit"] as Double? ?: 0.0
            payment.payAt = if (map["payAt"] != null) Date(map["payAt"] as Long) else null

            if (map["paymentItems"] != null) {
                val mapList = map["paymentItems"
                ] as MutableList<Any>?
                payment.paymentItems = ArrayList(mapList!!.map { PaymentItem.createPaymentItemFromMap(it as Map<*, *>) })
            }

            return payment
        }

    }
}
