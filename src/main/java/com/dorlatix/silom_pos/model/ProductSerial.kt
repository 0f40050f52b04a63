/*
 * Holds one serial-numbered unit of a product and converts it to and from string-keyed maps. The
 * companion factory rebuilds an instance from a map whose dates are epoch-millisecond Longs, and
 * the instance methods write such maps again. The PLU and cashier fields are written out but never
 * read back, so after a round trip they are null.
 */
package com.dorlatix.silom_pos.model

import java.util.Date

class ProductSerial {

    /**
     * Must be set before any to-map method runs, or reading it throws
     * UninitializedPropertyAccessException; the factory leaves it unset when the map has no "id".
     */
    lateinit var id: String
    var objectId: String? = null
    var productPLU: ProductPLU? = null
    var productPLUId: String? = null
    var serialNumber: String = ""
    var serialStatus: String = ""
    var shopId: String? = null

    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var deleted_at: Date? = null
    var created_at: Date? = null
    var updated_at: Date? = null

    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    companion object {
        /**
         * A key is copied only when it is present and non-null, so missing keys keep the defaults
         * above. Values must already have the cast types, or the cast throws ClassCastException.
         * For example, {"serialNumber": "A1", "created_at": 0L} gives serialNumber "A1" and a
         * created_at at the epoch, while serialStatus stays "".
         */
        fun createProductSerialFromMap(map: Map<String, *>): ProductSerial {
            val productSerial = ProductSerial()
            (map["id"])?.let { productSerial.id = it as String }
            (map["objectId"])?.let { productSerial.objectId = it as String }
            productSerial.productPLUId = map["productPLUId"] as String?
            (map["isDirty"])?.let { productSerial.isDirty = it as Boolean }
            (map["isSLDirty"])?.let { productSerial.isSLDirty = it as Boolean }
            (map["updated_at"])?.let { productSerial.updated_at = Date(it as Long) }
            (map["deleted_at"])?.let { productSerial.deleted_at = Date(it as Long) }
            (map["created_at"])?.let { productSerial.created_at = Date(it as Long) }
            (map["serialNumber"])?.let { productSerial.serialNumber  = it as String }
            (map["serialStatus"])?.let { productSerial.serialStatus  = it as String }
            productSerial.shopId = map["shopId"] as String?
            productSerial.productPLUId = map["productPLUId"] as String?

            return productSerial
        }
    }


    /**
     * Nullable scalars are always written, as null when unset, while productPLU and the cashiers
     * are added only when non-null, so those keys are absent rather than null.
     */
    fun toMap(): HashMap<String, Any?> {
        val post = HashMap<String, Any?>()

        post["id"] = id
        post["objectId"] = objectId
        productPLU?.let {
                post["productPLU"] = productPLU?.toMapOnce()
               }
        post["productPLUId"] = productPLUId
        post["serialNumber"] = serialNumber
        post["serialStatus"] = serialStatus
        post["shopId"] = shopId
        post["isDirty"] = isDirty
        post["isSLDirty"] = isSLDirty
        post["deleted_at"] = deleted_at?.time
        post["created_at"] = created_at?.time
        post["updated_at"] = updated_at?.time
        created_by?.let {
                post["created_by"] = created_by?.toMapFirst()
            }
        updated_by?.let {
                post["updated_by"] = updated_by?.toMapFirst()
            }
        deleted_by?.let {
                post["deleted_by"] = deleted_by?.toMapFirst()
            }
        return post
    }

    /**
     * Builds the same keys and values as toMap.
     */
    fun toMapFirst(): HashMap<String, Any?> {
        val post = HashMap<String, Any?>()

        post["id"] = id
        post["objectId"] = objectId
        productPLU?.let {
                post["productPLU"] = productPLU?.toMapOnce()
        }
        post["productPLUId"] = productPLUId
        post["serialNumber"] = serialNumber
        post["serialStatus"] = serialStatus
        post["shopId"] = shopId
        post["isDirty"] = isDirty
        post["isSLDirty"] = isSLDirty
        post["deleted_at"] = deleted_at?.time
        post["created_at"] = created_at?.time
        post["updated_at"] = updated_at?.time
        created_by?.let {
            post["created_by"] = created_by?.toMapFirst()
        }
        updated_by?.let {
            post["updated_by"] = updated_by?.toMapFirst()
        }
        deleted_by?.let {
            post["deleted_by"] = deleted_by?.toMapFirst()
        }
        return post
    }

    /**
     * Holds only the identifiers, serial number, status and shop, with no flags, timestamps or
     * nested objects.
     */
    fun toMapSKU(): HashMap<String, Any?> {
        val post = HashMap<String, Any?>()

        post["id"] = id
        post["objectId"] = objectId
        post["productPLUId"] = productPLUId
        post["serialNumber"] = serialNumber
        post["serialStatus"] = serialStatus
        post["shopId"] = shopId

        return post
    }
}
