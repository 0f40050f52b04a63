// Stands in for the StarIO10 SDK's PrinterParameter (only whether template extension is on).
package com.starmicronics.stario10.starxpandcommand.printer

class PrinterParameter(val enableTemplateExtension: Boolean)
