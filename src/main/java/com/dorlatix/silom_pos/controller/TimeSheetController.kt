/*
 * For time sheets, the dirty list is empty, the cashier lookup returns null for any cashier, and
 * saving returns null without a read back.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.TimeSheet
import com.dorlatix.silom_pos.model.UserCashier

class TimeSheetController {

    companion object {

        fun getTimeSheetIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun getTimeSheetCashier(userCashier: UserCashier): Map<String, Any>? {
            return null
        }

        fun saveTimeSheet(timeSheet: TimeSheet): HashMap<String, Any>? {
            return null
        }

    }

}
