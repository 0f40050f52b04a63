/*
 * Collects presenter settings as method maps under a "Presenter" category. Each call appends one
 * entry to contents, which PreSettingBuilder.addPresenterSetting later copies.
 */
package com.starmicronics.stario10.starxpandcommand

import com.starmicronics.stario10.internal.starxpandcommand.ParameterValueFormatter
import com.starmicronics.stario10.starxpandcommand.presenter.LedAutomaticBlinkParameter
import com.starmicronics.stario10.starxpandcommand.presenter.ModeParameter

class PresenterSettingBuilder {

    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "Presenter",
        "contents" to mutableListOf<Any>()
    )

    @Suppress("UNCHECKED_CAST")
    fun settingLedAutomaticBlink(parameter: LedAutomaticBlinkParameter): PresenterSettingBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        // Only the blink type is converted by ParameterValueFormatter; on_time and off_time are
        // stored as given, with no check of their range or of each other here.
        val method = linkedMapOf(
            "method" to "Led.AutomaticBlink",
            "parameter" to linkedMapOf(
                "type" to ParameterValueFormatter.format(parameter.type),
                "on_time" to parameter.onTime,
                "off_time" to parameter.offTime
            )
        )

        contents.add(method)

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun settingMode(parameter: ModeParameter): PresenterSettingBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        // All four values are copied straight from the parameter, and calling twice appends two
        // Mode entries rather than replacing the first.
        val method = linkedMapOf(
            "method" to "Mode",
            "parameter" to linkedMapOf(
                "loop" to parameter.loop,
                "hold" to parameter.hold,
                "retract" to parameter.retract,
                "hold_time" to parameter.holdTime
            )
        )

        contents.add(method)

        return this
    }
}
