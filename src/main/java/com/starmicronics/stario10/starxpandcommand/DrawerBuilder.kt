/*
 * Collects drawer actions under a "Drawer" category, each call appending one "Action.Open" method
 * map that DocumentBuilder.addDrawer later copies into a document.
 */
package com.starmicronics.stario10.starxpandcommand

import com.starmicronics.stario10.internal.starxpandcommand.ParameterValueFormatter
import com.starmicronics.stario10.starxpandcommand.drawer.OpenParameter

class DrawerBuilder {

    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "Drawer",
        "contents" to mutableListOf<Any>()
    )

    @Suppress("UNCHECKED_CAST")
    fun actionOpen(parameter: OpenParameter): DrawerBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        // The channel goes through ParameterValueFormatter while on_time is stored as given;
        // repeated calls add repeated opens in call order.
        val method = linkedMapOf(
            "method" to "Action.Open",
            "parameter" to linkedMapOf(
                "channel" to ParameterValueFormatter.format(parameter.channel),
                "on_time" to parameter.onTime
            )
        )

        contents.add(method)

        return this
    }
}
