/*
 * Defines the fixed table of numbered error messages that the library reports, grouped by range:
 * 0–5 general, 1000s device, 2000s interface, 3000s spooler, 4000s security, 5000 JSON, 6000s
 * configuration, 7000s template printing and 8000s cloud. The companion turns a numeric code back
 * into its message text, falling back to the UnknownError text when no code matches. It also
 * builds a location string for unexpected-state errors from a stack frame that StackTraceLocator
 * finds.
 */
package com.starmicronics.stario10.internal

import com.starmicronics.stario10.internal.util.StackTraceLocator

/**
 * Each constant pairs a numeric code with its English text, and the codes listed here are all
 * distinct, so a lookup by code matches at most one constant.
 */
enum class StarIO10ErrorMessage(val code: Int, val message: String) {

    // General Errors
    UnknownError(0, "Unknown error."),
    LoadLibraryFailed(1, "Load library failed."),
    NotSupportedModel(2, "Not supported model."),
    InvalidIdentifier(3, "Invalid identifier."),
    AlreadyStarted(4, "Already started."),
    SpecifiedArgumentValueIsOutOfSpecification(5, "Specified argument value is out of specification."),

    // Device Errors
    DeviceHasError(1000, "Device has error."),
    PrinterIsHoldingPaper(1001, "Printer is holding paper."),
    PrintTimedOut(1002, "Print timed out."),
    DeviceNotFound(1003, "Device not found."),
    /**
     * This is the same kind of failure as DeviceNotFound but has its own code, and its text tells
     * the caller to close an opened instance before retrying.
     */
    DeviceNotFoundCallClose(
        1004,
        "Device not found. Connect the USB cable or turn on the device (if the StarPrinter instance has been opened, call the closeAsync method first), and try again."),
    AlreadyOpened(1005, "Already Opened."),
    OpenFailed(1006, "Open failed."),
    TheDeviceIsInUseByAnotherProcess(1007, "The device is in use by another process."),
    TheDeviceIsInUseByAnotherHost(1008, "The device is in use by another host."),
    BadResponseFromDevice(1009, "Bad response from device."),
    RequestTimedOut(1010, "Request timed out."),
    NotOpened(1011, "Not opened."),
    InitializeFailed(1012, "Initialize failed."),
    WriteFailed(1013, "Write failed."),
    ReadFailed(1014, "Read failed."),
    CloseFailed(1015, "Close failed."),
    DeviceIoControlFailed(1016, "Device IO Control failed."),

    // Interface Errors
    BluetoothUnavailable(2000, "Bluetooth unavailable."),
    NetworkUnavailable(2001, "Network unavailable."),
    UsbUnavailable(2002, "USB unavailable."),
    InterfaceIsNotSpecified(2003, "Interface is not specified."),
    NotSupportedInterface(2004, "Not supported interface."),

    // Spooler Errors
    SpoolerIsDisabled(3000, "Spooler is disabled."),
    SpoolerBufferIsNotEnough(3001, "Spooler buffer is not enough."),
    JobIdNotExist(3002, "Specified JobID does not exist."),

    // Security Errors
    InvalidPassword(4000, "Invalid password."),
    NeedToChangePassword(4001, "Need to change password."),

    // JSON Errors
    JsonFormatError(5000, "JSON format error."),

    // Star Configuration Errors
    StarConfigFormatError(6000, "Star Configuration format error."),
    StarConfigParameterError(6001, "Star Configuration parameter error."),
    StarConfigSpecifiedFileError(6002, "Star Configuration specified file error."),

    // Template Printing Mode Errors
    TemplatePrintInvalidJsonFormat(7000, "Field data is Invalid JSON format."),
    TemplatePrintInvalidNumberFormatSpecifier(7001, "Number format specifier is out of specification."),
    TemplatePrintDifferentArrayReplacingSpecifier(7002,
        "There are replacing specifiers that indicate different array field data."),
    TemplatePrintNonAsciiReplacingSpecifier(7003, "Replacing specifier contains Non-ASCII character."),

    // Cloud API Errors
    CouldNotConnectToServer(8000, "Could not connect to the Star Micronics cloud server."),
    ServerUrlError(8001, "The requested url may be incorrect."),
    ServerRequestParameterError(8002, "The requested parameters may be incorrect."),
    ServerAuthenticationError(8003, "Server authentication error.");

    /**
     * The companion is named, so callers can reach these helpers either as
     * StarIO10ErrorMessage.describeCaller() or through ErrorMessageLookup.
     */
    companion object ErrorMessageLookup {
        fun describeCaller(): String {
            // The locator gets this enum's class name and returns a nullable frame, and each field
            // read below has its own fallback for when no frame is found.
            val frame = StackTraceLocator.find(StarIO10ErrorMessage::class.java.name)

            val className = frame?.className ?: "Unknown"
            val method = frame?.methodName ?: "Unknown"
            val line = frame?.lineNumber ?: 0
            return ("Unexpected state at line $line of $className#$method.")
        }

        /**
         * The method scans the constants in declaration order and returns the message of the first
         * one whose code matches. An unmatched code such as 9999 yields "Unknown error.", which is
         * the same text as code 0.
         */
        fun getMessageForCode(messageId: Int): String {
            return values()
                .find { it.code == messageId }
                ?.message ?: UnknownError.message
        }
    }

}
