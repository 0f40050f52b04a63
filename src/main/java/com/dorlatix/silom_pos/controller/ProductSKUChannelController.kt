/*
 * Gives companion-object calls for SKU channel records. saveProductSKUChannel returns the record
 * read by skuChannel.id, which is null. The by-SKU list and the dirty list are new empty
 * ArrayLists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductSKUChannel
import java.util.ArrayList
import java.util.HashMap

class ProductSKUChannelController {
    companion object {
        fun saveProductSKUChannel(skuChannel: ProductSKUChannel): HashMap<String, Any>? {
            return getProductSKUChannelById(skuChannel.id)
        }

        fun getProductSKUChannelById(id: String): HashMap<String, Any>? {
            return null
        }
        /**
         * Takes a SKU id and a PRU type id together and returns null for any pair.
         */
        fun getProductSKUChannelByPRUTypeId(skuId: String, pruTypeId: String): HashMap<String, Any>? {
            return null
        }

        fun getProductSKUChannelBySKUId(skuId: String): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
        fun getProductSKUChannelIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList()
        }
    }
}
