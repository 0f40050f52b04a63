/*
 * Stand-in for the Tiger POS SDK's scale firmware update pieces (FirmwareUpdater, its listener,
 * FirmwareTimeoutRunnable and FirmwareCodes): the updater keeps a 128-byte circular receive buffer
 * that PosManager fills, finds frames in it, and sends the firmware packets one by one on the port,
 * telling the listener the progress. Nothing in the app's channels starts an update.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

interface FirmwareUpdateListener {
    fun onStart()
    fun onSuccess()
    fun onFailure(errorCode: String)
    fun onProgress(percentage: Int)
}

object FirmwareCodes {
    /** Frame starts that the scale board's boot loader answers with. */
    val frameMarkers: List<ByteArray> = listOf(byteArrayOf(3, -1))
}

class FirmwareUpdater(val context: Context, port: PosPort?, val listener: FirmwareUpdateListener) {
    val port: PosPort = port ?: throw IllegalStateException("scale port not connected")
    var packets: List<ByteArray> = emptyList()
    var frameMarkers: List<ByteArray> = emptyList()
    val buffer = ByteArray(128)
    var writeIndex = 0
    var errorCount = 0
    var bootAcked = false
    var step = 0
    val lock = Any()
    val handler = Handler(Looper.getMainLooper())

    companion object {
        var pendingState = 0
    }

    /** Index in the receive buffer where the pattern starts, -1 when absent or empty. */
    fun findFrame(pattern: ByteArray): Int {
        if (pattern.isEmpty()) return -1
        for (i in 0..writeIndex - pattern.size) {
            if ((pattern.indices).all { buffer[i + it] == pattern[it] }) return i
        }
        return -1
    }

    fun reset() {
        writeIndex = 0
        errorCount = 0
        buffer.fill(0)
    }

    fun sendNext() {
        if (step >= packets.size) {
            listener.onSuccess()
            return
        }
        port.write(packets[step++])
        listener.onProgress(step * 100 / packets.size)
    }
}

/** Fails the update when the boot loader has not answered after the given number of tries. */
class FirmwareTimeoutRunnable(private val updater: FirmwareUpdater, private val tries: Int) : Runnable {
    override fun run() {
        if (updater.bootAcked) return
        if (tries <= 0) {
            updater.listener.onFailure("timeout")
        } else {
            updater.handler.postDelayed(FirmwareTimeoutRunnable(updater, tries - 1), 1000)
        }
    }
}
