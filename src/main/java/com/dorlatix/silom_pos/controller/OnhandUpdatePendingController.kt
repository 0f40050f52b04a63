/*
 * Companion functions handle pending SKU on-hand updates as string-keyed maps: saving maps the
 * given record through toMap(), every list comes back empty, count is zero and deletion has no
 * effect.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OnhandUpdatePending

class OnhandUpdatePendingController {
    companion object {


        private fun getOnhandUpdatePendingByObjectId(objectId: String?): OnhandUpdatePending? {

            return null

        }

        fun getOnhandUpdatePending(): ArrayList<HashMap<String, Any>>? {

            return ArrayList<HashMap<String, Any>>()

        }

        fun deleteOnhandUpdatePending(objectId: String) {


        }

        fun getSKUPending(): ArrayList<HashMap<String, Any>> {


            return ArrayList<HashMap<String, Any>>()

        }

        /**
         * The result depends only on the argument, and no state is kept between calls.
         */
        fun saveOnhandUpdatePending(updatePending: OnhandUpdatePending): HashMap<String, Any?>? {


            return updatePending.toMap()

        }

        fun count(): Int {

            return 0

        }
    }
}
