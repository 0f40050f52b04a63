/*
 * Returns "information - " followed by the held printer information's string form as log text.
 */
package com.starmicronics.stario10

internal class InternalOpenInformationMessage(
    private val information: StarPrinterInformation,
) : () -> String {
    override fun invoke(): String = "information - $information"
}
