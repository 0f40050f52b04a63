/*
 * Companion-object functions for active option groups that return string-keyed maps; every lookup
 * currently yields an empty list or null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ActiveOptionGroup
import com.dorlatix.silom_pos.model.ProductSKU

class ActiveOptionGroupController {
    companion object {
        fun getActiveOptionGroupAll( productSKU: ProductSKU): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }

        fun getActiveOptionGroupById( id: String): HashMap<String, Any>? {
            return null
        }

        fun saveActiveOptionGroup( item: ActiveOptionGroup): HashMap<String, Any>? {
            // Saving answers with the id lookup's result, so callers get null back.
            return getActiveOptionGroupById(item.id)
        }

        fun getActiveOptionGroupIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }
    }
}
