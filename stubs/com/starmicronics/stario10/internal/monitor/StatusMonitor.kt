/*
 * Stand-in for the StarIO10 SDK's status monitor: once started, it reads the printer's status
 * every half second under the printer's mutex and tells the printer delegate what changed; a
 * communication error stops it and goes to the listener.
 */
package com.starmicronics.stario10.internal.monitor

import com.starmicronics.stario10.DisplayDelegate
import com.starmicronics.stario10.DrawerDelegate
import com.starmicronics.stario10.InputDeviceDelegate
import com.starmicronics.stario10.PrinterDelegate
import com.starmicronics.stario10.StarIO10Exception
import com.starmicronics.stario10.StarPrinterModel
import com.starmicronics.stario10.StarPrinterStatus
import com.starmicronics.stario10.internal.printerport.PrinterPort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

interface CommunicationErrorListener {
    fun onCommunicationError(exception: StarIO10Exception)
}

class StatusMonitor(private val mutex: Mutex) {
    private var printerDelegate: PrinterDelegate? = null
    private var drawerDelegate: DrawerDelegate? = null
    private var inputDeviceDelegate: InputDeviceDelegate? = null
    private var displayDelegate: DisplayDelegate? = null
    private var port: PrinterPort? = null
    private var listener: CommunicationErrorListener? = null
    private var model = StarPrinterModel.Unknown
    private var job: Job? = null

    fun setPrinterDelegate(delegate: PrinterDelegate?) { printerDelegate = delegate }
    fun setDrawerDelegate(delegate: DrawerDelegate?) { drawerDelegate = delegate }
    fun setInputDeviceDelegate(delegate: InputDeviceDelegate?) { inputDeviceDelegate = delegate }
    fun setDisplayDelegate(delegate: DisplayDelegate?) { displayDelegate = delegate }
    fun setPrinterPort(port: PrinterPort) { this.port = port }
    fun setListener(listener: CommunicationErrorListener) { this.listener = listener }
    fun setModel(model: StarPrinterModel) { this.model = model }

    fun start() {
        job = CoroutineScope(Dispatchers.IO).launch {
            var last: StarPrinterStatus? = null
            while (isActive) {
                val status = try {
                    mutex.withLock { port?.getStatus(STATUS_TIMEOUT) }
                } catch (e: StarIO10Exception) {
                    listener?.onCommunicationError(e)
                    break
                }
                if (status != null) {
                    report(last, status)
                    last = status
                }
                delay(INTERVAL)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    /**
     * Only error or ready, paper empty or ready, and cover opened are reported, and the drawer,
     * input device and display delegates are never called, unlike StarIO10, whose monitor also
     * reports a closed cover, paper near empty and those delegates' events.
     */
    private fun report(last: StarPrinterStatus?, now: StarPrinterStatus) {
        val delegate = printerDelegate ?: return
        if (last == null || last.hasError != now.hasError) {
            if (now.hasError) delegate.onError() else delegate.onReady()
        }
        if (now.paperEmpty && last?.paperEmpty != true) delegate.onPaperEmpty()
        if (!now.paperEmpty && last?.paperEmpty == true) delegate.onPaperReady()
        if (now.coverOpen && last?.coverOpen != true) delegate.onCoverOpened()
    }

    private companion object {
        const val INTERVAL = 500L
        const val STATUS_TIMEOUT = 2000
    }
}
