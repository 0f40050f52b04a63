/*
 * Records buzzer actions in an ordered map under category "Buzzer", where each actionDrive call
 * appends one entry to contents and returns the same builder for chaining.
 */
package com.starmicronics.stario10.starxpandcommand

import com.starmicronics.stario10.internal.starxpandcommand.ParameterValueFormatter
import com.starmicronics.stario10.starxpandcommand.buzzer.DriveParameter

import unnamed.getMutableList

class BuzzerBuilder {

    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "Buzzer",
        "contents" to
            mutableListOf<Map<String, Any?>>()
    )

    /**
     * Only channel goes through ParameterValueFormatter. The repeat, onTime and offTime values are
     * copied as given, and this method does no range check.
     */
    fun actionDrive(parameter: DriveParameter): BuzzerBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf(
            "method" to "Action.Drive",
            "parameter" to
                linkedMapOf(
                    "channel" to ParameterValueFormatter.format(parameter.channel),
                    "repeat" to parameter.repeat,
                    "on_time" to parameter.onTime,
                    "off_time" to parameter.offTime
                )
        )

        contents.add(content)

        return this
    }
}
