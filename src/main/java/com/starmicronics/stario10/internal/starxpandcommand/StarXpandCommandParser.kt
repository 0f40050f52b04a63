/*
 * Turns a command string, optionally combined with a template, into a byte sequence for one
 * printer emulation and model, using two external functions from the StarXpandCommandParser native
 * library. The emulation and model are mapped to name strings while the object is constructed, so
 * an unmapped value fails at construction with a logged StarIO10UnknownException. When a template
 * is given, the intermediate result can name a field, which is passed to TemplateFieldBinder
 * before the final conversion.
 */
package com.starmicronics.stario10.internal.starxpandcommand

import com.starmicronics.stario10.StarIO10UnknownException
import com.starmicronics.stario10.StarPrinterEmulation
import com.starmicronics.stario10.StarPrinterModel
import com.starmicronics.stario10.internal.StarIO10ErrorMessage
import com.starmicronics.stario10.internal.TemplateFieldBinder
import com.starmicronics.stario10.internal.log.InternalLogger
import com.starmicronics.stario10.internal.printerspec.PrinterSpecs

internal class StarXpandCommandParser(
    emulation: StarPrinterEmulation,
    model: StarPrinterModel
) {
    /**
     * Without a template the data goes straight to a. With a template, b first receives the
     * template and the data, and a then receives the command field of b's result.
     */
    fun buildCommand(data: String, template: String?): List<Byte> {
        // This loads the native library before either external call. The JVM treats a repeat load
        // of an already loaded library as a no-op, so running this on every build does not load
        // the library again.
        System.loadLibrary("StarXpandCommandParser")

        val command = if (template == null) {
            a(data, emulationName, modelName)
        } else {
            val parsedTemplate = b(template, data)
            // A fieldIndex of -1 means there is no field to bind, so the binder is skipped.
            if (parsedTemplate.fieldIndex != -1) {
                TemplateFieldBinder.bind(
                    parsedTemplate.fieldIndex,
                    parsedTemplate.fieldName,
                    parsedTemplate.fieldValue
                )
            }
            a(parsedTemplate.command, emulationName, modelName)
        }

        // The native ByteArray is converted into a List<Byte> before it is returned.
        return command.toList()
    }

    private external fun a(command: String, emulation: String, model: String): ByteArray

    private external fun b(command: String, fieldData: String): ParsedTemplate

    private val emulationName = when (emulation) {
        StarPrinterEmulation.EscPos -> "EscPos"
        StarPrinterEmulation.EscPosMobile -> "EscPosMobile"
        StarPrinterEmulation.StarDot -> "StarDot"
        StarPrinterEmulation.StarLine -> "StarLine"
        StarPrinterEmulation.StarGraphic -> "StarGraphic"
        StarPrinterEmulation.StarPRNT -> "StarPRNT"
        // Unknown has no name, so constructing a parser with it logs the exception and throws
        // instead of producing a name.
        StarPrinterEmulation.Unknown -> {
            val e = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            InternalLogger.from(this).log { InternalLogger.describe(e) }
            throw e
        }
    }

    /**
     * A model without a name in PrinterSpecs fails the same way, so a parser that was constructed
     * successfully always holds both names.
     */
    private val modelName: String = PrinterSpecs.nameOf(model)
        ?: run {
            val e = StarIO10UnknownException(StarIO10ErrorMessage.describeCaller())
            InternalLogger.from(this).log { InternalLogger.describe(e) }
            throw e
        }
}
