/*
 * Stand-in for the StarIO10 SDK's connection identifier (a printer's LAN MAC and IP addresses,
 * Bluetooth address and USB serial number, each "Unavailable__DefinedByStar" where the printer has
 * none) and its store, which keeps identifiers in the app's preferences so that a printer opened on
 * one interface is found again on another.
 */
package com.starmicronics.stario10.internal.autoswitchinterface

import android.content.Context
import com.starmicronics.stario10.InterfaceType
import com.starmicronics.stario10.internal.printerport.PrinterPort
import com.starmicronics.stario10.internal.util.AddressUtil

private const val UNAVAILABLE = "Unavailable__DefinedByStar"
private val IPV4 = Regex("\\d{1,3}(\\.\\d{1,3}){3}")

class ConnectionIdentifier {
    internal var parts = arrayOfNulls<String>(4)
    internal var originalIdentifier: String? = null

    fun setLanAddress(address: String) {
        if (IPV4.matches(address.trim())) parts[1] = address.trim() else parts[0] = address
    }

    fun setBluetoothAddress(address: String) { parts[2] = address }
    fun setUsbSerialNumber(serialNumber: String) { parts[3] = serialNumber }
    fun setOriginalIdentifier(identifier: String) { originalIdentifier = identifier }

    fun normalize() {
        parts = parts.mapIndexed { i, part -> if (part == null || part == UNAVAILABLE || i == 1) part else AddressUtil.normalize(part) }
            .toTypedArray()
    }

    fun isValid(): Boolean = parts.all { it != null }

    fun lanMacAddress(): String? = parts[0]
    fun lanIpAddress(): String? = parts[1]
    fun bluetoothAddress(): String? = parts[2]
    fun usbSerialNumber(): String? = parts[3]
}

object ConnectionIdentifierStore {
    private const val PREFERENCES = "StarIO10ConnectionIdentifiers"

    /** What the opened port tells of the printer: its address on this interface, the others unavailable. */
    fun read(printerPort: PrinterPort, timeout: Int): ConnectionIdentifier = ConnectionIdentifier().apply {
        val rawPort = printerPort.rawPort()
        parts = arrayOf<String?>(UNAVAILABLE, UNAVAILABLE, UNAVAILABLE, UNAVAILABLE)
        when (rawPort.interfaceType()) {
            InterfaceType.Usb -> setUsbSerialNumber(rawPort.address())
            InterfaceType.Bluetooth, InterfaceType.BluetoothLE -> setBluetoothAddress(rawPort.address())
            InterfaceType.Lan -> setLanAddress(rawPort.address())
        }
        normalize()
    }

    fun save(identifier: ConnectionIdentifier, context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(identifier.originalIdentifier ?: identifier.parts.joinToString(), identifier.parts.joinToString("\n"))
            .apply()
    }

    /** The stored identifier sharing a known address with the one given, or null. */
    fun load(identifier: ConnectionIdentifier, context: Context): ConnectionIdentifier? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).all.entries.firstNotNullOfOrNull { (original, value) ->
            val parts = (value as String).split("\n").map { it.takeIf { p -> p != "null" } }
            val matches = parts.indices.any { i -> parts[i] != null && parts[i] != UNAVAILABLE && parts[i] == identifier.parts[i] }
            if (matches) ConnectionIdentifier().also { it.parts = parts.toTypedArray(); it.originalIdentifier = original } else null
        }
}
