/*
 * Records printer actions and style settings by letting PrinterCommandWriter write them into one
 * insertion-ordered map. Each action or style method passes that shared map and its argument to
 * the writer and returns the same builder, so calls can be chained and reach the writer in call
 * order. Nested PrinterBuilder and PageModeBuilder instances are folded in through add and
 * addPageMode. These first apply the child's own settings to the child's map, then append a copy
 * of it to this builder's contents. A PrinterParameter given to the constructor is not used by
 * this builder itself; it takes effect only when a parent adds this builder.
 */
package com.starmicronics.stario10.starxpandcommand

import com.starmicronics.stario10.internal.starxpandcommand.PrinterCommandWriter
import com.starmicronics.stario10.starxpandcommand.printer.Alignment
import com.starmicronics.stario10.starxpandcommand.printer.AmbiguousCharacterWidthType
import com.starmicronics.stario10.starxpandcommand.printer.BarcodeParameter
import com.starmicronics.stario10.starxpandcommand.printer.BaseMagnificationParameter
import com.starmicronics.stario10.starxpandcommand.printer.CharacterEncodingType
import com.starmicronics.stario10.starxpandcommand.printer.CjkCharacterType
import com.starmicronics.stario10.starxpandcommand.printer.CutType
import com.starmicronics.stario10.starxpandcommand.printer.FontType
import com.starmicronics.stario10.starxpandcommand.printer.ImageParameter
import com.starmicronics.stario10.starxpandcommand.printer.InternationalCharacterType
import com.starmicronics.stario10.starxpandcommand.printer.LogoParameter
import com.starmicronics.stario10.starxpandcommand.printer.PageModeAreaParameter
import com.starmicronics.stario10.starxpandcommand.printer.Pdf417Parameter
import com.starmicronics.stario10.starxpandcommand.printer.PrinterParameter
import com.starmicronics.stario10.starxpandcommand.printer.QRCodeParameter
import com.starmicronics.stario10.starxpandcommand.printer.RuledLineParameter
import com.starmicronics.stario10.starxpandcommand.printer.TextParameter
import unnamed.getMutableList

class PrinterBuilder {

    /**
     * Root map of this builder, with category fixed to "Printer" and both lists starting empty; it
     * is internal because the writer and parent builders read and change it directly.
     */
    internal val parameters: LinkedHashMap<String, Any> = linkedMapOf(
        "category" to "Printer",
        "parameters" to ArrayList<Any>(),
        "contents" to ArrayList<Any>()
    )

    /**
     * Stays null with the no-argument constructor, and is read only by a parent's add, which
     * applies it to this builder's map at that moment.
     */
    internal var parameter: PrinterParameter? = null

    constructor()

    constructor(parameter: PrinterParameter) {
        this.parameter = parameter
    }

    /**
     * Every action and style method follows this shape: delegate to PrinterCommandWriter with the
     * shared map, then return this for chaining.
     */
    fun actionCut(
        type: CutType
    ): PrinterBuilder {
        PrinterCommandWriter.actionCut(parameters, type)
        return this
    }

    fun actionFeed(
        height: Double
    ): PrinterBuilder {
        PrinterCommandWriter.actionFeed(parameters, height)
        return this
    }

    fun actionFeedLine(
        lines: Int
    ): PrinterBuilder {
        PrinterCommandWriter.actionFeedLine(parameters, lines)
        return this
    }

    fun actionPrintBarcode(
        parameter: BarcodeParameter
    ): PrinterBuilder {
        PrinterCommandWriter.actionPrintBarcode(parameters, parameter)
        return this
    }

    fun actionPrintImage(
        parameter: ImageParameter
    ): PrinterBuilder {
        PrinterCommandWriter.actionPrintImage(parameters, parameter)
        return this
    }

    fun actionPrintLogo(
        parameter: LogoParameter
    ): PrinterBuilder {
        PrinterCommandWriter.actionPrintLogo(parameters, parameter)
        return this
    }

    fun actionPrintPdf417(
        parameter: Pdf417Parameter
    ): PrinterBuilder {
        PrinterCommandWriter.actionPrintPdf417(parameters, parameter)
        return this
    }

    fun actionPrintQRCode(
        parameter: QRCodeParameter
    ): PrinterBuilder {
        PrinterCommandWriter.actionPrintQRCode(parameters, parameter)
        return this
    }

    fun actionPrintRuledLine(
        parameter: RuledLineParameter
    ): PrinterBuilder {
        PrinterCommandWriter.actionPrintRuledLine(parameters, parameter)
        return this
    }

    /**
     * The text parameter defaults to null, so plain text can be added without per-call settings;
     * the null is passed through to the writer unchanged.
     */
    fun actionPrintText(
        content: String,
        parameter: TextParameter? = null
    ): PrinterBuilder {
        PrinterCommandWriter.actionPrintText(parameters, content, parameter)
        return this
    }

    fun actionSeparatorFeed(): PrinterBuilder {
        PrinterCommandWriter.actionSeparatorFeed(parameters)
        return this
    }

    /**
     * For example, after parent.add(child) the parent's contents list holds one more element, a
     * copy of the child's map.
     */
    fun add(builder: PrinterBuilder): PrinterBuilder {
        // This writes into the child's own map, so the child is changed as a side effect before it
        // is copied.
        builder.parameter?.let { PrinterCommandWriter.applyPrinterParameter(builder.parameters, it) }
        // toMap copies only the child's top-level entries at this moment; the lists stored under
        // them are still the child's own objects.
        parameters.getMutableList("contents").add(builder.parameters.toMap())
        return this
    }

    /**
     * Works like add, but the page-mode builder's map also receives the area settings.
     */
    fun addPageMode(
        parameter: PageModeAreaParameter,
        builder: PageModeBuilder
    ): PrinterBuilder {
        // The area is applied every time and before the optional page-mode parameter, and both go
        // into the page-mode builder's map rather than this one.
        PrinterCommandWriter.applyPageModeArea(builder.parameters, parameter)
        builder.parameter?.let { PrinterCommandWriter.applyPageModeParameter(builder.parameters, it) }
        parameters.getMutableList("contents").add(builder.parameters.toMap())
        return this
    }

    fun styleAlignment(
        position: Alignment
    ): PrinterBuilder {
        PrinterCommandWriter.styleAlignment(parameters, position)
        return this
    }

    fun styleAmbiguousCharacterWidthType(
        type: AmbiguousCharacterWidthType
    ): PrinterBuilder {
        PrinterCommandWriter.styleAmbiguousCharacterWidthType(parameters, type)
        return this
    }

    fun styleBaseMagnification(
        parameter: BaseMagnificationParameter
    ): PrinterBuilder {
        PrinterCommandWriter.styleBaseMagnification(parameters, parameter)
        return this
    }

    fun styleBold(
        enable: Boolean
    ): PrinterBuilder {
        PrinterCommandWriter.styleBold(parameters, enable)
        return this
    }

    /**
     * Distances such as this width are passed to the writer as given; the builder itself does no
     * range check or unit conversion.
     */
    fun styleCharacterSpace(
        width: Double
    ): PrinterBuilder {
        PrinterCommandWriter.styleCharacterSpace(parameters, width)
        return this
    }

    /**
     * The list order is passed on unchanged, so the caller's order is the priority order the
     * writer receives.
     */
    fun styleCjkCharacterPriority(
        types: List<CjkCharacterType>
    ): PrinterBuilder {
        PrinterCommandWriter.styleCjkCharacterPriority(parameters, types)
        return this
    }

    fun styleFont(
        type: FontType
    ): PrinterBuilder {
        PrinterCommandWriter.styleFont(parameters, type)
        return this
    }

    /**
     * The By and To variants pass the same kind of Double to different writer methods; choosing
     * between them is left to the caller.
     */
    fun styleHorizontalPositionBy(
        position: Double
    ): PrinterBuilder {
        PrinterCommandWriter.styleHorizontalPositionBy(parameters, position)
        return this
    }

    fun styleHorizontalPositionTo(
        position: Double
    ): PrinterBuilder {
        PrinterCommandWriter.styleHorizontalPositionTo(parameters, position)
        return this
    }

    /**
     * Positions are forwarded as given, without sorting or removing duplicates here.
     */
    fun styleHorizontalTabPositions(
        positions: List<Int>
    ): PrinterBuilder {
        PrinterCommandWriter.styleHorizontalTabPositions(parameters, positions)
        return this
    }

    fun styleInternationalCharacter(
        type: InternationalCharacterType
    ): PrinterBuilder {
        PrinterCommandWriter.styleInternationalCharacter(parameters, type)
        return this
    }

    fun styleInvert(
        enable: Boolean
    ): PrinterBuilder {
        PrinterCommandWriter.styleInvert(parameters, enable)
        return this
    }

    fun styleLineSpace(
        height: Double
    ): PrinterBuilder {
        PrinterCommandWriter.styleLineSpace(parameters, height)
        return this
    }

    fun styleMagnification(
        parameter: MagnificationParameter
    ): PrinterBuilder {
        PrinterCommandWriter.styleMagnification(parameters, parameter)
        return this
    }

    fun styleSecondPriorityCharacterEncoding(
        types: CharacterEncodingType
    ): PrinterBuilder {
        PrinterCommandWriter.styleSecondPriorityCharacterEncoding(parameters, types)
        return this
    }

    fun styleUnderLine(
        enable: Boolean
    ): PrinterBuilder {
        PrinterCommandWriter.styleUnderLine(parameters, enable)
        return this
    }

}
