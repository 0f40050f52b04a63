/*
 * Stands in for the StarIO10 SDK's ParameterWriter: the overloads the page-mode and document
 * builders call, picked by the argument's type, each writing the same method map as the matching
 * PrinterCommandWriter function (page-mode-only methods are written here). For Boolean and List
 * arguments the function name tells the method: set = Bold / CjkCharacterPriority, setSpacing =
 * HorizontalTabPositions, setInvert = Invert, setUnderLine = UnderLine.
 */
package com.starmicronics.stario10.internal.starxpandcommand

import com.starmicronics.stario10.starxpandcommand.MagnificationParameter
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
import com.starmicronics.stario10.starxpandcommand.printer.PrinterParameter
import com.starmicronics.stario10.starxpandcommand.printer.QRCodeParameter
import com.starmicronics.stario10.starxpandcommand.printer.TextParameter

object ParameterWriter {
    private val W = PrinterCommandWriter

    fun set(map: MutableMap<String, Any>, parameter: PrinterParameter) = W.applyPrinterParameter(map, parameter)
    fun set(map: MutableMap<String, Any>, parameter: PageModeParameter) = W.applyPageModeParameter(map, parameter)
    fun set(map: MutableMap<String, Any>, parameter: PageModeAreaParameter) = W.applyPageModeArea(map, parameter)

    fun set(map: MutableMap<String, Any>, parameter: BarcodeParameter) = W.actionPrintBarcode(map, parameter)
    fun set(map: MutableMap<String, Any>, parameter: Pdf417Parameter) = W.actionPrintPdf417(map, parameter)
    fun set(map: MutableMap<String, Any>, parameter: QRCodeParameter) = W.actionPrintQRCode(map, parameter)
    fun set(map: MutableMap<String, Any>, content: String, parameter: TextParameter?) =
        W.actionPrintText(map, content, parameter)

    fun set(map: MutableMap<String, Any>, parameter: PageModeImageParameter) = W.add(
        map, "contents", "Action.PrintImage",
        "source" to W.png(parameter.source), "x" to parameter.x, "y" to parameter.y, "width" to parameter.width
    )

    fun set(map: MutableMap<String, Any>, parameter: PageModeRectangleParameter) = W.add(
        map, "contents", "Action.PrintRectangle",
        "x" to parameter.x, "y" to parameter.y, "width" to parameter.width, "height" to parameter.height
    )

    fun set(map: MutableMap<String, Any>, parameter: PageModeRuledLineParameter) = W.add(
        map, "contents", "Action.PrintRuledLine",
        "x_start" to parameter.xStart, "y_start" to parameter.yStart, "x_end" to parameter.xEnd, "y_end" to parameter.yEnd
    )

    fun set(map: MutableMap<String, Any>, type: AmbiguousCharacterWidthType) = W.styleAmbiguousCharacterWidthType(map, type)
    fun set(map: MutableMap<String, Any>, parameter: BaseMagnificationParameter) = W.styleBaseMagnification(map, parameter)
    fun set(map: MutableMap<String, Any>, enable: Boolean) = W.styleBold(map, enable)
    fun set(map: MutableMap<String, Any>, types: List<CjkCharacterType>) = W.styleCjkCharacterPriority(map, types)
    fun set(map: MutableMap<String, Any>, type: FontType) = W.styleFont(map, type)
    fun set(map: MutableMap<String, Any>, type: InternationalCharacterType) = W.styleInternationalCharacter(map, type)
    fun set(map: MutableMap<String, Any>, parameter: MagnificationParameter) = W.styleMagnification(map, parameter)
    fun set(map: MutableMap<String, Any>, type: CharacterEncodingType) = W.styleSecondPriorityCharacterEncoding(map, type)
    fun set(map: MutableMap<String, Any>, direction: PageModePrintDirection) = W.add(
        map, "contents", "Style.PrintDirection", "direction" to ParameterValueFormatter.format(direction)
    )

    fun setSpacing(map: MutableMap<String, Any>, width: Double) = W.styleCharacterSpace(map, width)
    fun setSpacing(map: MutableMap<String, Any>, positions: List<Int>) = W.styleHorizontalTabPositions(map, positions)
    fun setInvert(map: MutableMap<String, Any>, enable: Boolean) = W.styleInvert(map, enable)

    fun setPositionBy(map: MutableMap<String, Any>, position: Double) = W.styleHorizontalPositionBy(map, position)
    fun setUnderLine(map: MutableMap<String, Any>, enable: Boolean) = W.styleUnderLine(map, enable)
    fun setPositionTo(map: MutableMap<String, Any>, position: Double) = W.styleHorizontalPositionTo(map, position)

    fun setLineSpace(map: MutableMap<String, Any>, height: Double) = W.styleLineSpace(map, height)

    fun setVerticalPositionBy(map: MutableMap<String, Any>, position: Double) =
        W.add(map, "contents", "Style.VerticalPositionBy", "position" to position)

    fun setVerticalPositionTo(map: MutableMap<String, Any>, position: Double) =
        W.add(map, "contents", "Style.VerticalPositionTo", "position" to position)
}
