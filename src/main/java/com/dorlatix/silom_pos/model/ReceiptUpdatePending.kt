/*
 * Tracks a receipt id and status string under an object id.
 */
package com.dorlatix.silom_pos.model

class ReceiptUpdatePending {
    /**
     * lateinit, so reading it before assignment throws.
     */
    lateinit var objectId:String
    var status:String = ""
    var receiptId:String = ""

}
