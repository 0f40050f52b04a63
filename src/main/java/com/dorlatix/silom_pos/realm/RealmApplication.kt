/*
 * Holds a fixed, private list of upper-case entity key names (cashier users, printers, products,
 * stock documents, payments, options and more) in a class whose one shared instance lives in the
 * companion object.
 */
package com.dorlatix.silom_pos.realm

class RealmApplication{
    /**
     * The order of the names is fixed at construction, and no code in this class changes the array
     * afterwards.
     */
    private val arrKeys = arrayOf(
             "USER_CASHIER","PRINTER","UNIT","PRODUCT_STORE",
             "PRODUCT_PRU_TYPE","PRODUCT_PRU_LABEL","DELIVERY_PROVIDER","MEMBER_PRU_GROUP","MEMBER",
             "CASH_IN_OUT_CATEGORY","CASH_IN_OUT_ITEM","CASH_ROUND","CATEGORY","PRODUCT_SKU","PRODUCT_SKU_STOCK",
             "PRODUCT_PLU","PRODUCT_PLU_STOCK","PRODUCT_PRU","PRODUCT_BOM",
             "PRODUCT_SERIAL","PRODUCT_TRANSACTION","STOCK_DOCUMENT","STOCK_DOCUMENT_ITEM",
             "ADJUST_STOCK_DOCUMENT","ADJUST_STOCK_DOCUMENT_ITEM","CHECK_STOCK_DOCUMENT",
             "CHECK_STOCK_DOCUMENT_ITEM", "PAYMENT","PAYMENT_ITEM","RECEIPT","TABLE","TIME_SHEET",
             "CUSTOM_PAYMENT_ITEM","OPTION_GROUP","OPTION_ITEM","OPTION_ITEM_IN_GROUP","OPTION_ITEM_PRODUCT",
             "ACTIVE_OPTION_GROUP","ORDERED_OPTION","ORDERED_BOM","ADDRESS","PRODUCT_SKU_CHANNEL","ELECTRIC_SCALE"
        )
    companion object {
        // Created when the companion object is first used, so every caller of instance shares this
        // one object; the constructor stays public, so other instances can still be made.
        val instance = RealmApplication()
    }
}
