/*
 * Collects melody speaker actions under a "MelodySpeaker" category; each call appends one method
 * map to contents in call order. DocumentBuilder.addMelodySpeaker later copies the finished map
 * into a document. One method embeds the sound data itself, the other names a sound by area and
 * number.
 */
package com.starmicronics.stario10.starxpandcommand

import android.util.Base64

import com.starmicronics.stario10.internal.starxpandcommand.ParameterValueFormatter
import com.starmicronics.stario10.starxpandcommand.melodyspeaker.DriveOneTimeSoundParameter
import com.starmicronics.stario10.starxpandcommand.melodyspeaker.DriveRegisteredSoundParameter

class MelodySpeakerBuilder {

    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "MelodySpeaker",
        "contents" to mutableListOf<Any>()
    )

    @Suppress("UNCHECKED_CAST")
    fun actionDriveOneTimeSound(parameter: DriveOneTimeSoundParameter): MelodySpeakerBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        val method = linkedMapOf(
            "method" to "Action.Drive.OneTimeSound",
            "parameter" to linkedMapOf(
                "source" to Base64.encodeToString(parameter.source, Base64.NO_WRAP),
                "volume" to parameter.volume
            )
        )

        contents.add(method)

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun actionDriveRegisteredSound(parameter: DriveRegisteredSoundParameter): MelodySpeakerBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        val method = linkedMapOf(
            "method" to "Action.Drive.RegisteredSound",
            "parameter" to linkedMapOf(
                "area" to ParameterValueFormatter.format(parameter.area),
                "number" to parameter.number,
                "volume" to parameter.volume
            )
        )

        contents.add(method)

        return this
    }
}
