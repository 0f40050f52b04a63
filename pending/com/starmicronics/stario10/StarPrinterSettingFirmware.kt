/*
 * Reads a printer's firmware version over an open port, looks up the latest version and firmware
 * image from a firmware service, and sends that image to the printer through a model-specific
 * updater. Each public async method runs under the mutex passed to the constructor and checks its
 * preconditions before calling the private steps, so only one of them works on this object's state
 * at a time. checkVersions fills currentVersion, firmwareType and latestVersion in that order.
 * performUpdate reuses those values and runs checkVersions itself when they are not yet set.
 * Progress and errors of an update are reported to updateDelegate when one is set.
 */
package com.starmicronics.stario10

import android.content.Context
import com.starmicronics.stario10.internal.StarIO10ErrorMessage
import com.starmicronics.stario10.internal.commandparser.FirmwareTypeParser
import com.starmicronics.stario10.internal.commandparser.FirmwareVersionParser
import com.starmicronics.stario10.internal.commandparser.ProductInformationKey
import com.starmicronics.stario10.internal.commandparser.ProductInformationParser
import com.starmicronics.stario10.internal.log.InternalLogger
import com.starmicronics.stario10.internal.printercontrol.PrinterControl
import com.starmicronics.stario10.internal.printerport.PrinterPort
import com.starmicronics.stario10.internal.printerspec.FirmwareType
import com.starmicronics.stario10.internal.printerspec.PrinterSpecs
import com.starmicronics.stario10.internal.starprintersetting.starprintersettingfirmware.FirmwareService
import com.starmicronics.stario10.internal.starprintersetting.starprintersettingfirmware.FirmwareService.ResultCode
import com.starmicronics.stario10.internal.starprintersetting.starprintersettingfirmware.FirmwareDiagInfo
import com.starmicronics.stario10.internal.starprintersetting.starprintersettingfirmware.FirmwareDiagData
import com.starmicronics.stario10.internal.starprintersetting.starprintersettingfirmware.FirmwareVersion
import com.starmicronics.stario10.internal.starprintersetting.starprintersettingfirmware.firmwareupdater.FirmwareUpdater
import com.starmicronics.stario10.internal.starprintersetting.starprintersettingfirmware.firmwareupdater.FirmwareUpdaterFactory
import com.starmicronics.stario10.internal.util.NetworkMonitor
import com.starmicronics.stario10.internal.util.PrinterCommandExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Only library code can construct this class, because the constructor is internal. Construction
 * fails with StarIO10Exception for the TSP100LAN and TSP100ECO models.
 */
class StarPrinterSettingFirmware internal constructor(
    private val port: PrinterPort,
    private val information: StarPrinterInformation,
    private val printerControl: PrinterControl,
    private val context: Context,
    private val scope: CoroutineScope,
    private var mutex: Mutex,
) {
    /**
     * Holds the last version string read from the printer. It stays empty until one of the async
     * methods reads it, and an empty read makes checkVersions fail.
     */
    var currentVersion: String = ""
        internal set
    /**
     * Stays null until checkVersions succeeds in fetching versions from the firmware service.
     * While it is null, createDiagInfo sends an empty string in its place.
     */
    var latestVersion: String? = null
        internal set
    /**
     * Receives progress, error and transmit-complete callbacks during updateAsync. It may be null,
     * in which case notifications are skipped and nothing is logged.
     */
    var updateDelegate: FirmwareUpdateDelegate? = null

    /**
     * True only after every step of checkVersions has succeeded. It is reset at the start of each
     * check, so a failed check makes performUpdate check again.
     */
    private var versionsChecked = false

    /**
     * Timeout passed to every status request and command exchange on the port.
     */
    private val timeoutMillis = 5000
    /**
     * Set by determineFirmwareType and used as the key for both firmware-service requests and for
     * the diagnostic data.
     */
    private var firmwareType = FirmwareType.UNKNOWN

    /**
     * False when PrinterSpecs has no entry for the model.
     */
    val isUpdatable: Boolean

    /**
     * Created once per instance from the port, model and printerControl. It performs the actual
     * transfer of the firmware image.
     */
    private val updater: FirmwareUpdater

    init {
        val specs = PrinterSpecs.getSpec(information.model)
        isUpdatable = specs?.isFirmwareUpdatable() ?: false
        updater = FirmwareUpdaterFactory.create(
            port,
            information.model,
            printerControl,
        )
        // Runs after isUpdatable and updater are assigned, so for these two models the exception
        // ends construction before the object can be used.
        when (information.model) {
            StarPrinterModel.TSP100LAN,
            StarPrinterModel.TSP100ECO,
            -> {
                throw StarIO10Exception("")
            }
            else -> {}
        }
    }

    /**
     * Returns at once. Preconditions are checked inside the coroutine in this order: model
     * support, network availability, open port. Their exceptions surface when the Deferred is
     * awaited.
     */
    fun checkVersionsAsync(): Deferred<Unit> {
        InternalLogger.forTarget(this).log { InternalLogger.callerName() }

        return scope.async {
            // Serializes this call with every other call that locks the same mutex.
            mutex.withLock {
                if (!isUpdatable) {
                    val error = StarIO10UnsupportedModelException(
                        StarIO10ErrorMessage.NotSupportedModel.getMessage(),
                    )
                    InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
                    throw error
                }
                if (!NetworkMonitor.isNetworkAvailable()) {
                    val error = StarIO10IllegalHostDeviceStateException(
                        StarIO10ErrorMessage.NetworkUnavailable.getMessage(),
                        StarIO10ErrorCode.NetworkUnavailable,
                    )
                    InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
                    throw error
                }
                if (!port.isOpened()) {
                    val error = StarIO10InvalidOperationException(
                        StarIO10ErrorMessage.NotOpened.getMessage(),
                    )
                    InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
                    throw error
                }

                // Qualified so that the class's private method is called from inside the
                // coroutine's receiver scope.
                this@StarPrinterSettingFirmware.checkVersions()
            }
        }
    }

    /**
     * Needs only an open port, not network access or firmware-update support. It refreshes
     * currentVersion but leaves versionsChecked and latestVersion unchanged.
     */
    fun getCurrentVersionAsync(): Deferred<String> {
        InternalLogger.forTarget(this).log { InternalLogger.callerName() }

        return scope.async {
            mutex.withLock {
                if (!port.isOpened()) {
                    val error = StarIO10InvalidOperationException(
                        StarIO10ErrorMessage.NotOpened.getMessage(),
                    )
                    InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
                    throw error
                }

                currentVersion = readCurrentVersion()
                currentVersion
            }
        }
    }

    /**
     * Makes the same three checks as checkVersionsAsync before performUpdate, so a caller does not
     * have to call checkVersionsAsync first.
     */
    fun updateAsync(): Deferred<Unit> {
        InternalLogger.forTarget(this).log { InternalLogger.callerName() }

        return scope.async {
            mutex.withLock {
                if (!isUpdatable) {
                    val error = StarIO10UnsupportedModelException(
                        StarIO10ErrorMessage.NotSupportedModel.getMessage(),
                    )
                    InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
                    throw error
                }
                if (!NetworkMonitor.isNetworkAvailable()) {
                    val error = StarIO10IllegalHostDeviceStateException(
                        StarIO10ErrorMessage.NetworkUnavailable.getMessage(),
                        StarIO10ErrorCode.NetworkUnavailable,
                    )
                    InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
                    throw error
                }
                if (!port.isOpened()) {
                    val error = StarIO10InvalidOperationException(
                        StarIO10ErrorMessage.NotOpened.getMessage(),
                    )
                    InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
                    throw error
                }

                performUpdate()
            }
        }
    }

    /**
     * The order of steps matters: determineFirmwareType reads currentVersion for mPOP, and
     * fetchLatestVersion uses firmwareType.
     */
    private fun checkVersions() {
        versionsChecked = false

        currentVersion = readCurrentVersion()
        // An empty version string is treated as an unreadable reply from the printer.
        if (currentVersion.isEmpty()) {
            val error = StarIO10BadResponseException(
                StarIO10ErrorMessage.BadResponseFromDevice.getMessage(),
            )
            InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
            throw error
        }

        // Both firmware-service requests are keyed by firmwareType, so checking stops here on
        // UNKNOWN and versionsChecked stays false.
        firmwareType = determineFirmwareType()
        if (firmwareType == FirmwareType.UNKNOWN) {
            val error = StarIO10UnknownException(StarIO10ErrorMessage.notSpecified())
            InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
            throw error
        }

        latestVersion = fetchLatestVersion()
        // Reached only when no step above threw.
        versionsChecked = true
    }

    /**
     * Builds the diagnostic record that is uploaded before an update. It contains the firmware
     * type name, the status diagnostic code, the current and latest versions, and the product
     * serial number.
     */
    private fun createDiagInfo(): FirmwareDiagInfo {

        // This status request uses the same timeout as the command exchanges.
        val diagnosticInformationBlock =
            port.getStatus(timeoutMillis).detailInternal.diagnosticCode()

        ProductInformationParser().also {
            PrinterCommandExecutor.execute(port, it, timeoutMillis)
            // A missing serial number becomes an empty string, and any NUL characters in the reply
            // are removed.
            val serialNumber = it.find(
                ProductInformationKey.ProductSerialNumber,
            ).orEmpty().replace("\u0000", "")

            val fwDiagData = FirmwareDiagData(
                firmwareType.typeName(),
                diagnosticInformationBlock,
                currentVersion,
                latestVersion ?: "",
                serialNumber,
            )
            // This return exits createDiagInfo from inside the also block.
            return FirmwareDiagInfo(fwDiagData, context)
        }
    }

    /**
     * Maps the service result either to the firmware bytes or to a StarIO10Exception. Only Success
     * with non-null data returns; every other outcome is logged and thrown.
     */
    private fun fetchFirmwareData(): ByteArray {

        val (code, data) = FirmwareService.fetchFirmware(firmwareType)
        // The when is used as an expression, so every ResultCode must have a branch here. A new
        // code has to be mapped before this compiles.
        val error: StarIO10Exception = when (code) {
            ResultCode.Success -> {
                if (data != null) {
                    return data
                }
                // Success without data is still treated as a failure.
                StarIO10UnknownException(
                    StarIO10ErrorMessage.UnknownError.getMessage(),
                )
            }
            ResultCode.NetworkError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.CouldNotConnectToServer.getMessage(),
                    StarIO10ErrorCode.CouldNotConnectToServer,
                )
            ResultCode.CommunicationError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.ServerUrlError.getMessage(),
                    StarIO10ErrorCode.ServerUrlError,
                )
            ResultCode.RequestError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.ServerRequestParameterError.getMessage(),
                    StarIO10ErrorCode.ServerRequestParameterError,
                )
            ResultCode.AuthenticationError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.ServerAuthenticationError.getMessage(),
                    StarIO10ErrorCode.ServerAuthenticationError,
                )
        }
        InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
        throw error
    }

    /**
     * Takes the first entry of the returned version list as the latest version. An empty list on
     * Success is reported as an unknown error, and other result codes map to the same server
     * errors as in fetchFirmwareData.
     */
    private fun fetchLatestVersion(): String {
        val (code, versions) = FirmwareService.fetchVersions(firmwareType)
        val error: StarIO10Exception = when (code) {
            ResultCode.Success -> {
                if (versions.isNotEmpty()) {
                    return versions.first().version()
                }
                StarIO10UnknownException(
                    StarIO10ErrorMessage.UnknownError.getMessage(),
                )
            }
            ResultCode.NetworkError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.CouldNotConnectToServer.getMessage(),
                    StarIO10ErrorCode.CouldNotConnectToServer,
                )
            ResultCode.CommunicationError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.ServerUrlError.getMessage(),
                    StarIO10ErrorCode.ServerUrlError,
                )
            ResultCode.RequestError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.ServerRequestParameterError.getMessage(),
                    StarIO10ErrorCode.ServerRequestParameterError,
                )
            ResultCode.AuthenticationError ->
                StarIO10ServerCommunicationException(
                    StarIO10ErrorMessage.ServerAuthenticationError.getMessage(),
                    StarIO10ErrorCode.ServerAuthenticationError,
                )
        }
        InternalLogger.forTarget(this).log { InternalLogger.errorMessage(error) }
        throw error
    }

    /**
     * Sends the version query and returns the parser's string result. The caller decides whether
     * an empty result is an error.
     */
    private fun readCurrentVersion(): String {
        FirmwareVersionParser().let {
            PrinterCommandExecutor.execute(port, it, timeoutMillis)
            return it.stringResult()
        }
    }

    /**
     * Sends the firmware-type query only when the model's spec allows it. Otherwise the parser is
     * never executed, and FirmwareType.fromModel receives the unexecuted parser's firmwareTypeInfo
     * together with the model.
     */
    private fun determineFirmwareType(): FirmwareType {
        FirmwareTypeParser().let {
            val specs = PrinterSpecs.getSpec(information.model)
            if (specs != null) {
                if (specs.canQueryFirmwareType()) {
                    // mPOP firmware older than 4.0 is always POP10 and is not queried.
                    if (information.model == StarPrinterModel.mPOP) {
                        // Relies on currentVersion having been read already, as checkVersions does
                        // before it calls this method.
                        if (FirmwareVersion(currentVersion) < FirmwareVersion("4.0")) {
                            return FirmwareType.POP10
                        }
                    }
                    PrinterCommandExecutor.execute(port, it, timeoutMillis)
                }
            }
            return FirmwareType.fromModel(information.model, it.firmwareTypeInfo())
        }
    }

    /**
     * Runs the version check if needed, optionally uploads diagnostics, downloads the image and
     * hands it to the updater. Downloading is reported before the download and Transmitting before
     * the upload.
     */
    private fun performUpdate() {
        try {

            if (!versionsChecked) {
                checkVersions()
            }

            // The diagnostic upload happens before the download, and only when log collection and
            // upload is enabled.
            if (StarIO10DiagInfoUpload.isLogCollectAndUploadEnabled()) {
                uploadDiagInfo(createDiagInfo())
            }

            notifyProgress(FirmwareUpdateStep.Downloading)
            val data = fetchFirmwareData()

            notifyProgress(FirmwareUpdateStep.Transmitting)
            updater.upload(data)

            // Reported only after updater.upload returns without throwing.
            notifyTransmitComplete()
        } catch (e: StarIO10Exception) {
            // Only StarIO10Exception reaches the delegate. Any other exception type propagates
            // without an error callback.
            notifyError(e)
            // Rethrown so that the Deferred from updateAsync also completes with the error after
            // the delegate has been told.
            throw e
        }
    }

    private fun uploadDiagInfo(diagInfo: FirmwareDiagInfo) {
        FirmwareService.upload(diagInfo)
    }

    /**
     * Logs only when a delegate is set, so no step is logged when nobody is listening.
     */
    private fun notifyProgress(step: FirmwareUpdateStep) {
        if (updateDelegate != null) {
            InternalLogger.forTarget(this).log { InternalLogger.callerNameWithArgs(step) }
        }
        updateDelegate?.onFirmwareUpdateProgress(step)
    }

    /**
     * Uses the same pattern as notifyProgress: it logs and calls back only when a delegate is set.
     */
    private fun notifyError(error: StarIO10Exception) {
        if (updateDelegate != null) {
            InternalLogger.forTarget(this).log { InternalLogger.callerNameWithArgs(error) }
        }
        updateDelegate?.onFirmwareUpdateError(error)
    }

    /**
     * Called only after the whole image has been handed to the updater. It follows the same
     * delegate-present pattern as the other notifiers.
     */
    private fun notifyTransmitComplete() {
        if (updateDelegate != null) {
            InternalLogger.forTarget(this).log { InternalLogger.callerName() }
        }
        updateDelegate?.onFirmwareUpdateTransmitComplete()
    }
}
