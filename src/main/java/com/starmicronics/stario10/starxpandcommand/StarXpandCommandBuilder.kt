/*
 * Assembles the top-level command map, titled StarXpandCommand with a fixed version, and appends
 * each document's map to contents in call order. getCommands turns the whole map into a string
 * with JsonSerializer.
 */
package com.starmicronics.stario10.starxpandcommand

import com.starmicronics.stario10.internal.starxpandcommand.json.JsonSerializer
import unnamed.getMutableList

class StarXpandCommandBuilder {
    companion object {
        private const val VERSION = "1.0.0"
    }

    private val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "title" to "StarXpandCommand",
        "version" to VERSION,
        "contents" to ArrayList<Any>()
    )

    var preSetting: PreSettingBuilder? = null

    constructor()

    fun addDocument(builder: DocumentBuilder): StarXpandCommandBuilder {
        // Adds the document builder's map object itself; no copy is made here.
        parameters.getMutableList("contents").add(builder.parameters)
        return this
    }

    fun getCommands(): String {
        // The pre-setting is placed first only while serializing, then taken out again.
        val contents = parameters.getMutableList("contents")
        if (preSetting != null) {
            contents.add(0, preSetting!!.parameters)
        }

        val commands = JsonSerializer().serialize(parameters)
        if (preSetting != null) {
            // Removing it restores contents, so calling getCommands again does not stack
            // pre-settings.
            contents.removeAt(0)
        }
        return commands
    }
}
