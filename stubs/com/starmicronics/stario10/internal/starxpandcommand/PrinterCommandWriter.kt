/*
 * Stands in for the StarIO10 SDK's PrinterCommandWriter: writes each printer action or style as a
 * method map into a builder's map. Actions ("Action.<Name>") and styles ("Style.<Name>") go to the
 * map's "contents" list in call order; a PrinterParameter and the page-mode area and parameter go
 * to its "parameters" list. Shapes the parser reads (inside a "Printer" category, and for the
 * drawer, written by DrawerBuilder, inside a "Drawer" category):
 *   {"method":"Action.PrintImage","parameter":{"source":"<Base64 NO_WRAP of the bitmap as PNG>","width":576}}
 *   {"method":"Action.Cut","parameter":{"type":"partial"}}            (full, partial, fullDirect, partialDirect)
 *   {"method":"Action.PrintText","parameter":{"content":"...","width":n}}   ("width" only when the TextParameter sets it)
 *   {"method":"Action.Open","parameter":{"channel":"no1","on_time":200}}
 */
package com.starmicronics.stario10.internal.starxpandcommand

import android.graphics.Bitmap
import android.util.Base64
import com.starmicronics.stario10.starxpandcommand.MagnificationParameter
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
import com.starmicronics.stario10.starxpandcommand.printer.PageModeParameter
import com.starmicronics.stario10.starxpandcommand.printer.Pdf417Parameter
import com.starmicronics.stario10.starxpandcommand.printer.PrinterParameter
import com.starmicronics.stario10.starxpandcommand.printer.QRCodeParameter
import com.starmicronics.stario10.starxpandcommand.printer.RuledLineParameter
import com.starmicronics.stario10.starxpandcommand.printer.TextParameter
import java.io.ByteArrayOutputStream

object PrinterCommandWriter {
    private fun fmt(value: Enum<*>) = ParameterValueFormatter.format(value)

    @Suppress("UNCHECKED_CAST")
    internal fun add(map: MutableMap<String, Any>, list: String, method: String, vararg parameter: Pair<String, Any?>) {
        (map[list] as MutableList<Any?>).add(linkedMapOf("method" to method, "parameter" to linkedMapOf(*parameter)))
    }

    private fun content(map: MutableMap<String, Any>, method: String, vararg parameter: Pair<String, Any?>) =
        add(map, "contents", method, *parameter)

    /** Base64 (NO_WRAP) of the bitmap compressed to PNG. */
    internal fun png(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    fun actionCut(map: MutableMap<String, Any>, type: CutType) = content(map, "Action.Cut", "type" to fmt(type))

    fun actionFeed(map: MutableMap<String, Any>, height: Double) = content(map, "Action.Feed", "height" to height)

    fun actionFeedLine(map: MutableMap<String, Any>, lines: Int) = content(map, "Action.FeedLine", "lines" to lines)

    fun actionPrintBarcode(map: MutableMap<String, Any>, parameter: BarcodeParameter) =
        content(map, "Action.PrintBarcode", "content" to parameter.content, "symbology" to fmt(parameter.symbology))

    fun actionPrintImage(map: MutableMap<String, Any>, parameter: ImageParameter) =
        content(map, "Action.PrintImage", "source" to png(parameter.source), "width" to parameter.width)

    fun actionPrintLogo(map: MutableMap<String, Any>, parameter: LogoParameter) =
        content(map, "Action.PrintLogo", "key_code" to parameter.keyCode)

    fun actionPrintPdf417(map: MutableMap<String, Any>, parameter: Pdf417Parameter) =
        content(map, "Action.PrintPdf417", "content" to parameter.content)

    fun actionPrintQRCode(map: MutableMap<String, Any>, parameter: QRCodeParameter) =
        content(map, "Action.PrintQRCode", "content" to parameter.content)

    fun actionPrintRuledLine(map: MutableMap<String, Any>, parameter: RuledLineParameter) =
        content(map, "Action.PrintRuledLine", "width" to parameter.width)

    fun actionPrintText(map: MutableMap<String, Any>, content: String, parameter: TextParameter?) {
        val width = parameter?.width
        if (width == null) content(map, "Action.PrintText", "content" to content)
        else content(map, "Action.PrintText", "content" to content, "width" to width)
    }

    fun actionSeparatorFeed(map: MutableMap<String, Any>) = content(map, "Action.SeparatorFeed")

    fun applyPrinterParameter(map: MutableMap<String, Any>, parameter: PrinterParameter) =
        add(map, "parameters", "TemplateExtension", "enable" to parameter.enableTemplateExtension)

    fun applyPageModeArea(map: MutableMap<String, Any>, parameter: PageModeAreaParameter) =
        add(map, "parameters", "Area", "width" to parameter.width, "height" to parameter.height)

    fun applyPageModeParameter(map: MutableMap<String, Any>, parameter: PageModeParameter) =
        add(map, "parameters", "PrintDirection", "direction" to fmt(parameter.printDirection))

    fun styleAlignment(map: MutableMap<String, Any>, position: Alignment) =
        content(map, "Style.Alignment", "position" to fmt(position))

    fun styleAmbiguousCharacterWidthType(map: MutableMap<String, Any>, type: AmbiguousCharacterWidthType) =
        content(map, "Style.AmbiguousCharacterWidthType", "type" to fmt(type))

    fun styleBaseMagnification(map: MutableMap<String, Any>, parameter: BaseMagnificationParameter) =
        content(map, "Style.BaseMagnification", "character" to parameter.character)

    fun styleBold(map: MutableMap<String, Any>, enable: Boolean) = content(map, "Style.Bold", "enable" to enable)

    fun styleCharacterSpace(map: MutableMap<String, Any>, width: Double) =
        content(map, "Style.CharacterSpace", "width" to width)

    fun styleCjkCharacterPriority(map: MutableMap<String, Any>, types: List<CjkCharacterType>) =
        content(map, "Style.CjkCharacterPriority", "types" to types.map { fmt(it) })

    fun styleFont(map: MutableMap<String, Any>, type: FontType) = content(map, "Style.Font", "type" to fmt(type))

    fun styleHorizontalPositionBy(map: MutableMap<String, Any>, position: Double) =
        content(map, "Style.HorizontalPositionBy", "position" to position)

    fun styleHorizontalPositionTo(map: MutableMap<String, Any>, position: Double) =
        content(map, "Style.HorizontalPositionTo", "position" to position)

    fun styleHorizontalTabPositions(map: MutableMap<String, Any>, positions: List<Int>) =
        content(map, "Style.HorizontalTabPositions", "positions" to positions)

    fun styleInternationalCharacter(map: MutableMap<String, Any>, type: InternationalCharacterType) =
        content(map, "Style.InternationalCharacter", "type" to fmt(type))

    fun styleInvert(map: MutableMap<String, Any>, enable: Boolean) = content(map, "Style.Invert", "enable" to enable)

    fun styleLineSpace(map: MutableMap<String, Any>, height: Double) =
        content(map, "Style.LineSpace", "height" to height)

    fun styleMagnification(map: MutableMap<String, Any>, parameter: MagnificationParameter) =
        content(map, "Style.Magnification", "width" to parameter.width, "height" to parameter.height)

    fun styleSecondPriorityCharacterEncoding(map: MutableMap<String, Any>, type: CharacterEncodingType) =
        content(map, "Style.SecondPriorityCharacterEncoding", "type" to fmt(type))

    fun styleUnderLine(map: MutableMap<String, Any>, enable: Boolean) =
        content(map, "Style.UnderLine", "enable" to enable)
}
