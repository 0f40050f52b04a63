/*
 * Carries one category's row in a top-selling report: id, name, quantity, total, percent share and
 * trend text. createMap reads these six keys from a string-keyed map and toMap writes the same six
 * keys back out.
 */
package com.dorlatix.silom_pos.struct

class TopCategory(
        categoryId: String,
        categoryName: String,
        var quantity: Double
){
    var percent: Double = 0.0
    var total: Double = 0.0
    var trend : String? = null
    var categoryName: String? = categoryName
    var categoryId: String? = categoryId


    /**
     * Ignores the receiver's own fields and returns a new object; categoryId and categoryName must
     * be Strings and any numeric values must be Doubles, or a cast exception is thrown.
     */
    fun createMap(map: Map<String, Any>): TopCategory{

        // A missing numeric key falls back to 0.0, so a map without "percent" gives percent 0.0.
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
        return map
    }

}
