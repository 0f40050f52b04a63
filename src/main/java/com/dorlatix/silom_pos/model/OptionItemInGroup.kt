/*
 * Links one option item to one option group with a display position. The link converts to and from
 * a string-keyed map, with the group and item embedded through their short toMapOnce forms.
 */
package com.dorlatix.silom_pos.model

class OptionItemInGroup {
    lateinit var id: String
    var objectId: String? = null
    var optionGroup: OptionGroup? = null
    var optionItem: OptionItem? = null
    var orderIndex: Int = 0

    fun toMap(): HashMap<String, Any?> {
        var resultMap = HashMap<String, Any?>()
        resultMap["id"] = id
        resultMap["objectId"] = objectId
        resultMap["orderIndex"] = orderIndex
        optionGroup?.let {
            resultMap["optionGroup"] = it.toMapOnce()
        }
        optionItem?.let {
            resultMap["optionItem"] = it.toMapOnce()
        }

        return resultMap
    }

    companion object {
        /**
         * id, objectId and orderIndex are read, and optionGroup and optionItem from their nested
         * maps when present; orderIndex stays 0 when its key is absent. An orderIndex that is not
         * an Int throws ClassCastException.
         */
        fun createFromMap(map: Map<String, Any?>): OptionItemInGroup {
            var optionItemInGroup = OptionItemInGroup()
            val idValue = map["id"]
            if (idValue != null) {
                optionItemInGroup.id = idValue as String
            }
            val objectIdValue = map["objectId"]
            if (objectIdValue != null) {
                optionItemInGroup.objectId = objectIdValue as String
            }
            val orderIndexValue = map["orderIndex"]
            if (orderIndexValue != null) {
                optionItemInGroup.orderIndex = orderIndexValue as Int
            }
            @Suppress("UNCHECKED_CAST")
            map["optionGroup"]?.let { optionItemInGroup.optionGroup = OptionGroup.createFromMap(it as Map<String, Any?>) }
            @Suppress("UNCHECKED_CAST")
            map["optionItem"]?.let { optionItemInGroup.optionItem = OptionItem.createFromMap(it as Map<String, Any?>) }
            return optionItemInGroup
        }
    }
}
