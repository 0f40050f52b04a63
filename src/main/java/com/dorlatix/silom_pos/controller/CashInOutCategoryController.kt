/*
 * Cash in/out category lookups by id and by integer type, plus a save; the save returns
 * getCashInOutCategory for the same id, which is always null, and list queries return empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.CashInOutCategory

class CashInOutCategoryController {
    companion object {
        fun getCashInOutCategory(key: String): HashMap<String, Any>? {
            return null
        }

        fun saveCashInOutCategory( cashInOutCategory: CashInOutCategory): HashMap<String, Any>? {
            return getCashInOutCategory(cashInOutCategory.id)
        }

        fun getCashInOutCategoryByType( key: Int): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun getCashCateIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }
    }
}
