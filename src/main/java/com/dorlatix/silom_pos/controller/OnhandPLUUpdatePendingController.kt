/*
 * Companion functions manage pending PLU on-hand updates as maps: saving returns the given
 * record's toMap() output, the lists come back empty, count is zero and deletion does nothing.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OnhandPLUUpdatePending

class OnhandPLUUpdatePendingController {
    companion object {

        /**
         * Yields null for every objectId, including null.
         */
        private fun getOnhandPLUUpdatePendingByObjectId(objectId: String?): OnhandPLUUpdatePending? {

            return null

        }

        fun getOnhandPLUUpdatePending(): ArrayList<HashMap<String, Any>> {

            return ArrayList()

        }

        fun deleteOnhandPLUUpdatePending(objectId: String) {


        }

        fun getPLUPending(): ArrayList<HashMap<String, Any>> {


            return ArrayList()

        }

        /**
         * The returned map is built from the argument alone, and nothing is stored or read.
         */
        fun saveOnhandPLUUpdatePending(updatePending: OnhandPLUUpdatePending): HashMap<String, Any?>? {


            return updatePending.toMap()

        }

        fun count(): Int {


            return 0

        }
    }
}
