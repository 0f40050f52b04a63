/*
 * Carries one product's row in a top-selling report: ids, names, quantity, total, percent, trend,
 * unit name and an optional PLU record. Constructor arguments fill productId, productName,
 * categoryName, quantity and productPLU at once, while SKUId, categoryId, pluCode, unitName,
 * total, percent and trend start null or 0.0 and are set afterwards. toMap flattens the row into a
 * string-keyed map.
 */
package com.dorlatix.silom_pos.struct

import com.dorlatix.silom_pos.model.ProductPLU

class TopProduct(
        productId: String,
        productName: String,
        categoryName: String,
        var quantity: Double,
        plu: ProductPLU?
){
    var SKUId: String? = null
    var categoryId: String? = null
    var percent: Double = 0.0
    var pluCode: String? = null
    var total: Double = 0.0
    var trend: String? = null
    var unitName: String? = null
    var productId: String? = productId
    var productName: String? = productName
    var categoryName: String? = categoryName
    var productPLU: ProductPLU? = plu

    /**
     * Returns a TopCategory built from the map's categoryId, categoryName, quantity, total,
     * percent and trend keys; missing numbers default to 0.0 and wrong types throw a cast
     * exception.
     */
    fun createMap(map: Map<String, Any>): TopCategory{

        val quantity = map["quantity"] ?: 0.0
        val total = map["total"] ?: 0.0
        val percent = map["percent"] ?: 0.0

        val topCategory = TopCategory(
                map["categoryId"] as String,
                map["categoryName"] as String,
                quantity as Double
        )
        topCategory.total = total as Double
        topCategory.percent = percent as Double
        topCategory.trend = map["trend"] as String?

        return topCategory
    }

    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String,Any?>()
        map["total"] = total
        map["quantity"] = quantity
        map["percent"] = percent
        map["categoryName"] = categoryName
        map["categoryId"] = categoryId
        map["trend"] = trend
        map["productName"] = productName
        map["SKUId"] = SKUId
        map["unitName"] = unitName
        // The PLU is nested as its own map through toMapNonPRU, or stored as null when no PLU was
        // given.
        map["productPLU"] = productPLU?.toMapNonPRU()
        return map
    }


}
