/*
 * Assembles a job description as nested maps: a "Document" category whose "contents" list gathers
 * one entry per device builder added, raw byte payloads and setting methods. Device builders are
 * snapshotted into the list when added, and raw data becomes a "Raw.Send" method carrying Base64
 * text. Setting methods are inserted ahead of everything else. Every method returns the same
 * builder so calls can be chained, and entries follow call order except that settings form a
 * leading block.
 */
package com.starmicronics.stario10.starxpandcommand

import android.util.Base64

import com.starmicronics.stario10.internal.starxpandcommand.ParameterValueFormatter
import com.starmicronics.stario10.internal.starxpandcommand.ParameterWriter
import com.starmicronics.stario10.starxpandcommand.printer.BlackMarkParameter
import com.starmicronics.stario10.starxpandcommand.printer.HoldPrintParameter
import com.starmicronics.stario10.starxpandcommand.printer.LabelParameter

class DocumentBuilder {

    // Settings are inserted ahead of the other contents, in the order they are added.
    private var topContentsIndex: Int = 0

    /**
     * Insertion-ordered, so "category" precedes "contents" when read back. Every add and setting
     * method fetches the contents list by key, casts it and mutates it in place.
     */
    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "Document",
        "contents" to mutableListOf<Any>()
    )

    /**
     * Like the other add methods, this appends a top-level copy of the child's map. Keys the child
     * gains later are not seen here, but values such as its contents list are the same objects, so
     * actions added to the child afterwards still appear in this document.
     */
    @Suppress("UNCHECKED_CAST")
    fun addBuzzer(builder: BuzzerBuilder): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addDisplay(builder: DisplayBuilder): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addDrawer(builder: DrawerBuilder): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addMelodySpeaker(builder: MelodySpeakerBuilder): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addPrinter(builder: PrinterBuilder): DocumentBuilder {
        // A stored printer parameter, if present, is passed with the child's map to
        // ParameterWriter.set before the snapshot, so its result is part of the copy. This changes
        // the child builder itself, and adding the same builder again repeats the call.
        builder.parameter?.let {
            ParameterWriter.set(builder.parameters, it)
        }

        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addRaw(content: List<Byte>): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        // This local map shadows the field of the same name; the field's contents list was
        // captured just above. NO_WRAP keeps the Base64 text on one line.
        val parameters = linkedMapOf(
            "method" to "Raw.Send",
            "parameter" to linkedMapOf(
                "content" to Base64.encodeToString(content.toByteArray(), Base64.NO_WRAP)
            )
        )

        contents.add(parameters)

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun settingBlackMark(parameter: BlackMarkParameter): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        val method = linkedMapOf(
            "method" to "Setting.BlackMark",
            "parameter" to linkedMapOf(
                "enable" to parameter.enable,
                "position" to ParameterValueFormatter.format(parameter.position)
            )
        )

        // Worked order: after addPrinter(p), settingBlackMark(b) and settingHoldPrint(h),
        // BlackMark goes in at 0 giving [BlackMark, Printer], the index becomes 1, and HoldPrint
        // goes in at 1 giving [BlackMark, HoldPrint, Printer].
        contents.add(topContentsIndex, method)

        // Advancing the index keeps settings in call order; without it each new setting would land
        // before the earlier ones.
        topContentsIndex += 1

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun settingHoldPrint(parameter: HoldPrintParameter): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        val method = linkedMapOf(
            "method" to "Setting.HoldPrint",
            "parameter" to linkedMapOf(
                "enable" to parameter.enable
            )
        )

        contents.add(topContentsIndex, method)

        topContentsIndex += 1

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun settingLabel(parameter: LabelParameter): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        val method = linkedMapOf(
            "method" to "Setting.Label",
            "parameter" to linkedMapOf(
                "enable" to parameter.enable
            )
        )

        contents.add(topContentsIndex, method)

        topContentsIndex += 1

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun settingPrintableArea(width: Double): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        val method = linkedMapOf(
            "method" to "Setting.PrintableArea",
            "parameter" to linkedMapOf(
                "width" to width
            )
        )

        contents.add(topContentsIndex, method)

        topContentsIndex += 1

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun settingTopMargin(height: Double): DocumentBuilder {
        val contents = parameters["contents"] as MutableList<Any?>

        val method = linkedMapOf(
            "method" to "Setting.TopMargin",
            "parameter" to linkedMapOf(
                "height" to height
            )
        )

        contents.add(topContentsIndex, method)

        topContentsIndex += 1

        return this
    }
}
