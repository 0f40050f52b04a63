/*
 * Category queries and a save, as companion functions returning string-keyed maps; both list
 * queries return empty lists, and every single-record lookup, including by objectId and the check
 * against a Category, returns null.
 */
package com.dorlatix.silom_pos.controller

import com.dorlatix.silom_pos.model.Category

class CategoryController {
    companion object {
        fun getCategory(): ArrayList<HashMap<String, Any>> {
            return arrayListOf( );
        }

        fun saveCategory( category: Category): HashMap<String, Any>? {
            // Saving returns getCategoryById for the category's id, so the result is null.
            return getCategoryById(category.id)
        }

        fun getCategoryAll(): ArrayList<HashMap<String, Any>> {
            return arrayListOf( );
        }

        fun getCategoryById( id: String): HashMap<String, Any>? {
            return null
        }

        fun getCategoryByObjectId( objectId: String): HashMap<String, Any>? {
            return null
        }

        fun checkCategoryById( category: Category): HashMap<String, Any>? {
            return null
        }

        fun getCategoryIsSLDirty(): ArrayList<HashMap<String, Any>> {
            return arrayListOf()
        }
    }
}
