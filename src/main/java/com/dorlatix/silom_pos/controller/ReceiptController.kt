/*
 * Companion functions form the receipt query surface for the point of sale: storing, fetching,
 * status and number changes, sync dirty tracking, and report and dashboard aggregates over a
 * between map. Receipts are kept in the app's store (RealmApplication) under "RECEIPT", each
 * record the receipt's toMap(), read back through createReceiptFromMap. Inserting a receipt reads
 * it back through getReceiptById by receipt id. A between map gives "start" and "end" as epoch
 * milliseconds (either may be left out) and may name a "posId" and a "cashierId"; a receipt falls
 * in it by its payReceiptAt, or its created_at when unpaid. Sales figures count paid receipts
 * (status "A"); voided ("V") and deleted receipts are left out.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Receipt
import com.dorlatix.silom_pos.model.ReceiptItem
import com.dorlatix.silom_pos.model.UserCashier
import com.dorlatix.silom_pos.realm.RealmApplication
import com.dorlatix.silom_pos.struct.TopCategory
import com.dorlatix.silom_pos.struct.TopProduct

import java.util.Date

class ReceiptController {

    companion object {
        private const val KEY = "RECEIPT"

        @Suppress("UNCHECKED_CAST")
        private fun out(map: HashMap<String, Any?>) = map as Map<String, Any>

        private fun all(): List<Receipt> = RealmApplication.instance.all(KEY).map { Receipt.createReceiptFromMap(it) }

        private fun live(): List<Receipt> = all().filter { it.deleted_at == null }

        private fun save(receipt: Receipt) = RealmApplication.instance.save(KEY, receipt.id, receipt.toMap())

        private fun byObjectId(objectId: String): Receipt? = all().firstOrNull { it.objectId == objectId }

        private fun ofPos(receipt: Receipt, posId: String?) = posId == null || receipt.pos?.id == posId

        /** Live receipts in the between map's range, device and cashier. */
        private fun inRange(between: Map<*, *>): List<Receipt> {
            val start = between["start"] as Long? ?: Long.MIN_VALUE
            val end = between["end"] as Long? ?: Long.MAX_VALUE
            val cashierId = between["cashierId"] as String?
            return live().filter {
                val at = (it.payReceiptAt ?: it.created_at)?.time
                at != null && at in start..end && ofPos(it, between["posId"] as String?) &&
                        (cashierId == null || it.receiptBy?.id == cashierId)
            }
        }

        private fun paid(receipts: List<Receipt>) = receipts.filter { it.receiptStatus == "A" }

        private fun items(receipts: List<Receipt>) = paid(receipts).flatMap { it.receiptItems ?: arrayListOf<ReceiptItem>() }

        /**
         * One row per product (PLU id, else code, else name) with summed quantity and net amount,
         * its percent of the whole net amount, most sold first.
         */
        private fun topProducts(items: List<ReceiptItem>): ArrayList<Map<String, Any>> {
            val sum = items.sumOf { it.netAmount }
            val rows = items.groupBy { it.productPLUId ?: it.pluCode ?: it.pluName ?: "" }.map { (key, group) ->
                val first = group.first()
                TopProduct(key, first.pluName ?: "", first.categoryName ?: "", group.sumOf { it.quantity }, null).apply {
                    categoryId = first.categoryId
                    pluCode = first.pluCode
                    total = group.sumOf { it.netAmount }
                    percent = if (sum == 0.0) 0.0 else total * 100 / sum
                }
            }.sortedWith(compareByDescending<TopProduct> { it.quantity }.thenByDescending { it.total })
            return ArrayList(rows.map { out(it.toMap()) })
        }

        /** One row per category, as topProducts, most sold first. */
        private fun topCategories(items: List<ReceiptItem>): ArrayList<Map<String, Any>> {
            val sum = items.sumOf { it.netAmount }
            val rows = items.groupBy { it.categoryId ?: "" }.map { (key, group) ->
                TopCategory(key, group.first().categoryName ?: "", group.sumOf { it.quantity }).apply {
                    total = group.sumOf { it.netAmount }
                    percent = if (sum == 0.0) 0.0 else total * 100 / sum
                }
            }.sortedWith(compareByDescending<TopCategory> { it.quantity }.thenByDescending { it.total })
            return ArrayList(rows.map { out(it.toMap()) })
        }

        private fun ofMember(memberId: String, posId: String) =
            paid(live().filter { it.member?.id == memberId && ofPos(it, posId) })

        /**
         * Gives an objectId to every receipt stored without one (its id) and reports true.
         */
        fun fixReceipt(): Boolean {
            all().filter { it.objectId.isNullOrEmpty() }.forEach {
                it.objectId = it.id
                save(it)
            }
            return true
        }

        /**
         * Keeps the receipt under its id and returns it as read back by getReceiptById.
         */
        fun insertReceiptToRealm(receipt: Receipt): Map<String, *>? {
            save(receipt)
            return getReceiptById(receipt.id)
        }

        /** Open receipts that are linked to a table. */
        fun linkReceipt(): ArrayList<Map<String, Any>> {
            return ArrayList(live().filter { it.receiptStatus == "O" && it.tableId != null }.map { out(it.toMap()) })
        }

        /** The live receipt with this id; a deleted one reads as null. */
        fun getReceiptById(receiptId: String): Map<String, *>? {
            return live().firstOrNull { it.id == receiptId }?.toMap()
        }

        /** The receipt with this id, even when deleted. */
        fun getReceiptByIdForce(receiptId: String): Map<String, *>? {
            return RealmApplication.instance.get(KEY, receiptId)?.let { Receipt.createReceiptFromMap(it).toMap() }
        }

        fun getReceiptByMember(memberId: String): ArrayList<Map<String, Any>> {
            return ArrayList(live().filter { it.member?.id == memberId }.map { out(it.toMap()) })
        }

        /** The open receipt saved last, or null. */
        fun getReceiptCurrent(): Map<String, *>? {
            return live().lastOrNull { it.receiptStatus == "O" }?.toMap()
        }

        fun deleteReceiptToRealm(receipt: Receipt) {
            RealmApplication.instance.delete(KEY, receipt.id)
        }

        fun getReceiptByObjectId(objectId: String): Map<String, *>? {
            return byObjectId(objectId)?.toMap()
        }

        fun getReceiptTransactions(between: Map<*, *>): ArrayList<Map<String, Any>> {
            return ArrayList(inRange(between).map { out(it.toMap()) })
        }


        /**
         * This overload takes a Receipt, and Kotlin picks it over the Map-based version by
         * argument type. It returns the stored receipt, as getReceiptById.
         */
        fun getReceiptTransactions(receipt: Receipt): Map<String, *>? {
            return getReceiptById(receipt.id)
        }

        fun getReceiptTransactionsWithStatus(receiptStatus: String): ArrayList<Map<String, Any>> {
            return ArrayList(live().filter { it.receiptStatus == receiptStatus }.map { out(it.toMap()) })
        }


        /**
         * Voids every open receipt of the device (or with no device) as the given cashier, so
         * getReceiptTransactionsIsOpen no longer lists them.
         */
        fun resetAllTransactions(posId: String, userCashier: UserCashier) {
            live().filter { it.receiptStatus == "O" && (it.pos == null || it.pos?.id == posId) }.forEach {
                it.receiptStatus = "V"
                it.updated_by = userCashier
                it.updated_at = Date()
                it.isDirty = true
                it.isSLDirty = true
                save(it)
            }
        }

        fun getReceiptTransactionsIsOpen(): ArrayList<Map<String, Any>> {
            return getReceiptTransactionsWithStatus("O")
        }

        fun getReceiptTransactionsIsSLDirty(): ArrayList<Map<String, Any>> {
            return ArrayList(all().filter { it.isSLDirty }.map { out(it.toMap()) })
        }

        /** The objectIds of the receipts whose isSLDirty is set, as setReceiptSLDirty takes them. */
        fun getReceiptIsSLDirtyId(): kotlin.collections.ArrayList<String> {
            return ArrayList(all().filter { it.isSLDirty }.mapNotNull { it.objectId })
        }

        /**
         * Sets the isSLDirty flag of the receipt with this objectId and saves it; an unknown
         * objectId changes nothing.
         */
        fun setReceiptSLDirty(objectId: String, status: Boolean){
            byObjectId(objectId)?.let {
                it.isSLDirty = status
                save(it)
            }
        }

        fun slDirtyCount(): Int {
            return all().count { it.isSLDirty }
        }

        fun getReceiptInRound(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList(inRange(between).map { out(it.toMapCashRound()) })
        }

        /** The round's paid items summed per product, as getDataTopProduct. */
        fun getReceiptItemInRound(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return topProducts(items(inRange(between)))
        }

        /** As getReceiptInRound, for the between map's "cashierId". */
        fun getReceiptInRoundByCashier(between: Map<String, *>): java.util.ArrayList<Map<String, Any>> {
            return getReceiptInRound(between)
        }

        fun changeReceiptStatus(receiptObjectId: String, receiptStatus: String): Map<String, *>? {
            val receipt = byObjectId(receiptObjectId) ?: return null
            receipt.receiptStatus = receiptStatus
            receipt.updated_at = Date()
            receipt.isDirty = true
            receipt.isSLDirty = true
            save(receipt)
            return receipt.toMap()
        }

        /**
         * True when the number is free for the device: no other live receipt of that device
         * (other objectId) holds it; false when it is already used.
         */
        fun checkReceiptNumber(posId: String, receiptObjectId: String, receiptNumber: String): Boolean {
            return live().none {
                it.receiptNumber == receiptNumber && it.objectId != receiptObjectId && it.pos?.id == posId
            }
        }

        fun forceChangeReceiptNumber(receiptId: String, receiptNumber: String) {
            RealmApplication.instance.get(KEY, receiptId)?.let {
                val receipt = Receipt.createReceiptFromMap(it)
                receipt.receiptNumber = receiptNumber
                save(receipt)
            }
        }

        /** Live receipts with an order number and this status, made on the day of the date. */
        fun getReceiptOrderByStatus(orderStatus: String, date: Date): ArrayList<Map<String, Any>> {
            val day = java.text.SimpleDateFormat("yyyyMMdd")
            return ArrayList(live().filter {
                it.orderNo != null && it.receiptStatus == orderStatus &&
                        it.created_at?.let { at -> day.format(at) == day.format(date) } == true
            }.map { out(it.toMap()) })
        }

        /**
         * True when no receipt holds this order number.
         */
        fun checkOrderNoUnique(orderNo: String): Boolean {
            return all().none { it.orderNo == orderNo }
        }

        /*Dashboard*/

        fun getNetProfit(between: Map<String, *>): Double {
            // Paid receipts without a computed profit add nothing.
            return paid(inRange(between)).sumOf { it.netProfit ?: 0.0 }
        }

        fun getDataTopProduct(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return topProducts(items(inRange(between)))
        }

        fun getDataTopCategory(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return topCategories(items(inRange(between)))
        }

        fun getDataDashboard(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList(inRange(between).map { out(it.toMapDashboard()) })
        }

        /*Summary Product*/

        /** Product rows as getDataTopProduct, ordered by category name. */
        fun getReceiptByCategoryReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList(getDataTopProduct(between).sortedBy { it["categoryName"] as String? ?: "" })
        }

        /*Summary Daily Sale*/

        fun getDataSummaryDailySale(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList(inRange(between).map { out(it.toMapSummaryDaily()) })
        }

        /*Summary Receipt Report*/

        fun getDataPaymentReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList(paid(inRange(between)).map { out(it.toMapReportPayment()) })
        }

        /** As getDataPaymentReport, for the between map's "cashierId". */
        fun getDataPaymentByCashierReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return getDataPaymentReport(between)
        }

        /** As getDataPaymentReport, for receipts with a member. */
        fun getDataCustomerPaymentReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList(paid(inRange(between)).filter { it.member != null }.map { out(it.toMapReportPayment()) })
        }

        /*Summary By Cashier*/

        fun getTransactionReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList(inRange(between).map { out(it.toMapReport()) })
        }

        /**
         * The member's paid receipts on the device: count, summed grand total and the last pay
         * time (null when none).
         */
        fun getDataSummaryOfMember(memberId: String, posId: String): Map<String, Any>? {
            val receipts = ofMember(memberId, posId)
            return out(hashMapOf("count" to receipts.size, "total" to receipts.sumOf { it.grandTotal },
                "lastPayAt" to receipts.mapNotNull { it.payReceiptAt?.time }.maxOrNull()))
        }

        fun getDataTopProductOfMember(memberId: String, posId: String): ArrayList<Map<String, Any>> {
            return topProducts(items(ofMember(memberId, posId)))
        }

        fun getDataTopCategoryOfMember(memberId: String, posId: String): ArrayList<Map<String, Any>> {
            return topCategories(items(ofMember(memberId, posId)))
        }
    }

}
