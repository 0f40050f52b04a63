/*
 * Collects bezel-setting requests in an ordered map with category "Bezel" and a contents list.
 * Each call appends one entry made of a method and a parameter map, then returns the builder so
 * that calls can be chained. Entries keep the order of the calls.
 */
package com.starmicronics.stario10.starxpandcommand

import com.starmicronics.stario10.internal.starxpandcommand.ParameterValueFormatter
import com.starmicronics.stario10.starxpandcommand.bezel.LedAutomaticBlinkParameter

import unnamed.getMutableList

class BezelSettingBuilder {

    /**
     * Key order and the order of the contents entries follow insertion. Repeated calls add
     * duplicate entries instead of replacing earlier ones.
     */
    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "Bezel",
        "contents" to
            mutableListOf<Map<String, Any?>>()
    )

    fun settingAutomaticPageLength(enable: Boolean): BezelSettingBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "AutomaticPageLength", "parameter" to linkedMapOf("enable" to enable))

        contents.add(content)

        return this
    }

    /**
     * Only the type enum goes through ParameterValueFormatter. The on and off times are stored as
     * given, with no range check here.
     */
    fun settingLedAutomaticBlink(parameter: LedAutomaticBlinkParameter): BezelSettingBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf(
            "method" to "Led.AutomaticBlink",
            "parameter" to
                linkedMapOf(
                    "type" to ParameterValueFormatter.format(parameter.type),
                    "on_time" to parameter.onTime,
                    "off_time" to parameter.offTime
                )
        )

        contents.add(content)

        return this
    }
}
