/*
 * Stand-in for the StarIO10 SDK's printer control: prints on a printer without errors; the
 * stand-in printer has no spooler and no Star Configuration.
 */
package com.starmicronics.stario10.internal.printercontrol

import com.starmicronics.stario10.StarConfigurationSetResult
import com.starmicronics.stario10.StarIO10Exception
import com.starmicronics.stario10.StarIO10InvalidOperationException
import com.starmicronics.stario10.StarIO10UnsupportedModelException
import com.starmicronics.stario10.StarPrinterModel
import com.starmicronics.stario10.StarSpoolJobSettings
import com.starmicronics.stario10.StarSpoolJobStatus
import com.starmicronics.stario10.internal.StarIO10ErrorMessage
import com.starmicronics.stario10.internal.command.ConfigurationArea
import com.starmicronics.stario10.internal.printerport.PrinterPort
import com.starmicronics.stario10.internal.spooler.SpoolJobClientInformation

class PrinterControl(private val port: PrinterPort) {
    fun print(data: List<Byte>, timeout: Int) {
        if (port.getStatus(timeout).hasError) {
            throw StarIO10Exception(StarIO10ErrorMessage.DeviceHasError.message)
        }
        port.write(data.toByteArray())
    }

    fun spoolPrint(data: List<Byte>, settings: StarSpoolJobSettings, client: SpoolJobClientInformation, timeout: Int): Int =
        throw StarIO10InvalidOperationException(StarIO10ErrorMessage.SpoolerIsDisabled.message)

    fun getSpoolJobStatus(jobId: Int, timeout: Int): StarSpoolJobStatus =
        throw StarIO10InvalidOperationException(StarIO10ErrorMessage.SpoolerIsDisabled.message)

    fun getSpoolJobStatusList(size: Int, timeout: Int): List<StarSpoolJobStatus> =
        throw StarIO10InvalidOperationException(StarIO10ErrorMessage.SpoolerIsDisabled.message)

    fun getStarConfiguration(area: ConfigurationArea, password: String?, timeout: Int): String =
        throw StarIO10UnsupportedModelException(StarIO10ErrorMessage.NotSupportedModel.message)

    fun setStarConfiguration(config: String, timeout: Int): StarConfigurationSetResult =
        throw StarIO10UnsupportedModelException(StarIO10ErrorMessage.NotSupportedModel.message)
}

object PrinterControlFactory {
    fun create(port: PrinterPort, model: StarPrinterModel): PrinterControl = PrinterControl(port)
}
