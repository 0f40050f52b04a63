/*
 * ProductBOM functions: saving returns getProductBOMById for the record's id, which is null, while
 * lookup by PLU id and the dirty-record query return new empty lists.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductBOM

class ProductBOMController {

    companion object {

        /**
         * Returns an empty list for every pluId.
         */
        fun getProductBOMByPLUId(pluId: String): ArrayList<HashMap<String, Any>> {


            return ArrayList()

        }

        fun saveProductBOM(productBOM: ProductBOM): HashMap<String, Any>? {


            return getProductBOMById(productBOM.id)

        }

        fun getProductBOMById(id: String): HashMap<String, Any>? {


            return null

        }

        fun getProductBOMIsSLDirty(): ArrayList<HashMap<String, Any>> {


            return ArrayList()

        }
    }
}
