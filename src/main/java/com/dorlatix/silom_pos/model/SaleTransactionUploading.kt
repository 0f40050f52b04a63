/*
 * Holds a single nullable id, which is null until assigned.
 */
package com.dorlatix.silom_pos.model

class SaleTransactionUploading{
    var id:String? = null
}
