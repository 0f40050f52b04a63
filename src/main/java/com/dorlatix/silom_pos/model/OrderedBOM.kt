/*
 * Holds one OrderedBOM entry tied to a receipt item by receiptItemId, with its quantity, ratios
 * and PLU. The PLU is kept both as ids and as an optional ProductPLU object. createFromMap reads
 * only the scalar keys. toMap writes them back, adding the ProductPLU through toMapFirst when one
 * is set.
 */
package com.dorlatix.silom_pos.model

class OrderedBOM{

    lateinit var id: String
    var objectId: String? = null
    var receiptItemId: String? = null
    var quantity: Double? = null
    var ratio: Double? = null
    /**
     * Private and reached through getSKURatio and setSKURatio; it is stored and read under the map
     * key "SKURatio".
     */
    private var SKURatio: Double? = null
    var pluName: String? = null
    var productPLUId: String? = null
    var productPLUObjectId: String? = null

    var productPLU: ProductPLU? = null

    fun getSKURatio(): Double? {
        return SKURatio
    }

    fun setSKURatio(SKURatio: Double?) {
        this.SKURatio = SKURatio
    }



    companion object{
        /**
         * Missing keys leave fields null, and a missing id leaves the lateinit id unset so that
         * toMap throws. Numbers must be Doubles, so an Int quantity such as 2 throws
         * ClassCastException.
         */
        fun createFromMap(map: Map<String, Any>): OrderedBOM{

            val orderedBOM = OrderedBOM()

            map["id"]?.let {
                orderedBOM.id = it as String
            }

            map["objectId"]?.let {
                orderedBOM.objectId = it as String
            }

            map["receiptItemId"]?.let {
                orderedBOM.receiptItemId = it as String
            }

            map["productPLUId"]?.let {
                orderedBOM.productPLUId = it as String
            }

            map["productPLUObjectId"]?.let {
                orderedBOM.productPLUObjectId = it as String
            }

            map["pluName"]?.let {
                orderedBOM.pluName = it as String
            }

            map["quantity"]?.let {
                orderedBOM.quantity = it as Double
            }

            map["ratio"]?.let {
                orderedBOM.ratio = it as Double
            }

            map["SKURatio"]?.let {
                orderedBOM.SKURatio = it as Double
            }

            return orderedBOM
        }
    }

    fun toMap(): HashMap<String, Any?> {
        val res = HashMap<String, Any?>()

        res["id"] = id
        res["objectId"] = objectId
        res["receiptItemId"] = receiptItemId
        res["quantity"] = quantity
        res["ratio"] = ratio
        res["SKURatio"] = SKURatio
        res["pluName"] = pluName
        res["productPLUId"] = productPLUId
        res["productPLUObjectId"] = productPLUObjectId

        productPLU?.let { res["productPLU"] = it.toMapFirst()  }
        return res
    }
}
