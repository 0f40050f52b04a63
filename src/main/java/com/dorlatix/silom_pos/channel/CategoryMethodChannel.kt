/*
 * Dispatches category calls from the Flutter side to CategoryController by method name and answers
 * each with the controller's return value via result.success. Calls that carry a category (saving
 * and checking) first turn the incoming HashMap into a Category with createCategoryFromMap.
 * Lookups by id pass the argument string straight through, and the listing and dirty calls take no
 * arguments. Unknown names get result.notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.CategoryController
import com.dorlatix.silom_pos.model.Category

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class CategoryMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getCategoryIsSLDirty" -> {
                    val r = CategoryController.getCategoryIsSLDirty();
                    result.success(r)
                    return
                }

                "getCategoryByObjectId" -> {
                    // The argument must be a bare String here. A null argument fails the non-null
                    // cast and throws instead of reaching result.success.
                    val id: String = call.arguments<String>() as String;
                    val r = CategoryController.getCategoryByObjectId(id);
                    result.success(r)
                    return
                }

                "saveCategory" -> {
                    var arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    val category: Category = Category.createCategoryFromMap(arguments);
                    val r = CategoryController.saveCategory(category);
                    result.success(r)
                    return
                }

                "getCategoryAll" -> {
                    val r = CategoryController.getCategoryAll();
                    result.success(r)
                    return
                }

                "checkCategoryById" -> {
                    var arguments: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    // Uses the same map-to-Category conversion as saveCategory, so both calls
                    // expect the same map shape from Flutter.
                    val category: Category = Category.createCategoryFromMap(arguments);
                    val r = CategoryController.checkCategoryById(category);
                    result.success(r)
                    return
                }
                "getCategoryById" -> {
                    // getCategoryById and getCategoryByObjectId both take a plain string id but
                    // call different controller lookups.
                    val arguments: String = call.arguments<String>() as String;
                    val r = CategoryController.getCategoryById(arguments);
                    result.success(r)
                    return
                }
                "getCategory" -> {
                    val r = CategoryController.getCategory();
                    result.success(r)
                    return
                }
            }
            result.notImplemented()
        }
    }
}
