/*
 * Holds one cashier account for the point-of-sale app: login name, password, role, shop, a set of
 * per-feature Boolean access flags, two dirty flags and audit timestamps. createFromMap builds an
 * instance from a string-keyed map, and toMap writes one back, storing each Date as epoch
 * milliseconds. toMapFirst writes the same keys as toMap except password, the three timestamps and
 * the created/updated/deleted-by links. toMap uses toMapFirst for those links, so a linked user's
 * own links are never followed.
 */
package com.dorlatix.silom_pos.model

import com.dorlatix.silom_pos.utility.Utility
import java.util.Date

class UserCashier {
    /**
     * This is only set by assignment. Reading it before createFromMap or a caller sets it throws
     * UninitializedPropertyAccessException, which toMap and toMapFirst would hit on their first
     * line.
     */
    lateinit var id:String
    var objectId: String? = null
    var imageName:String = ""
    var username:String = ""
    var password:String = ""
    var productManagementAccess:Boolean = false
    var billManagementAccess:Boolean = false
    var cancelBillAccess:Boolean = false
    var inventoryAccess:Boolean = false
    var reportAccess:Boolean = false
    var settingAccess:Boolean = false
    var customerAccess:Boolean = false
    var drawerOpenAccess:Boolean = false
    var isDirty:Boolean = false
    var adjustStockAccess:Boolean = false
    var stockOutEditAccess:Boolean = false
    var stockOutCreateAccess:Boolean = false
    var stockInEditAccess:Boolean = false
    var userCashierAccess:Boolean = false
    var stockInCreateAccess:Boolean = false
    var netProfitAccess:Boolean = false
    var drawerCashDetailAccess:Boolean = false
    var cancelOrderAccess:Boolean = false
    /**
     * This is the only flag that defaults to true, both here and in createFromMap when the key is
     * missing.
     */
    var enabled:Boolean = true
    var isSLDirty:Boolean = false
    var index:Int = 0
    var remoteImagePath : String? = null
    var shopId : String? = null
    var role:String = ""
    /**
     * Only toMap writes these, as toMapFirst maps. createFromMap reads no created_by, updated_by
     * or deleted_by key, so these stay null on a rebuilt instance.
     */
    var created_by : UserCashier? = null
    var updated_by : UserCashier? = null
    var deleted_by : UserCashier? = null
    var created_at : Date?= null
    var updated_at : Date?= null
    var deleted_at : Date?= null
    var userType: String? = null

    companion object {
        fun createFromMap(map : Map<String, Any?>) : UserCashier {
            val user = UserCashier()
            // A missing or null id gets a new Utility.randomKey() value, so two reads of the same
            // id-less map give different ids. A present non-String value throws
            // ClassCastException.
            user.id = (map["id"] ?: Utility.randomKey()) as String
            user.objectId = (map["objectId"] ?: Utility.randomKey()) as String
            // The cast to Boolean? lets null through, and ?: false then fills the default. A
            // stored non-Boolean, such as the string "true", throws ClassCastException rather than
            // falling back.
            user.isDirty = map["isDirty"] as Boolean? ?: false
            user.isSLDirty = map["isSLDirty"] as Boolean? ?: false
            // Timestamps are read as epoch milliseconds, so 1000L becomes a Date one second past
            // the epoch. An Int value fails the Long cast, and a null or missing key leaves the
            // field null.
            map["created_at"]?.let {
                user.created_at = Date(it as Long)
            }
            map["deleted_at"]?.let {
                user.deleted_at = Date(it as Long)
            }
            map["updated_at"]?.let {
                user.updated_at = Date(it as Long)
            }
            // Null or missing string keys leave the empty-string defaults untouched.
            map["imageName"]?.let {
                user.imageName = it as String
            }
            map["username"]?.let {
                user.username = it as String
            }
            map["password"]?.let {
                user.password = it as String
            }
            user.productManagementAccess = map["productManagementAccess"] as Boolean? ?: false
            user.billManagementAccess = map["billManagementAccess"] as Boolean? ?: false
            user.cancelBillAccess = map["cancelBillAccess"] as Boolean? ?: false
            user.inventoryAccess = map["inventoryAccess"] as Boolean? ?: false
            user.reportAccess = map["reportAccess"]  as Boolean? ?: false
            user.settingAccess = map["settingAccess"]  as Boolean? ?: false
            user.customerAccess= map["customerAccess"]  as Boolean? ?: false
            user.drawerOpenAccess= map["drawerOpenAccess"]  as Boolean? ?: false
            user.adjustStockAccess= map["adjustStockAccess"]  as Boolean? ?: false
            user.stockOutEditAccess= map["stockOutEditAccess"]  as Boolean? ?: false
            user.stockOutCreateAccess= map["stockOutCreateAccess"]  as Boolean? ?: false
            user.stockInEditAccess= map["stockInEditAccess"]  as Boolean? ?: false
            user.userCashierAccess= map["userCashierAccess"]  as Boolean? ?: false
            user.stockInCreateAccess= map["stockInCreateAccess"]  as Boolean? ?: false
            user.netProfitAccess= map["netProfitAccess"]  as Boolean? ?: false
            user.drawerCashDetailAccess= map["drawerCashDetailAccess"]  as Boolean? ?: false
            user.cancelOrderAccess = map["cancelOrderAccess"]  as Boolean? ?: false
            // Accounts stored without an enabled key load as enabled.
            user.enabled= map["enabled"]  as Boolean? ?: true
            // This needs a boxed Int. A Long or Double stored under index throws
            // ClassCastException.
            user.index= map["index"]  as Int? ?: 0
            // Unlike role, these two stay null when absent instead of getting a default.
            user.remoteImagePath= map["remoteImagePath"]  as String?
            user.shopId= map["shopId"]  as String?
            user.role= map["role"]  as String? ?: ""
            user.userType = map["userType"] as String?
            return user
        }
    }

    /**
     * Writes every scalar field under its own name, including password and both dirty flags, with
     * dates as epoch milliseconds or null, so the result can be passed back to createFromMap. Null
     * values become explicit null entries, not missing keys.
     */
    fun toMap(): HashMap<String,Any?> {
        val map = HashMap<String,Any?>()
        map["id"] = this.id
        map["objectId"] = this.objectId
        map["imageName"] = this.imageName
        map["username"] = this.username
        map["password"] = this.password
        map["productManagementAccess"] = this.productManagementAccess
        map["billManagementAccess"] = this.billManagementAccess
        map["cancelBillAccess"] = this.cancelBillAccess
        map["inventoryAccess"] = this.inventoryAccess
        map["reportAccess"] = this.reportAccess
        map["settingAccess"] = this.settingAccess
        map["customerAccess"] = this.customerAccess
        map["drawerOpenAccess"] = this.drawerOpenAccess
        map["isDirty"] = this.isDirty
        map["adjustStockAccess"] = this.adjustStockAccess
        map["stockOutEditAccess"]= this.stockOutEditAccess
        map["stockOutCreateAccess"]= this.stockOutCreateAccess
        map["stockInEditAccess"]= this.stockInEditAccess
        map["userCashierAccess"]= this.userCashierAccess
        map["stockInCreateAccess"]= this.stockInCreateAccess
        map["netProfitAccess"]= this.netProfitAccess
        map["drawerCashDetailAccess"]= this.drawerCashDetailAccess
        map["cancelOrderAccess"]= this.cancelOrderAccess
        map["enabled"]= this.enabled
        map["isSLDirty"]= this.isSLDirty
        map["index"]= this.index
        map["remoteImagePath"]= this.remoteImagePath
        map["shopId"]= this.shopId
        map["role"]= this.role
        map["userType"] = this.userType
        map["deleted_at"] = this.deleted_at?.time
        map["created_at"] = this.created_at?.time
        map["updated_at"] = this.updated_at?.time
        this.created_by?.let {
            map["created_by"] = it.toMapFirst() // don't call createdBy binding from UserCashier again
        }
        this.updated_by?.let {
            map["updated_by"] = it.toMapFirst() // don't call updatedBy binding from UserCashier again
        }
        this.deleted_by?.let {
            map["deleted_by"] = it.toMapFirst() // don't call deletedBy binding from UserCashier again
        }
        return map
    }

    /**
     * Same keys as toMap without password, the three timestamps and any linked users, so nesting
     * this map never recurses into another user's links.
     */
    fun toMapFirst(): HashMap<String, Any?> {
        val map = HashMap<String,Any?>()
        map["id"] = this.id
        map["objectId"] = this.objectId
        map["imageName"] = this.imageName
        map["username"] = this.username
        map["productManagementAccess"] = this.productManagementAccess
        map["billManagementAccess"] = this.billManagementAccess
        map["cancelBillAccess"] = this.cancelBillAccess
        map["inventoryAccess"] = this.inventoryAccess
        map["reportAccess"] = this.reportAccess
        map["settingAccess"] = this.settingAccess
        map["customerAccess"] = this.customerAccess
        map["drawerOpenAccess"] = this.drawerOpenAccess
        map["isDirty"] = this.isDirty
        map["adjustStockAccess"] = this.adjustStockAccess
        map["stockOutEditAccess"]= this.stockOutEditAccess
        map["stockOutCreateAccess"]= this.stockOutCreateAccess
        map["stockInEditAccess"]= this.stockInEditAccess
        map["userCashierAccess"]= this.userCashierAccess
        map["stockInCreateAccess"]= this.stockInCreateAccess
        map["netProfitAccess"]= this.netProfitAccess
        map["drawerCashDetailAccess"]= this.drawerCashDetailAccess
        map["cancelOrderAccess"]= this.cancelOrderAccess
        map["enabled"]= this.enabled
        map["isSLDirty"]= this.isSLDirty
        map["index"]= this.index
        map["remoteImagePath"]= this.remoteImagePath
        map["shopId"]= this.shopId
        map["role"]= this.role
        map["userType"] = this.userType
        return map
    }
}
