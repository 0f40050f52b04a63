/*
 * Plain holder for one point-processing record tied to a receipt and a customer.
 */
package com.dorlatix.silom_pos.model

class LogaProcessing {
    lateinit var id:String
    var receiptNumber:String? = null
    var processType:Int = 0
    var point:Double? = null
    var total:Double? = null
    var customerId:String? = null

}
