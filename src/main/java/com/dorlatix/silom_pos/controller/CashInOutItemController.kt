/*
 * Cash in/out item save and queries, including a filter by round id and integer type; the save
 * re-reads by id through getCashInOutItem, which returns null, and list queries return empty
 * lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CashInOutItem

class CashInOutItemController {

    companion object {
        fun saveCashInOutItem( cashInOutItem: CashInOutItem): HashMap<String, Any>? {
            return getCashInOutItem(cashInOutItem.id)
        }

        fun getCashInOutItem( key: String): HashMap<String, Any>? {
            return null
        }

        fun getCashInOutItemByRoundIdOnType( key: String, type: Int): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun getCashItemIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }
    }

}
