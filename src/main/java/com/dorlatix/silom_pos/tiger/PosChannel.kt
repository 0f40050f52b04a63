/*
 * Connects Flutter platform channels to a PosService for a scale, a printer and a cash drawer.
 * bind installs two method-call handlers and four event-stream handlers. Each stream's onListen
 * gives posService a listener, and onCancel clears it by passing null. Every event from posService
 * is posted through mainHandler before it reaches the EventSink. Incoming calls are routed by
 * method name, and unknown names get notImplemented.
 */
package com.dorlatix.silom_pos.tiger

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PosChannel(private val posService: PosService) {
    /**
     * Handler on the main looper. Listener callbacks hop through it so that EventSink.success runs
     * on the main thread, which Flutter's platform channels expect.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Must be called before Dart uses these channels. Each set call replaces any handler already
     * on that channel, so calling bind again rebinds every channel to this instance.
     */
    fun bind(
        scaleMethodChannel: MethodChannel,
        scaleEventChannel: EventChannel,
        scaleBytesEventChannel: EventChannel,
        scaleStatusEventChannel: EventChannel,
        printerMethodChannel: MethodChannel,
        printerStatusEventChannel: EventChannel,
    ) {
        scaleMethodChannel.setMethodCallHandler { call, result ->
            handleScaleMethod(call, result)
        }

        scaleEventChannel.setStreamHandler(
            object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                    // Each event becomes a map with fixed string keys that the Dart side reads.
                    // Renaming a key silently breaks decoding there.
                    posService.setScaleListener { event ->
                        mainHandler.post {
                            eventSink.success(
                                mapOf(
                                    "connected" to event.connected,
                                    "weight" to event.weight,
                                    "stable" to event.stable,
                                    "tare" to event.tare,
                                )
                            )
                        }
                    }
                }

                override fun onCancel(arguments: Any?) {
                    // Clearing the listener stops events from being posted to a sink that Dart has
                    // cancelled.
                    posService.setScaleListener(null)
                }
            }
        )

        scaleBytesEventChannel.setStreamHandler(
            object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                    // The raw scale bytes are forwarded as they are, with no map wrapper.
                    posService.setScaleRawListener { bytes ->
                        mainHandler.post { eventSink.success(bytes) }
                    }
                }

                override fun onCancel(arguments: Any?) {
                    posService.setScaleRawListener(null)
                }
            }
        )

        scaleStatusEventChannel.setStreamHandler(
            object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                    posService.setStatusListener { event ->
                        mainHandler.post {
                            eventSink.success(
                                mapOf(
                                    "type" to event.type,
                                    "status" to event.status,
                                )
                            )
                        }
                    }
                }

                override fun onCancel(arguments: Any?) {
                    posService.setStatusListener(null)
                }
            }
        )

        printerMethodChannel.setMethodCallHandler { call, result ->
            handlePrinterMethod(call, result)
        }

        printerStatusEventChannel.setStreamHandler(
            object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
                    posService.setPrinterStatusListener { event ->
                        mainHandler.post {
                            eventSink.success(
                                mapOf(
                                    "connected" to event.connected,
                                    "ready" to event.ready,
                                    "noPaper" to event.noPaper,
                                    "lidOpen" to event.lidOpen,
                                    "overHeat" to event.overHeat,
                                )
                            )
                        }
                    }
                }

                override fun onCancel(arguments: Any?) {
                    posService.setPrinterStatusListener(null)
                }
            }
        )
    }

    /**
     * Service calls that return nothing are answered with true. That answer only confirms the
     * request was passed on, not that the device acted on it.
     */
    private fun handleScaleMethod(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "connectScale" -> {
                posService.connectScale()
                result.success(true)
            }

            "isConnectScale" -> {
                result.success(posService.isConnectScale())
            }

            "disconnectScale" -> {
                // Dart must send a map with a Boolean under "force". Otherwise one of these casts
                // throws and the call does not reach posService.
                val arguments = call.arguments as HashMap<*, *>
                val force = arguments["force"] as Boolean
                posService.disconnectScale(force)
                result.success(true)
            }

            "getWeightOnce" -> {
                posService.getWeightOnce()
                result.success(true)
            }

            "zero" -> {
                posService.zero()
                result.success(true)
            }

            "tare" -> {
                posService.tare()
                result.success(true)
            }

            "drawer" -> {
                // The scale channel's "drawer" uses openSerialDrawer, while the printer channel's
                // "drawer" uses openDrawer. The two names map to different service methods.
                result.success(posService.openSerialDrawer())
            }

            else -> result.notImplemented()
        }
    }

    private fun handlePrinterMethod(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "connectUsbPrinter" -> {
                // Dart ints can arrive as Integer or Long, so each value is read as Number and
                // narrowed: vendorId 1155 becomes Int 1155. A missing key makes !! throw.
                val vendorId = call.argument<Number>("vendorId")!!.toInt()
                val productId = call.argument<Number>("productId")!!.toInt()
                // A null lookup is turned into a USB_NOT_FOUND error whose message includes both
                // ids, so Dart can tell which device was missing.
                val udevice = posService.findUsbDevice(vendorId, productId)
                if (udevice != null) {
                    Log.i("TAG Tiger", "device found ${udevice.deviceId} - ${udevice.deviceName}")
                    posService.connectUsbPrinter(udevice)
                    result.success(true)
                } else {
                    result.error(
                        "USB_NOT_FOUND",
                        "Printer not found (vendorId=$vendorId productId=$productId)",
                        null,
                    )
                }
            }

            "print" -> {
                // "print" expects a map with the bytes under "bytes". "printImage" below expects
                // the whole argument to be a bare ByteArray, so the two calls need differently
                // shaped arguments.
                val data = call.argument<ByteArray>("bytes")!!
                posService.print(data)
                result.success(true)
            }

            "printImage" -> {
                val data = call.arguments as ByteArray

                // Whatever printImage returns is passed back to Dart unchanged.
                val resultMsg = posService.printImage(data)
                result.success(resultMsg)
            }

            "drawer" -> {
                val resultMsg = posService.openDrawer()
                // The drawer result is logged and then returned as it is.
                Log.d("Drawer", resultMsg.toString())
                result.success(resultMsg)
            }

            else -> result.notImplemented()
        }
    }
}
