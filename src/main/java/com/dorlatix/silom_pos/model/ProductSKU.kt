/*
 * ProductSKU holds one sellable item (its price and flags, audit timestamps and users, category,
 * unit and a list of ProductPLU) and turns it into and out of HashMap<String, Any?>. Each toMap
 * variant writes the same scalar keys and differs in which audit data and PLUs it adds.
 * toMapProduct and toMapProductOnly keep only PLUs that are not deleted and give them the SKU's
 * remoteImagePath when they lack one. toMapStock keeps only non-deleted PLUs that pass
 * isProductPLU1, and toMap writes every PLU. Dates are written as epoch-millisecond Longs, and
 * createProductSKUFromMap reads back only the scalar keys and those Longs.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

class ProductSKU {

    var objectId : String? = null
    /**
     * Every toMap variant reads id, so calling one before id is assigned throws
     * UninitializedPropertyAccessException; createProductSKUFromMap always assigns it.
     */
    lateinit var id: String


    var itemSequence : Int = 0
    var favorite: Boolean = false
    var favoriteIndex: Int = 0
    var isDirty: Boolean = false
    var isSLDirty: Boolean = false
    var negotiatePrice: Boolean = false
    var isSoldByWeight: Boolean = false

    var updated_at : Date? = null
    var deleted_at : Date? = null
    var created_at : Date? = null
    var created_by : UserCashier? = null
    var updated_by : UserCashier? = null
    var deleted_by : UserCashier? = null

    var SKUName: String? = null
    /**
     * Every map holds SKUPrice as a Double, and the reader casts it back with as Double.
     */
    var SKUPrice: Double = 0.0
    /**
     * imageName, vatType and skuType default to an empty string, not null, so the maps always
     * carry a non-null String for them.
     */
    var imageName: String = ""
    var keyword: String? = null
    var vendCode : String? = null
    var vatType: String = ""
    var skuType: String = ""

    var leadTime: Double? = null
    /**
     * Defaults to true, so a map read without an "enabled" key gives an enabled SKU.
     */
    var enabled: Boolean = true
    var isOnScreen : Boolean = false
    var indexColor : Int = 0
    var serviceCharge : Boolean = false
    var stdCost : Double? = null
    var remoteImagePath : String? = null

    var category : Category? = null
    var unit: Unit? = null
    /**
     * When this is null the maps get no "productPLU" key at all; an empty list gives an empty
     * array under that key.
     */
    var productPLU : ArrayList<ProductPLU>? = null


   /**
    * Writes only identity and name, for places that need a light reference to the SKU.
    */
   fun toMapMini() : HashMap<String, Any?> {

       val data = HashMap<String, Any?>()
       data["id"] = id
       data["objectId"] = objectId
       data["SKUName"] = SKUName


        return data
    }

    /**
     * Writes every scalar field plus the audit data, category and unit, and includes only the PLUs
     * that are not soft-deleted.
     */
    fun toMapProduct() : HashMap<String, Any?> {

        val data = HashMap<String, Any?>()
        data["id"] = id
        data["objectId"] = objectId
        data["itemSequence"] = itemSequence
        data["favorite"] = favorite
        data["favoriteIndex"] = favoriteIndex
        data["SKUName"] = SKUName
        data["SKUPrice"] = SKUPrice
        data["imageName"] = imageName
        data["keyword"] = keyword
        data["vendCode"] = vendCode
        data["vatType"] = vatType
        data["skuType"] = skuType
        data["enabled"] = enabled
        data["isOnScreen"] = isOnScreen
        data["indexColor"] = indexColor
        data["serviceCharge"] = serviceCharge
        data["isDirty"] = isDirty
        data["stdCost"] = stdCost
        data["remoteImagePath"] = remoteImagePath
        data["leadTime"] = leadTime
        data["isSLDirty"] = isSLDirty
        data["negotiatePrice"] = negotiatePrice
        data["isSoldByWeight"] = isSoldByWeight


        // The timestamp keys are always present, holding null when the date is unset, while the
        // user, category and unit keys below are left out entirely when the object is null.
        data["deleted_at"] = deleted_at?.time
        data["created_at"] = created_at?.time
        data["updated_at"] = updated_at?.time
        created_by?.let { data["created_by"] = it.toMapFirst() }
        updated_by?.let { data["updated_by"] = it.toMapFirst() }
        deleted_by?.let { data["deleted_by"] = it.toMapFirst() }


        category?.let { data["category"] = it.toMap() }
        unit?.let { data["unit"] = it.toMapFirst() }

        if (productPLU != null)
        {
            // The list is built fresh on each call, so callers may change the returned map without
            // touching productPLU.
            var arrayPLU = ArrayList<Map<String, Any?>>()


            productPLU?.forEach()
            {
                // A PLU with deleted_at set counts as removed and is left out of the output.
                if(it.deleted_at == null)
                {
                    // The result is changed in place below, so toMapFirst must return a mutable
                    // map. The check under the existing comment treats both a missing key and the
                    // literal string "null" as no image. If the SKU's own remoteImagePath is also
                    // null, the key ends up present with a null value.
                    val mapPLU = it.toMapFirst()

                    // fall back to the SKU image when the PLU has none
                    if((mapPLU.containsKey("remoteImagePath") == false) || mapPLU?.get("remoteImagePath") == "null")
                        mapPLU["remoteImagePath"] = remoteImagePath

                    arrayPLU.add(mapPLU)

                }
            }

            data["productPLU"] = arrayPLU
        }


        return data
    }

    /**
     * Same as toMapProduct except that it writes no timestamps or audit users, and each PLU comes
     * from toMapSKU instead of toMapFirst.
     */
    fun toMapProductOnly() : HashMap<String, Any?> {

        val data = HashMap<String, Any?>()
        data["id"] = id
        data["objectId"] = objectId
        data["itemSequence"] = itemSequence
        data["favorite"] = favorite
        data["favoriteIndex"] = favoriteIndex
        data["SKUName"] = SKUName
        data["SKUPrice"] = SKUPrice
        data["imageName"] = imageName
        data["keyword"] = keyword
        data["vendCode"] = vendCode
        data["vatType"] = vatType
        data["skuType"] = skuType
        data["enabled"] = enabled
        data["isOnScreen"] = isOnScreen
        data["indexColor"] = indexColor
        data["serviceCharge"] = serviceCharge
        data["isDirty"] = isDirty
        data["stdCost"] = stdCost
        data["remoteImagePath"] = remoteImagePath
        data["leadTime"] = leadTime
        data["isSLDirty"] = isSLDirty
        data["negotiatePrice"] = negotiatePrice
        data["isSoldByWeight"] = isSoldByWeight
        category?.let { data["category"] = it.toMap() }
        unit?.let { data["unit"] = it.toMapFirst() }

        if (productPLU != null)
        {
            var arrayPLU = ArrayList<Map<String, Any?>>()


            productPLU?.forEach()
            {
                if(it.deleted_at == null)
                {
                    // Unlike toMapFirst, this PLU form is indexed with set(...) below, so it also
                    // has to be mutable for the image fallback to work.
                    val productPLUMap = it.toMapSKU()

                    // fall back to the SKU image when the PLU has none
                    if((productPLUMap.containsKey("remoteImagePath") == false) || productPLUMap?.get("remoteImagePath") == "null")
                        productPLUMap?.set("remoteImagePath",remoteImagePath)


                    arrayPLU.add(productPLUMap)
                }
            }

            data["productPLU"] = arrayPLU
        }


        return data
    }

    /**
     * Writes the full scalar and audit set, but each PLU comes from toMapOnce and gets no image
     * fallback from the SKU.
     */
    fun toMapStock() : HashMap<String, Any?> {
        val data = HashMap<String, Any?>()
        data["id"] = id
        data["objectId"] = objectId
        data["itemSequence"] = itemSequence
        data["favorite"] = favorite
        data["favoriteIndex"] = favoriteIndex
        data["SKUName"] = SKUName
        data["SKUPrice"] = SKUPrice
        data["imageName"] = imageName
        data["keyword"] = keyword
        data["vendCode"] = vendCode
        data["vatType"] = vatType
        data["skuType"] = skuType
        data["enabled"] = enabled
        data["isOnScreen"] = isOnScreen
        data["indexColor"] = indexColor
        data["serviceCharge"] = serviceCharge
        data["isDirty"] = isDirty
        data["stdCost"] = stdCost
        data["remoteImagePath"] = remoteImagePath
        data["leadTime"] = leadTime
        data["isSLDirty"] = isSLDirty
        data["negotiatePrice"] = negotiatePrice
        data["isSoldByWeight"] = isSoldByWeight


        data["deleted_at"] = deleted_at?.time
        data["created_at"] = created_at?.time
        data["updated_at"] = updated_at?.time
        created_by?.let { data["created_by"] = it.toMapFirst() }
        updated_by?.let { data["updated_by"] = it.toMapFirst() }
        deleted_by?.let { data["deleted_by"] = it.toMapFirst() }


        unit?.let { data["unit"] = it.toMapFirst() }

        category?.let { data["category"] = it.toMap() }

        if (productPLU != null)
        {
            var arrayPLU = ArrayList<Map<String, Any?>>()


            productPLU?.forEach()
            {

                // A PLU is included only when both conditions hold: isProductPLU1 is true and it
                // has no deleted_at.
                if(it.isProductPLU1 && it.deleted_at == null)
                {
                    arrayPLU.add(it.toMapOnce())
                }

            }

            data["productPLU"] = arrayPLU
        }


        return data
    }

    /**
     * Writes the most complete form: every PLU, deleted ones included, each via toMapFirst and
     * with no image fallback. Key order does not matter because the result is a HashMap.
     */
    fun toMap() : HashMap<String, Any?> {
        val data = HashMap<String, Any?>()
        data["id"] = id
        data["objectId"] = objectId
        data["itemSequence"] = itemSequence
        data["favorite"] = favorite
        data["favoriteIndex"] = favoriteIndex
        data["SKUName"] = SKUName
        data["SKUPrice"] = SKUPrice
        data["imageName"] = imageName
        data["keyword"] = keyword
        data["vendCode"] = vendCode
        data["vatType"] = vatType
        data["skuType"] = skuType
        data["enabled"] = enabled
        data["isOnScreen"] = isOnScreen
        data["indexColor"] = indexColor
        data["serviceCharge"] = serviceCharge
        data["isDirty"] = isDirty
        data["stdCost"] = stdCost
        data["remoteImagePath"] = remoteImagePath
        data["leadTime"] = leadTime
        data["isSLDirty"] = isSLDirty
        data["negotiatePrice"] = negotiatePrice
        data["isSoldByWeight"] = isSoldByWeight


        data["deleted_at"] = deleted_at?.time
        data["created_at"] = created_at?.time
        data["updated_at"] = updated_at?.time
        created_by?.let { data["created_by"] = it.toMapFirst() }
        updated_by?.let { data["updated_by"] = it.toMapFirst() }
        deleted_by?.let { data["deleted_by"] = it.toMapFirst() }


        unit?.let { data["unit"] = it.toMapFirst() }

        if (productPLU != null)
        {
            var arrayPLU = ArrayList<Map<String, Any?>>()


            productPLU?.forEach()
            {
                arrayPLU.add(it.toMapFirst())
            }

            data["productPLU"] = arrayPLU
        }

        category?.let { data["category"] = it.toMap() }
        return data
    }

    companion object {

        /**
         * Each present key is cast directly with as, so a value of the wrong runtime type throws
         * ClassCastException. For example, "SKUPrice" stored as the Int 10 rather than 10.0 fails
         * the Double cast, and a timestamp stored as an Int fails the Long cast. A missing key and
         * a null value are treated the same: the field keeps its default.
         */
        fun createProductSKUFromMap(map: Map<String, Any?>): ProductSKU {

            val productSKU: ProductSKU = ProductSKU()

                // The Utility.randomKey() fallback ensures the lateinit id is always initialized
                // on the returned object.
                if (map["id"] != null) productSKU.id = map["id"] as String
                else productSKU.id = Utility.randomKey()

                if (map["objectId"] != null) productSKU.objectId = map["objectId"] as String
                if (map["isDirty"] != null) productSKU.isDirty = map["isDirty"] as Boolean
                if (map["isSLDirty"] != null) productSKU.isSLDirty = map["isSLDirty"] as Boolean
                if (map["negotiatePrice"] != null) productSKU.negotiatePrice = map["negotiatePrice"] as Boolean
                if (map["isSoldByWeight"] != null) productSKU.isSoldByWeight = map["isSoldByWeight"] as Boolean
                // Date(Long) reverses the .time written by the toMap variants. For example, 0L
                // gives the epoch instant.
                if (map["updated_at"] != null) productSKU.updated_at = Date(map["updated_at"] as Long)
                if (map["deleted_at"] != null) productSKU.deleted_at = Date(map["deleted_at"] as Long)
                if (map["created_at"] != null) productSKU.created_at = Date(map["created_at"] as Long)


                // Int fields need a boxed Integer here. A number that arrives as a Long, as with
                // some JSON decoders, would fail this cast.
                if (map["itemSequence"] != null) productSKU.itemSequence = map["itemSequence"] as Int
                if (map["favoriteIndex"] != null) productSKU.favoriteIndex = map["favoriteIndex"] as Int
                if (map["favorite"] != null) productSKU.favorite = map["favorite"] as Boolean
                if (map["enabled"] != null) productSKU.enabled = map["enabled"] as Boolean
                if (map["indexColor"] != null) productSKU.indexColor = map["indexColor"] as Int

                if (map["SKUPrice"] != null) productSKU.SKUPrice = map["SKUPrice"] as Double
                if (map["SKUName"] != null) productSKU.SKUName = map["SKUName"] as String
                if (map["imageName"] != null) productSKU.imageName = map["imageName"] as String
                if (map["keyword"] != null) productSKU.keyword = map["keyword"] as String


                if (map["vendCode"] != null) productSKU.vendCode = map["vendCode"] as String
                if (map["vatType"] != null) productSKU.vatType = map["vatType"] as String
                if (map["skuType"] != null) productSKU.skuType = map["skuType"] as String
                if (map["enabled"] != null) productSKU.enabled = map["enabled"] as Boolean
                if (map["isOnScreen"] != null) productSKU.isOnScreen = map["isOnScreen"] as Boolean
                if (map["indexColor"] != null) productSKU.indexColor = map["indexColor"] as Int
                if (map["serviceCharge"] != null) productSKU.serviceCharge = map["serviceCharge"] as Boolean

                // stdCost, remoteImagePath and leadTime are nullable, so when these keys are
                // absent the fields stay null instead of taking a numeric or empty default.
                if (map["stdCost"] != null) productSKU.stdCost = map["stdCost"] as Double
                if (map["remoteImagePath"] != null) productSKU.remoteImagePath = map["remoteImagePath"] as String
                if (map["leadTime"] != null) productSKU.leadTime = map["leadTime"] as Double

                if (map["category"] != null) productSKU.category = Category.createCategoryFromMap(map["category"] as Map<String, Any?>)

            // unit, productPLU and the created_by, updated_by and deleted_by users are never read
            // here. A SKU rebuilt from toMap output therefore has them all null, and writing it
            // out again drops those keys.
            return productSKU
        }

    }





}
