/*
 * ProductBOM functions, kept in the app's store (RealmApplication) under "PRODUCT_BOM": each record
 * is the model's toMap(), read back through createProductBOMFromMap. Saving returns
 * getProductBOMById for the record's id.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.ProductBOM
import com.dorlatix.silom_pos.realm.RealmApplication

@Suppress("UNCHECKED_CAST")
class ProductBOMController {

    companion object {
        private const val KEY = "PRODUCT_BOM"

        private fun read(map: Map<String, Any?>) = ProductBOM.createProductBOMFromMap(map).toMap() as HashMap<String, Any>

        /**
         * The materials of the PLU (records whose productPLUId is pluId), deleted ones left out.
         */
        fun getProductBOMByPLUId(pluId: String): ArrayList<HashMap<String, Any>> {


            return ArrayList(RealmApplication.instance.all(KEY)
                .filter { it["productPLUId"] == pluId && it["deleted_at"] == null }.map { read(it) })

        }

        fun saveProductBOM(productBOM: ProductBOM): HashMap<String, Any>? {


            RealmApplication.instance.save(KEY, productBOM.id, productBOM.toMap())
            return getProductBOMById(productBOM.id)

        }

        fun getProductBOMById(id: String): HashMap<String, Any>? {


            return RealmApplication.instance.get(KEY, id)?.let { read(it) }

        }

        fun getProductBOMIsSLDirty(): ArrayList<HashMap<String, Any>> {


            return ArrayList(RealmApplication.instance.all(KEY).filter { it["isSLDirty"] == true }.map { read(it) })

        }
    }
}
