/*
 * Stand-in for the public types of the StarIO10 SDK (Star's printer SDK, served by no registry)
 * that StarPrinter and the Star plugin use: interfaces, connection settings, printer information
 * and status, delegates, error detail and exceptions, spool and configuration results, the setting
 * holder and the log header. Called members only.
 */
package com.starmicronics.stario10

import android.content.Context
import com.starmicronics.stario10.internal.autoswitchinterface.ConnectionIdentifier
import com.starmicronics.stario10.internal.printercontrol.PrinterControl
import com.starmicronics.stario10.internal.printerport.PrinterPort
import com.starmicronics.stario10.internal.printerspec.ModelDetectionInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

enum class InterfaceType { Lan, Bluetooth, BluetoothLE, Usb }

class StarConnectionSettings(val interfaceType: InterfaceType, val identifier: String) {
    var autoSwitchInterface: Boolean = false

    override fun toString() =
        "interfaceType : $interfaceType, identifier : $identifier, autoSwitchInterface : $autoSwitchInterface"
}

enum class StarPrinterModel { Unknown, TSP100IV, mC_Print3 }

enum class StarPrinterEmulation { Unknown, StarPRNT, StarLine, StarGraphic, StarDot, EscPos, EscPosMobile }

class StarPrinterInformation {
    var model: StarPrinterModel = StarPrinterModel.Unknown
    var emulation: StarPrinterEmulation = StarPrinterEmulation.Unknown
    var modelDetectionInformation: ModelDetectionInformation? = null
    var connectionIdentifier: ConnectionIdentifier = ConnectionIdentifier()

    override fun toString() = "model : $model, emulation : $emulation"
}

/** hasError is true while the cover is open or the paper is out. */
class StarPrinterStatus(val coverOpen: Boolean, val paperEmpty: Boolean) {
    val hasError: Boolean get() = coverOpen || paperEmpty

    override fun toString() = "hasError : $hasError, coverOpen : $coverOpen, paperEmpty : $paperEmpty"
}

abstract class PrinterDelegate {
    open fun onReady() {}
    open fun onError() {}
    open fun onPaperReady() {}
    open fun onPaperEmpty() {}
    open fun onCoverOpened() {}
}

abstract class DrawerDelegate

abstract class InputDeviceDelegate

abstract class DisplayDelegate

class StarIO10ErrorDetail {
    var autoSwitchInterfaceOpenErrors: Map<InterfaceType, StarIO10Exception?> = emptyMap()
}

enum class StarIO10ErrorCode { None }

open class StarIO10Exception(message: String, val errorCode: StarIO10ErrorCode = StarIO10ErrorCode.None) :
    Exception(message)

class StarIO10InvalidOperationException(message: String) : StarIO10Exception(message)
class StarIO10UnknownException(message: String) : StarIO10Exception(message)
class StarIO10UnsupportedModelException(message: String) : StarIO10Exception(message)
class StarIO10ArgumentException(message: String) : StarIO10Exception(message)
class StarIO10CommunicationException(message: String) : StarIO10Exception(message)
class StarIO10NotFoundException(message: String) : StarIO10Exception(message)
class StarIO10InUseException(message: String) : StarIO10Exception(message)

class StarSpoolJobStatus

class StarSpoolJobSettings

class StarConfigurationSetResult

/** The stand-in printer offers no setting function, so StarPrinter.getSetting answers null. */
class StarPrinterSetting(
    printerPort: PrinterPort,
    information: StarPrinterInformation,
    printerControl: PrinterControl,
    context: Context,
    scope: CoroutineScope,
    mutex: Mutex
) {
    fun existsAvailableFunction(): Boolean = false
}

object StarIO10Logger {
    internal var header: String = ""

    fun addStringToHeader(header: String) {
        this.header += header
    }
}
