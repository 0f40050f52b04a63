/*
 * Holds a fixed, private list of upper-case entity key names (cashier users, printers, products,
 * stock documents, payments, options and more) in a class whose one shared instance lives in the
 * companion object. The instance owns the app's one store: an SQLite database with one table per
 * entity name, each record kept under its id as the model's map.
 */
package com.dorlatix.silom_pos.realm

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import unnamed.AppContextInstaller
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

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

    /** Tables are made on first use of each entity name (db). */
    private class Helper(val context: Context) :
        SQLiteOpenHelper(context, "silom_pos.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {}

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private var helper: Helper? = null
    private val created = HashSet<String>()

    /**
     * Opens the database of the installed application context; a new context (a new run of the
     * application) opens its own.
     */
    @Synchronized
    private fun db(key: String): SQLiteDatabase {
        require(key.matches(Regex("[A-Z_]+"))) { "Bad entity name $key" }
        val context = AppContextInstaller.context
        if (helper?.context !== context) {
            helper?.close()
            helper = Helper(context)
            created.clear()
        }
        val db = helper!!.writableDatabase
        if (created.add(key)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"$key\" (id TEXT PRIMARY KEY, data BLOB NOT NULL)")
        }
        return db
    }

    /** Keeps the record under its id, replacing any record stored there. */
    fun save(key: String, id: String, map: Map<String, Any?>) {
        val values = ContentValues()
        values.put("data", encode(map))
        // An update keeps the record's place in the save order; a new id is inserted.
        val db = db(key)
        if (db.update("\"$key\"", values, "id = ?", arrayOf(id)) == 0) {
            values.put("id", id)
            db.insert("\"$key\"", null, values)
        }
    }

    fun get(key: String, id: String): HashMap<String, Any?>? {
        db(key).rawQuery("SELECT data FROM \"$key\" WHERE id = ?", arrayOf(id)).use {
            return if (it.moveToFirst()) decode(it.getBlob(0)) else null
        }
    }

    /** Every record of the entity, in the order they were first saved. */
    fun all(key: String): ArrayList<HashMap<String, Any?>> {
        val list = ArrayList<HashMap<String, Any?>>()
        db(key).rawQuery("SELECT data FROM \"$key\" ORDER BY rowid", null).use {
            while (it.moveToNext()) list.add(decode(it.getBlob(0)))
        }
        return list
    }

    fun delete(key: String, id: String) {
        db(key).delete("\"$key\"", "id = ?", arrayOf(id))
    }

    fun deleteAll(key: String) {
        db(key).delete("\"$key\"", null, null)
    }

    private fun encode(map: Map<String, Any?>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(HashMap(map)) }
        return bytes.toByteArray()
    }

    @Suppress("UNCHECKED_CAST")
    private fun decode(data: ByteArray): HashMap<String, Any?> =
        ObjectInputStream(ByteArrayInputStream(data)).use { it.readObject() as HashMap<String, Any?> }

    companion object {
        // Created when the companion object is first used, so every caller of instance shares this
        // one object; the constructor stays public, so other instances can still be made.
        val instance = RealmApplication()
    }
}
