/*
 * Models a product PLU entry and converts it to and from plain key-value maps.
 * createProductPLUFromMap fills only scalar fields and timestamps, so the unit, price rows,
 * serials, materials, SKU and audit users must be attached separately. The toMap variants each
 * write a different subset of keys and nest related objects at different depths. Timestamps go out
 * as epoch-millisecond Longs and come back in through Date(Long), so the factory can read a map
 * that toMap wrote. Because id is lateinit, it must be assigned before any toMap method is called.
 */
package com.dorlatix.silom_pos.model

import java.util.Date
import java.util.HashMap

class ProductPLU {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. The factory
     * leaves it unassigned when the map has no non-null "id", and every toMap variant reads it
     * first.
     */
    lateinit var id: String
    var objectId: String? = null
    var PLUCode: String = ""
    var name: String? = null
    var name2: String? = null
    /**
     * The default of 1.0 survives whenever the source map lacks "SKURatio".
     */
    var SKURatio: Double = 1.0
    var enabled: Boolean = true
    var imageName: String = ""
    var indexColor: Int = 0
    var remoteImagePath: String? = null
    var mixedPrice: Boolean = false
    var isProductPLU1: Boolean = false
    var productSKUId: String? = null
    /**
     * The four dates are held as Date here and carried in maps as millisecond Longs.
     */
    var updated_at: Date? = null
    var deleted_at: Date? = null
    var created_at: Date? = null
    var lastedAdjust: Date? = null
    /**
     * These two flags are copied in and out unchanged; nothing in this class sets them.
     */
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false

    /**
     * None of the relation fields below are read by the factory; they stay null until assigned.
     */
    var unit: Unit? = null
    var productPRU: ArrayList<ProductPRU>? = null
    var materials: ArrayList<ProductBOM>? = null
    var productSerial: ArrayList<ProductSerial>? = null
    var productSKU: ProductSKU? = null
    var created_by: UserCashier? = null
    var updated_by: UserCashier? = null
    var deleted_by: UserCashier? = null

    companion object {
        /**
         * Every key that is present with a non-null value is cast with `as`, and a value of the
         * wrong boxed type throws ClassCastException instead of being converted. For example,
         * "SKURatio" given as Int 2 fails, because an Int is not a Double. Missing or null keys
         * leave the defaults in place, and nested relation keys are ignored.
         */
        fun createProductPLUFromMap(map: Map<String, Any>): ProductPLU {
            val productPLU: ProductPLU = ProductPLU()
            map["id"]?.let {
                productPLU.id = map["id"] as String
            }
            map["objectId"]?.let {
                productPLU.objectId = map["objectId"] as String
            }
            map["isDirty"]?.let {
                productPLU.isDirty = map["isDirty"] as Boolean
            }
            map["isSLDirty"]?.let {
                productPLU.isSLDirty = map["isSLDirty"] as Boolean
            }
            // The value must be a Long holding epoch milliseconds, so an Int throws. For example,
            // 1000L becomes a Date one second after the epoch.
            map["updated_at"]?.let {
                productPLU.updated_at = Date(map["updated_at"] as Long)
            }
            map["deleted_at"]?.let {
                productPLU.deleted_at = Date(map["deleted_at"] as Long)
            }
            map["created_at"]?.let {
                productPLU.created_at = Date(map["created_at"] as Long)
            }
            map["lastedAdjust"]?.let {
                productPLU.lastedAdjust = Date(map["lastedAdjust"] as Long)
            }
            map["productSKUId"]?.let {
                productPLU.productSKUId = map["productSKUId"] as String
            }
            map["PLUCode"]?.let {
                productPLU.PLUCode = map["PLUCode"] as String
            }
            map["name"]?.let {
                productPLU.name = map["name"] as String
            }
            map["name2"]?.let {
                productPLU.name2 = map["name2"] as String
            }
            map["SKURatio"]?.let {
                productPLU.SKURatio = map["SKURatio"] as Double
            }
            map["enabled"]?.let {
                productPLU.enabled = map["enabled"] as Boolean
            }
            map["imageName"]?.let {
                productPLU.imageName = map["imageName"] as String
            }
            // The value must be a boxed Int, so a Long or Double here throws.
            map["indexColor"]?.let {
                productPLU.indexColor = map["indexColor"] as Int
            }
            map["remoteImagePath"]?.let {
                productPLU.remoteImagePath = map["remoteImagePath"] as String
            }
            map["mixedPrice"]?.let {
                productPLU.mixedPrice = map["mixedPrice"] as Boolean
            }
            map["isProductPLU1"]?.let {
                productPLU.isProductPLU1 = map["isProductPLU1"] as Boolean
            }
            return productPLU
        }

    }

    /**
     * Builds the fullest map. The unit, price rows, serials, materials and audit users are nested
     * through their own toMapFirst, and the SKU through toMapProductOnly. Nullable scalars such as
     * objectId are always written, even with a null value. Relation keys are written only when the
     * relation is non-null.
     */
    fun toMapFirst(): HashMap<String, Any?> {
        val obj: HashMap<String, Any?> = HashMap()
        obj["id"] = id
        obj["objectId"] = objectId
        obj["name"] = name
        obj["name2"] = name2
        obj["enabled"] = enabled
        obj["isDirty"] = isDirty
        obj["isSLDirty"] = isSLDirty
        obj["mixedPrice"] = mixedPrice
        obj["isProductPLU1"] = isProductPLU1
        // When unit is null the "unit" key is left out entirely, so readers must tell a missing
        // key apart from a null value.
        unit?.let {
            obj["unit"] = unit?.toMapFirst()
        }
        obj["PLUCode"] = PLUCode
        obj["SKURatio"] = SKURatio
        obj["imageName"] = imageName
        obj["indexColor"] = indexColor
        // Every element is included, whether or not it is deleted. An empty list still writes an
        // empty "productPRU" entry.
        productPRU?.let {
            val subList = ArrayList<Any>()
            for (element in productPRU!!) {
                subList.add(element.toMapFirst())
            }
            obj["productPRU"] = subList
        }
        productSerial?.let {
            val subList = ArrayList<Any>()
            for (element in productSerial!!) {
                subList.add(element.toMapFirst())
            }
            obj["productSerial"] = subList
        }
        materials?.let {
            val subList = ArrayList<Any>()
            for (element in materials!!) {
                subList.add(element.toMapFirst())
            }
            obj["materials"] = subList
        }
        obj["remoteImagePath"] = remoteImagePath
        obj["productSKUId"] = productSKUId
        productSKU?.let {
            obj["productSKU"] = productSKU?.toMapProductOnly()
        }
        // Null dates are written as null values, and the factory's ?.let skips these on the way
        // back in.
        obj["deleted_at"] = deleted_at?.time
        obj["created_at"] = created_at?.time
        obj["updated_at"] = updated_at?.time
        obj["lastedAdjust"] = lastedAdjust?.time
        created_by?.let {
            obj["created_by"] = created_by?.toMapFirst()
        }
        updated_by?.let {
            obj["updated_by"] = updated_by?.toMapFirst()
        }
        deleted_by?.let {
            obj["deleted_by"] = deleted_by?.toMapFirst()
        }

        return obj
    }

    /**
     * Produces a shallow map with no serial, material or price-row lists. It also leaves out
     * created_at, updated_at and the audit users, while keeping lastedAdjust and deleted_at. The
     * unit and SKU are still nested.
     */
    fun toMapOnce(): HashMap<String, Any?> {
        val obj: HashMap<String, Any?> = HashMap()
        obj["id"] = id
        obj["objectId"] = objectId
        obj["name"] = name
        obj["name2"] = name2
        obj["enabled"] = enabled
        obj["isDirty"] = isDirty
        obj["isSLDirty"] = isSLDirty
        obj["mixedPrice"] = mixedPrice
        obj["isProductPLU1"] = isProductPLU1
        obj["lastedAdjust"] = lastedAdjust?.time
        unit?.let {
            obj["unit"] = unit?.toMapFirst()
        }
        obj["PLUCode"] = PLUCode
        obj["SKURatio"] = SKURatio
        obj["imageName"] = imageName
        obj["indexColor"] = indexColor
        obj["remoteImagePath"] = remoteImagePath
        obj["productSKUId"] = productSKUId
        productSKU?.let {
            obj["productSKU"] = productSKU?.toMapProductOnly()
        }
        obj["deleted_at"] = deleted_at?.time

        return obj
    }

    /**
     * Builds the same map as toMapFirst, except that "productPRU" is never written, even when the
     * list is set.
     */
    fun toMapNonPRU(): HashMap<String, Any?> {
        val obj: HashMap<String, Any?> = HashMap()
        obj["id"] = id
        obj["objectId"] = objectId
        obj["name"] = name
        obj["name2"] = name2
        obj["enabled"] = enabled
        obj["isDirty"] = isDirty
        obj["isSLDirty"] = isSLDirty
        obj["mixedPrice"] = mixedPrice
        obj["isProductPLU1"] = isProductPLU1
        unit?.let {
            obj["unit"] = unit?.toMapFirst()
        }
        obj["PLUCode"] = PLUCode
        obj["SKURatio"] = SKURatio
        obj["imageName"] = imageName
        obj["indexColor"] = indexColor
        productSerial?.let {
            val subList = ArrayList<Any>()
            for (element in productSerial!!) {
                subList.add(element.toMapFirst())
            }
            obj["productSerial"] = subList
        }
        materials?.let {
            val subList = ArrayList<Any>()
            for (element in materials!!) {
                subList.add(element.toMapFirst())
            }
            obj["materials"] = subList
        }
        obj["remoteImagePath"] = remoteImagePath
        obj["productSKUId"] = productSKUId
        productSKU?.let {
            obj["productSKU"] = productSKU?.toMapProductOnly()
        }
        obj["deleted_at"] = deleted_at?.time
        obj["created_at"] = created_at?.time
        obj["updated_at"] = updated_at?.time
        obj["lastedAdjust"] = lastedAdjust?.time
        created_by?.let {
            obj["created_by"] = created_by?.toMapFirst()
        }
        updated_by?.let {
            obj["updated_by"] = updated_by?.toMapFirst()
        }
        deleted_by?.let {
            obj["deleted_by"] = deleted_by?.toMapFirst()
        }

        return obj
    }

    /**
     * Builds the smallest form, with identity, code, image and colour fields and SKURatio. It has
     * no name2, no flags and no dates. The unit is nested through its toMapSKU instead of
     * toMapFirst.
     */
    fun toMapMini(): HashMap<String, Any?> {
        val obj: HashMap<String, Any?> = HashMap()
        obj["id"] = id
        obj["objectId"] = objectId
        obj["name"] = name
        obj["isProductPLU1"] = isProductPLU1
        obj["PLUCode"] = PLUCode
        obj["remoteImagePath"] = remoteImagePath
        obj["imageName"] = imageName
        obj["indexColor"] = indexColor
        obj["SKURatio"] = SKURatio
        unit?.let {
            obj["unit"] = unit?.toMapSKU()
        }
        return obj
    }

    /**
     * Builds a map with identity, display, code and ratio fields that skips the dirty flags,
     * dates, audit users and the nested SKU object, though productSKUId is kept. Each child list
     * holds only the elements whose deleted_at is null, and the unit and children use their own
     * toMapSKU.
     */
    fun toMapSKU(): HashMap<String, Any?> {
        val obj: HashMap<String, Any?> = HashMap()
        obj["id"] = id
        obj["objectId"] = objectId
        obj["name"] = name
        obj["name2"] = name2
        obj["enabled"] = enabled
        obj["mixedPrice"] = mixedPrice
        obj["isProductPLU1"] = isProductPLU1
        unit?.let {
            obj["unit"] = unit?.toMapSKU()
        }
        obj["PLUCode"] = PLUCode
        obj["SKURatio"] = SKURatio
        obj["imageName"] = imageName
        obj["indexColor"] = indexColor
        productSerial?.let {
            val subList = ArrayList<Any>()
            for (element in productSerial!!) {
                // Soft-deleted serials are dropped. For example, three serials with one deleted
                // yield a list of two. If all are deleted, an empty list is still written under
                // the key.
                if (element.deleted_at == null) {
                    subList.add(element.toMapSKU())
                }
            }
            obj["productSerial"] = subList
        }
        materials?.let {
            val subList = ArrayList<Any>()
            for (element in materials!!) {
                // Materials are filtered the same way, so the key exists whenever materials is
                // non-null, even if every entry is dropped.
                if (element.deleted_at == null) {
                    subList.add(element.toMapSKU())
                }
            }
            obj["materials"] = subList
        }
        // Price rows are handled last, with the same deleted_at filter.
        productPRU?.let {
            val subList = ArrayList<Any>()
            for (element in productPRU!!) {
                if (element.deleted_at == null) {
                    subList.add(element.toMapSKU())
                }
            }
            obj["productPRU"] = subList
        }
        obj["remoteImagePath"] = remoteImagePath
        obj["productSKUId"] = productSKUId
        return obj
    }

    /**
     * Writes the same keys with the same nesting as toMapFirst: unit, price rows, serials,
     * materials and users through toMapFirst, and the SKU through toMapProductOnly. Relation keys
     * appear only for non-null relations, and the dates appear as millisecond Longs or null.
     */
    fun toMap(): HashMap<String, Any?> {
        val obj: HashMap<String, Any?> = HashMap()
        obj["id"] = id
        obj["objectId"] = objectId
        obj["name"] = name
        obj["name2"] = name2
        obj["enabled"] = enabled
        obj["isDirty"] = isDirty
        obj["isSLDirty"] = isSLDirty
        obj["mixedPrice"] = mixedPrice
        obj["isProductPLU1"] = isProductPLU1
        unit?.let {
            obj["unit"] = unit?.toMapFirst()
        }
        obj["PLUCode"] = PLUCode
        obj["SKURatio"] = SKURatio
        obj["imageName"] = imageName
        obj["indexColor"] = indexColor
        productPRU?.let {
            val subList = ArrayList<Any>()
            for (element in productPRU!!) {
                subList.add(element.toMapFirst())
            }
            obj["productPRU"] = subList
        }
        productSerial?.let {
            val subList = ArrayList<Any>()
            for (element in productSerial!!) {
                subList.add(element.toMapFirst())
            }
            obj["productSerial"] = subList
        }
        materials?.let {
            val subList = ArrayList<Any>()
            for (element in materials!!) {
                subList.add(element.toMapFirst())
            }
            obj["materials"] = subList
        }
        obj["remoteImagePath"] = remoteImagePath
        obj["productSKUId"] = productSKUId
        productSKU?.let {
            obj["productSKU"] = productSKU?.toMapProductOnly()
        }
        obj["deleted_at"] = deleted_at?.time
        obj["created_at"] = created_at?.time
        obj["updated_at"] = updated_at?.time
        obj["lastedAdjust"] = lastedAdjust?.time
        created_by?.let {
            obj["created_by"] = created_by?.toMapFirst()
        }
        updated_by?.let {
            obj["updated_by"] = updated_by?.toMapFirst()
        }
        deleted_by?.let {
            obj["deleted_by"] = deleted_by?.toMapFirst()
        }

        return obj
    }
}
