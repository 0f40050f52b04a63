/*
 * Companion functions expose OptionItemProduct records as maps: saving returns
 * getOptionItemProductById for the record's id, which is null, and both list functions return
 * fresh empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.OptionItem
import com.dorlatix.silom_pos.model.OptionItemProduct

class OptionItemProductController {


    companion object {


        fun saveOptionItemProduct(item: OptionItemProduct): HashMap<String, Any>? {

            return getOptionItemProductById(item.id)

        }

        fun getOptionItemProductById(id: String): HashMap<String, Any>? {

            return null

        }

        /**
         * The result is an empty list whatever OptionItem is passed.
         */
        fun getOptionItemProductAll(optionItem: OptionItem): ArrayList<HashMap<String, Any>> {

            return ArrayList()
        }

        fun getOptionItemProductIsSLDirty(): ArrayList<HashMap<String, Any>> {

            return ArrayList()

        }

    }


}
