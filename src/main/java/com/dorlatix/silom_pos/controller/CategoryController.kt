/*
 * Category queries and a save, as companion functions returning string-keyed maps, kept in the
 * app's store (RealmApplication) under "CATEGORY": each record is the category's toMap(), read back
 * through createCategoryFromMap. getCategory lists the enabled categories not deleted, by sequence;
 * getCategoryAll lists every category not deleted, in save order.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Category
import com.dorlatix.silom_pos.realm.RealmApplication

class CategoryController {
    companion object {
        private const val KEY = "CATEGORY"

        @Suppress("UNCHECKED_CAST")
        private fun read(map: Map<String, Any?>) = Category.createCategoryFromMap(map).toMap() as HashMap<String, Any>

        private fun all() = RealmApplication.instance.all(KEY).map { read(it) }

        fun getCategory(): ArrayList<HashMap<String, Any>> {
            return ArrayList(getCategoryAll().filter { it["enabled"] == true }.sortedBy { it["sequence"] as Int })
        }

        fun saveCategory( category: Category): HashMap<String, Any>? {
            // Saving returns getCategoryById for the category's id, the category as read back.
            RealmApplication.instance.save(KEY, category.id, category.toMap())
            return getCategoryById(category.id)
        }

        fun getCategoryAll(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["deleted_at"] == null })
        }

        fun getCategoryById( id: String): HashMap<String, Any>? {
            return RealmApplication.instance.get(KEY, id)?.let { read(it) }
        }

        fun getCategoryByObjectId( objectId: String): HashMap<String, Any>? {
            return all().firstOrNull { it["objectId"] == objectId }
        }

        /** The stored category with this category's id, or null when none is kept. */
        fun checkCategoryById( category: Category): HashMap<String, Any>? {
            return getCategoryById(category.id)
        }

        fun getCategoryIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return ArrayList(all().filter { it["isSLDirty"] == true })
        }
    }
}
