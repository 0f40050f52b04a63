/*
 * Companion functions form the receipt query surface for the point of sale: storing, fetching,
 * status and number changes, sync dirty tracking, and report and dashboard aggregates over a
 * between map. Every method returns a constant: null, a fresh empty list, 0, 0.0, true or false.
 * Inserting a receipt reads it back through getReceiptById by receipt id. The companion holds no
 * state, so calls may come in any order and nothing from one call shows up in another.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Receipt
import com.dorlatix.silom_pos.model.UserCashier

import java.util.Date

class ReceiptController {

    companion object {

        /**
         * Always reports true without inspecting any receipt.
         */
        fun fixReceipt(): Boolean {
            return true
        }

        /**
         * Delegates to getReceiptById(receipt.id), so the returned map is always null and no
         * receipt is kept.
         */
        fun insertReceiptToRealm(receipt: Receipt): Map<String, *>? {
            return getReceiptById(receipt.id)
        }

        fun linkReceipt(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getReceiptById(receiptId: String): Map<String, *>? {
            return null
        }

        fun getReceiptByIdForce(receiptId: String): Map<String, *>? {
            return null
        }

        fun getReceiptByMember(memberId: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getReceiptCurrent(): Map<String, *>? {
            return null
        }


        /**
         * Has no body, so a later getReceiptById for the same receipt still returns null.
         */
        fun deleteReceiptToRealm(receipt: Receipt) {

        }

        fun getReceiptByObjectId(receiptId: String): Map<String, *>? {
            return null
        }

        fun getReceiptTransactions(between: Map<*, *>): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }


        /**
         * This overload takes a Receipt, and Kotlin picks it over the Map-based version by
         * argument type. It always returns null rather than a list.
         */
        fun getReceiptTransactions(receipt: Receipt): Map<String, *>? {
            return null
        }

        fun getReceiptTransactionsWithStatus(receiptStatus: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }


        /**
         * Changes no state; getReceiptTransactionsIsOpen returns an empty list both before and
         * after.
         */
        fun resetAllTransactions(posId: String, userCashier: UserCashier) {
        }

        fun getReceiptTransactionsIsOpen(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getReceiptTransactionsIsSLDirty(): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getReceiptIsSLDirtyId(): kotlin.collections.ArrayList<String> {
            return arrayListOf()
        }

        /**
         * Accepts an object id and a status but records nothing, so getReceiptIsSLDirtyId stays
         * empty and slDirtyCount stays 0.
         */
        fun setReceiptSLDirty(objectId: String, status: Boolean){
        }

        fun slDirtyCount(): Int {
            return 0
        }

        fun getReceiptInRound(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getReceiptItemInRound(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getReceiptInRoundByCashier(between: Map<String, *>): java.util.ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun changeReceiptStatus(receiptObjectId: String, receiptStatus: String): Map<String, *>? {
            return null
        }

        /**
         * Returns false for every combination of pos id, receipt id and number.
         */
        fun checkReceiptNumber(posId: String, receiptObjectId: String, receiptNumber: String): Boolean {
            return false
        }

        fun forceChangeReceiptNumber(receiptId: String, receiptNumber: String) {
        }

        fun getReceiptOrderByStatus(orderStatus: String, date: Date): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        /**
         * Returns false for any order number.
         */
        fun checkOrderNoUnique(orderNo: String): Boolean {
            return false
        }

        /*Dashboard*/

        fun getNetProfit(between: Map<String, *>): Double {
            // Net profit is the constant 0.0, whatever range the between map holds.
            return 0.0
        }

        fun getDataTopProduct(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        fun getDataTopCategory(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        fun getDataDashboard(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        /*Summary Product*/

        fun getReceiptByCategoryReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        /*Summary Daily Sale*/

        fun getDataSummaryDailySale(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        /*Summary Receipt Report*/

        fun getDataPaymentReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        fun getDataPaymentByCashierReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        fun getDataCustomerPaymentReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return ArrayList()
        }

        /*Summary By Cashier*/

        fun getTransactionReport(between: Map<String, *>): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        /**
         * The member summary is null for every member and pos id, so callers must handle a missing
         * map.
         */
        fun getDataSummaryOfMember(memberId: String, posId: String): Map<String, Any>? {
            return null
        }

        fun getDataTopProductOfMember(memberId: String, posId: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }

        fun getDataTopCategoryOfMember(memberId: String, posId: String): ArrayList<Map<String, Any>> {
            return arrayListOf()
        }
    }

}
