/*
 * Stand-in for the StarIO10 SDK's printer specs: the models it knows with their names (PrinterSpecs),
 * which are supported (PrinterModels), and model detection, which asks the printer for its model
 * and firmware (ESC # * LF NUL) and reads the name before the version.
 */
package com.starmicronics.stario10.internal.printerspec

import android.content.Context
import com.starmicronics.stario10.StarPrinterEmulation
import com.starmicronics.stario10.StarPrinterModel
import com.starmicronics.stario10.internal.rawport.RawPort

object PrinterSpecs {
    private val names = mapOf(StarPrinterModel.TSP100IV to "TSP100IV", StarPrinterModel.mC_Print3 to "mC-Print3")

    fun nameOf(model: StarPrinterModel): String? = names[model]

    fun modelOf(name: String): StarPrinterModel = names.entries.firstOrNull { it.value == name }?.key ?: StarPrinterModel.Unknown
}

object PrinterModels {
    fun isSupported(model: StarPrinterModel): Boolean = PrinterSpecs.nameOf(model) != null

    fun supportsAutoSwitchInterface(model: StarPrinterModel): Boolean = isSupported(model)
}

class ModelDetectionInformation(private val model: StarPrinterModel) {
    fun model(): StarPrinterModel = model

    fun isModelCheckRequired(): Boolean = false
}

class PrinterSpec(private val port: RawPort) {
    private var detected = ModelDetectionInformation(StarPrinterModel.Unknown)
    private var emulation = StarPrinterEmulation.Unknown

    fun detect(timeout: Int) {
        port.write(byteArrayOf(0x1B, 0x23, 0x2A, 0x0A, 0x00))
        val name = String(port.read(timeout)).substringBefore(" Ver").trim()
        detected = ModelDetectionInformation(PrinterSpecs.modelOf(name))
        emulation = if (detected.model() == StarPrinterModel.Unknown) StarPrinterEmulation.Unknown else StarPrinterEmulation.StarPRNT
    }

    fun modelDetectionInformation(): ModelDetectionInformation = detected

    fun emulation(): StarPrinterEmulation = emulation
}

object PrinterSpecFactory {
    fun create(port: RawPort, context: Context): PrinterSpec = PrinterSpec(port)
}
