/*
 * The hardware behind the StarIO10 stand-in: Star receipt printers (StarPRNT emulation) attached
 * to this machine's interfaces; the host plugs them in with attach. Each takes the bytes written
 * to it: BEL opens drawer 1 and SUB drawer 2, ESC d n cuts, ESC GS S prints a raster image,
 * ESC ACK SOH asks for the status frame and ESC # * LF NUL for the model and firmware; other bytes
 * are printed. It keeps what it printed and shows each job on standard output.
 */
package com.starmicronics.stario10.internal.rawport

import com.starmicronics.stario10.InterfaceType
import com.starmicronics.stario10.internal.util.AddressUtil
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

object StandInStarPrinters {
    private val devices = CopyOnWriteArrayList<Device>()

    fun attach(interfaceType: InterfaceType, identifier: String, modelName: String): Device =
        Device(interfaceType, identifier, modelName).also { devices.add(it) }

    fun detach(device: Device) {
        devices.remove(device)
    }

    fun find(interfaceType: InterfaceType, identifier: String): Device? = devices.firstOrNull {
        it.interfaceType == interfaceType && AddressUtil.normalize(it.identifier) == AddressUtil.normalize(identifier)
    }

    fun attached(interfaceTypes: List<InterfaceType>): List<Device> = devices.filter { it.interfaceType in interfaceTypes }

    class Device(val interfaceType: InterfaceType, val identifier: String, val modelName: String) {
        @Volatile var coverOpen = false
        @Volatile var paperEmpty = false
        /** Printed text and raster bytes, in order. */
        val printed = ByteArrayOutputStream()
        val drawerOpenings = mutableListOf<Int>()
        var cuts = 0
        private val answers = LinkedBlockingQueue<ByteArray>()

        @Synchronized
        fun take(data: ByteArray) {
            val job = ByteArrayOutputStream()
            var i = 0
            while (i < data.size) {
                val b = data[i].toInt() and 0xFF
                val next = data.getOrNull(i + 1)?.toInt()?.and(0xFF)
                when {
                    b == 0x07 || b == 0x1A -> {
                        drawerOpenings.add(if (b == 0x07) 1 else 2)
                        println("[stand-in Star printer $identifier] cash drawer ${drawerOpenings.last()} opened")
                        i += 1
                    }
                    b == 0x1B && next == 0x64 -> { cuts++; i += 3 }
                    b == 0x1B && next == 0x06 -> { answers.add(statusFrame()); i += 3 }
                    b == 0x1B && next == 0x23 -> { answers.add("$modelName Ver1.0\n\u0000".toByteArray()); i += 5 }
                    b == 0x1B && next == 0x1D && data.getOrNull(i + 2) == 0x53.toByte() -> {
                        val width = u16(data, i + 4)
                        val height = u16(data, i + 6)
                        val end = minOf(data.size, i + 9 + width * height)
                        job.write(data, i, end - i)
                        i = end
                    }
                    else -> { job.write(b); i += 1 }
                }
            }
            if (paperEmpty || coverOpen) {
                return
            }
            if (job.size() > 0) {
                printed.write(job.toByteArray())
                println("[stand-in Star printer $identifier] printed ${job.size()} bytes")
            }
        }

        fun answer(timeout: Int): ByteArray? = answers.poll(timeout.toLong(), TimeUnit.MILLISECONDS)

        /** Nine bytes as the printer's automatic status: cover open is bit 5 of byte 2, paper empty bit 3 of byte 5. */
        private fun statusFrame(): ByteArray = ByteArray(9).also {
            it[0] = 0x23
            it[2] = if (coverOpen) 0x20 else 0
            it[5] = if (paperEmpty) 0x08 else 0
        }

        private fun u16(data: ByteArray, at: Int): Int =
            (data.getOrNull(at)?.toInt()?.and(0xFF) ?: 0) or ((data.getOrNull(at + 1)?.toInt()?.and(0xFF) ?: 0) shl 8)
    }
}
