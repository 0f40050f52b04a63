// Stands in for the StarIO10 SDK's printer BarcodeParameter, BarcodeSymbology, Pdf417Parameter, QRCodeParameter and LogoParameter.
package com.starmicronics.stario10.starxpandcommand.printer

enum class BarcodeSymbology { UpcA, UpcE, Jan8, Jan13, Code39, Itf, Code128, Code93, Nw7 }

class BarcodeParameter(val content: String, val symbology: BarcodeSymbology)

class Pdf417Parameter(val content: String)

class QRCodeParameter(val content: String)

/** A logo stored in the printer, named by its key code. */
class LogoParameter(val keyCode: String)
