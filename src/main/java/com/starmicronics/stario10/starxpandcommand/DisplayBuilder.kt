/*
 * Builds a list of display commands in an ordered map with category "Display". Each method appends
 * one entry made of a method name and a parameter map to contents, then returns the builder for
 * chaining. Entries are recorded in the order of the calls, and nothing is validated here. Enum
 * values and text go through ParameterValueFormatter, while cursor coordinates and the back-light
 * flag are stored as given. Images are resized to 160 by 40 and binarized by BitmapBinarizer, then
 * stored as its source string together with a padded width and the height.
 */
package com.starmicronics.stario10.starxpandcommand

import android.graphics.Bitmap

import com.starmicronics.stario10.internal.starxpandcommand.ParameterValueFormatter
import com.starmicronics.stario10.internal.util.BitmapBinarizer
import com.starmicronics.stario10.starxpandcommand.display.CharacterEncodingType
import com.starmicronics.stario10.starxpandcommand.display.Contrast
import com.starmicronics.stario10.starxpandcommand.display.CursorState
import com.starmicronics.stario10.starxpandcommand.display.ImageParameter
import com.starmicronics.stario10.starxpandcommand.display.InternationalCharacterType
import com.starmicronics.stario10.starxpandcommand.display.PositionParameter

import unnamed.getMutableList

class DisplayBuilder {

    /**
     * Actions without parameters still get an empty parameter map, so every entry has both a
     * method key and a parameter key.
     */
    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "Display",
        "contents" to
            mutableListOf<Map<String, Any?>>()
    )

    fun actionClearAll(): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Action.Clear.All", "parameter" to linkedMapOf<String, Any?>())

        contents.add(content)

        return this
    }

    fun actionClearLine(): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Action.Clear.Line", "parameter" to linkedMapOf<String, Any?>())

        contents.add(content)

        return this
    }

    /**
     * The back-light state is stored as a plain Boolean under the key "on".
     */
    fun actionSetBackLightState(on: Boolean): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Action.Set.BackLightState", "parameter" to linkedMapOf("on" to on))

        contents.add(content)

        return this
    }

    fun actionSetContrast(value: Contrast): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Action.Set.Contrast", "parameter" to linkedMapOf("value" to ParameterValueFormatter.format(value)))

        contents.add(content)

        return this
    }

    fun actionSetCursorState(state: CursorState): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Action.Set.CursorState", "parameter" to linkedMapOf("value" to ParameterValueFormatter.format(state)))

        contents.add(content)

        return this
    }

    fun actionShowImage(parameter: ImageParameter): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        // Scaling forces the image to 160 by 40 whatever its aspect ratio, with filtering enabled.
        // The copy gives a mutable ARGB_8888 bitmap, so the binarizer works on the copy and not on
        // the caller's image.
        val bitmap: Bitmap = Bitmap.createScaledBitmap(parameter.image, 160, 40, true).copy(Bitmap.Config.ARGB_8888, true)

        val binarizer = BitmapBinarizer(bitmap)
        // Diffusion and thresholding are exclusive, so parameter.threshold is ignored when
        // effectDiffusion is true.
        if (parameter.effectDiffusion) {
            binarizer.applyDiffusion()
        } else {
            binarizer.applyThreshold(parameter.threshold)
        }

        val source: String = binarizer.source

        // Round the width up to a multiple of 8
        val width: Int = if (binarizer.width % 8 == 0) binarizer.width else (binarizer.width + (8 - binarizer.width % 8))

        val height: Int = binarizer.height

        // The height is passed unpadded, and only the width is aligned to 8.
        val content: Map<String, Any?> = linkedMapOf("method" to "Action.Show.Image", "parameter" to linkedMapOf("source" to source, "width" to width, "height" to height))

        contents.add(content)

        return this
    }

    /**
     * The text is formatted before it is stored, unlike the x and y of styleCursorPositionTo,
     * which are stored as given.
     */
    fun actionShowText(text: String): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Action.Show.Text", "parameter" to linkedMapOf("content" to ParameterValueFormatter.format(text)))

        contents.add(content)

        return this
    }

    fun styleCharacterEncoding(type: CharacterEncodingType): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Style.CharacterEncoding", "parameter" to linkedMapOf("type" to ParameterValueFormatter.format(type)))

        contents.add(content)

        return this
    }

    fun styleCursorPositionTo(parameter: PositionParameter): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Style.CursorPositionTo", "parameter" to linkedMapOf("x" to parameter.x, "y" to parameter.y))

        contents.add(content)

        return this
    }

    /**
     * As in styleCharacterEncoding, the enum value is stored only in its formatted form.
     */
    fun styleInternationalCharacter(type: InternationalCharacterType): DisplayBuilder {
        val contents = parameters.getMutableList("contents")

        val content: Map<String, Any?> = linkedMapOf("method" to "Style.InternationalCharacter", "parameter" to linkedMapOf("type" to ParameterValueFormatter.format(type)))

        contents.add(content)

        return this
    }
}
