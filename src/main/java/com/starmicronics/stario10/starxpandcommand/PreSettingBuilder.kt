/*
 * Groups bezel and presenter setting builders under a "PreSetting" category, appending a top-level
 * copy of each child's map to contents in call order.
 */
package com.starmicronics.stario10.starxpandcommand

class PreSettingBuilder {

    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "PreSetting",
        "contents" to mutableListOf<Any>()
    )

    @Suppress("UNCHECKED_CAST")
    fun addBezelSetting(builder: BezelSettingBuilder): PreSettingBuilder {
        val contents = parameters["contents"] as MutableList<Any?>
        // Adding the same builder twice yields two entries.
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addPresenterSetting(builder: PresenterSettingBuilder): PreSettingBuilder {
        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }
}
