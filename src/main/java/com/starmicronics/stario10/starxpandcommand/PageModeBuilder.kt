/*
 * Builds a "PageMode" map whose content is produced almost entirely by ParameterWriter: each
 * action and style method hands this builder's whole map and its argument to a ParameterWriter
 * function. Each of these methods returns the builder for chaining. Nested page-mode builders are
 * snapshotted into this builder's "contents" list by add or addPageMode. A PageModeParameter given
 * to the secondary constructor is not written at construction. It is applied to this builder's map
 * when another PageModeBuilder adds this one through add or addPageMode.
 */
package com.starmicronics.stario10.starxpandcommand

import com.starmicronics.stario10.internal.starxpandcommand.ParameterWriter
import com.starmicronics.stario10.starxpandcommand.printer.AmbiguousCharacterWidthType
import com.starmicronics.stario10.starxpandcommand.printer.BarcodeParameter
import com.starmicronics.stario10.starxpandcommand.printer.BaseMagnificationParameter
import com.starmicronics.stario10.starxpandcommand.printer.CharacterEncodingType
import com.starmicronics.stario10.starxpandcommand.printer.CjkCharacterType
import com.starmicronics.stario10.starxpandcommand.printer.FontType
import com.starmicronics.stario10.starxpandcommand.printer.InternationalCharacterType
import com.starmicronics.stario10.starxpandcommand.printer.PageModeAreaParameter
import com.starmicronics.stario10.starxpandcommand.printer.PageModeImageParameter
import com.starmicronics.stario10.starxpandcommand.printer.PageModeParameter
import com.starmicronics.stario10.starxpandcommand.printer.PageModePrintDirection
import com.starmicronics.stario10.starxpandcommand.printer.PageModeRectangleParameter
import com.starmicronics.stario10.starxpandcommand.printer.PageModeRuledLineParameter
import com.starmicronics.stario10.starxpandcommand.printer.Pdf417Parameter
import com.starmicronics.stario10.starxpandcommand.printer.QRCodeParameter
import com.starmicronics.stario10.starxpandcommand.printer.TextParameter

class PageModeBuilder() {

    /**
     * Besides "contents", the map carries a separate "parameters" list. Which of the two a given
     * ParameterWriter call fills is decided in ParameterWriter, not here.
     */
    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "PageMode",
        "parameters" to mutableListOf<Any>(),
        "contents" to mutableListOf<Any>()
    )

    /**
     * Null for builders made with the no-argument constructor, in which case add and addPageMode
     * skip writing it.
     */
    internal var parameter: PageModeParameter? = null

    constructor(parameter: PageModeParameter) : this() {
        this.parameter = parameter
    }

    fun actionPrintBarcode(parameter: BarcodeParameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    fun actionPrintImage(parameter: PageModeImageParameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    fun actionPrintPdf417(parameter: Pdf417Parameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    fun actionPrintQRCode(parameter: QRCodeParameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    fun actionPrintRectangle(parameter: PageModeRectangleParameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    fun actionPrintRuledLine(parameter: PageModeRuledLineParameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    /**
     * Text styling is optional; a null parameter is forwarded as is to ParameterWriter.set along
     * with the content.
     */
    fun actionPrintText(content: String, parameter: TextParameter? = null): PageModeBuilder {
        ParameterWriter.set(parameters, content, parameter)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun add(builder: PageModeBuilder): PageModeBuilder {
        builder.parameter?.let {
            ParameterWriter.set(builder.parameters, it)
        }

        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun addPageMode(parameter: PageModeAreaParameter, builder: PageModeBuilder): PageModeBuilder {
        // The area is written before the stored parameter, both into the child's own map, so the
        // child is changed before its copy is appended here.
        ParameterWriter.set(builder.parameters, parameter)

        builder.parameter?.let {
            ParameterWriter.set(builder.parameters, it)
        }

        val contents = parameters["contents"] as MutableList<Any?>
        contents.add(LinkedHashMap(builder.parameters))
        return this
    }

    /**
     * Like the action methods, style methods only pass the map and their argument to
     * ParameterWriter; the recorded form and its position are decided there.
     */
    fun styleAmbiguousCharacterWidthType(type: AmbiguousCharacterWidthType): PageModeBuilder {
        ParameterWriter.set(parameters, type)
        return this
    }

    fun styleBaseMagnification(parameter: BaseMagnificationParameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    fun styleBold(enable: Boolean): PageModeBuilder {
        ParameterWriter.set(parameters, enable)
        return this
    }

    fun styleCharacterSpace(width: Double): PageModeBuilder {
        ParameterWriter.setSpacing(parameters, width)
        return this
    }

    fun styleCjkCharacterPriority(types: List<CjkCharacterType>): PageModeBuilder {
        ParameterWriter.set(parameters, types)
        return this
    }

    fun styleFont(type: FontType): PageModeBuilder {
        ParameterWriter.set(parameters, type)
        return this
    }

    /**
     * The By and To variants call separate ParameterWriter functions, setPositionBy and
     * setPositionTo; the vertical methods below are split the same way.
     */
    fun styleHorizontalPositionBy(position: Double): PageModeBuilder {
        ParameterWriter.setPositionBy(parameters, position)
        return this
    }

    fun styleHorizontalPositionTo(position: Double): PageModeBuilder {
        ParameterWriter.setPositionTo(parameters, position)
        return this
    }

    fun styleHorizontalTabPositions(positions: List<Int>): PageModeBuilder {
        ParameterWriter.setSpacing(parameters, positions)
        return this
    }

    fun styleInternationalCharacter(type: InternationalCharacterType): PageModeBuilder {
        ParameterWriter.set(parameters, type)
        return this
    }

    fun styleInvert(enable: Boolean): PageModeBuilder {
        ParameterWriter.setInvert(parameters, enable)
        return this
    }

    /**
     * Line spacing has its own setLineSpace writer; height is passed unchanged with no range
     * check.
     */
    fun styleLineSpace(height: Double): PageModeBuilder {
        ParameterWriter.setLineSpace(parameters, height)
        return this
    }

    fun styleMagnification(parameter: MagnificationParameter): PageModeBuilder {
        ParameterWriter.set(parameters, parameter)
        return this
    }

    fun stylePrintDirection(direction: PageModePrintDirection): PageModeBuilder {
        ParameterWriter.set(parameters, direction)
        return this
    }

    fun styleSecondPriorityCharacterEncoding(type: CharacterEncodingType): PageModeBuilder {
        ParameterWriter.set(parameters, type)
        return this
    }

    fun styleUnderLine(enable: Boolean): PageModeBuilder {
        ParameterWriter.setUnderLine(parameters, enable)
        return this
    }

    fun styleVerticalPositionBy(position: Double): PageModeBuilder {
        ParameterWriter.setVerticalPositionBy(parameters, position)
        return this
    }

    fun styleVerticalPositionTo(position: Double): PageModeBuilder {
        ParameterWriter.setVerticalPositionTo(parameters, position)
        return this
    }
}
