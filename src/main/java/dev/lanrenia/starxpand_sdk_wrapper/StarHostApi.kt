/*
 * The plugin's channel API. StarHostApi is what the Dart side calls: setUp registers one method
 * channel per method on the messenger, named "dev.flutter.pigeon.starxpand_sdk_wrapper.StarHostApi.<method>",
 * and hands each call to the api; setUp with a null api removes the handlers. Arguments come as the
 * list of the method's parameters, each request in its positional list form with interface types
 * as their raw integers; the answer is the return value (Status as its list), and an exception
 * becomes an error reply. StarFlutterApi is what the plugin sends back to Dart on
 * "dev.flutter.pigeon.starxpand_sdk_wrapper.StarFlutterApi.<method>", with the arguments as a list.
 */
package dev.lanrenia.starxpand_sdk_wrapper

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

interface StarHostApi {
    fun startDiscovery(opts: DiscoverOptions)
    fun stopDiscovery()
    fun connect(req: ConnectRequest): Boolean
    fun disconnect()
    fun getStatus(): Status
    fun printImage(req: ImageRequest): Boolean
    fun openCashDrawer(): Boolean

    companion object {
        const val PREFIX = "dev.flutter.pigeon.starxpand_sdk_wrapper.StarHostApi."

        fun setUp(binaryMessenger: BinaryMessenger, api: StarHostApi?, messageChannelSuffix: String = "") {
            val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            val handlers: Map<String, (List<Any?>) -> Any?> = if (api == null) emptyMap() else mapOf(
                "startDiscovery" to { args -> api.startDiscovery(readDiscoverOptions(args[0] as List<Any?>)) },
                "stopDiscovery" to { _ -> api.stopDiscovery() },
                "connect" to { args -> api.connect(readConnectRequest(args[0] as List<Any?>)) },
                "disconnect" to { _ -> api.disconnect() },
                "getStatus" to { _ -> api.getStatus().toList() },
                "printImage" to { args -> api.printImage(readImageRequest(args[0] as List<Any?>)) },
                "openCashDrawer" to { _ -> api.openCashDrawer() }
            )
            listOf("startDiscovery", "stopDiscovery", "connect", "disconnect", "getStatus", "printImage", "openCashDrawer").forEach { name ->
                val channel = MethodChannel(binaryMessenger, "$PREFIX$name$suffix")
                val handler = handlers[name]
                if (handler == null) {
                    channel.setMethodCallHandler(null)
                } else {
                    channel.setMethodCallHandler { call, result ->
                        try {
                            val answer = handler((call.arguments as List<Any?>?) ?: emptyList())
                            result.success(if (answer is Unit) null else answer)
                        } catch (e: FlutterError) {
                            result.error(e.code, e.message, e.details)
                        } catch (e: Throwable) {
                            result.error(e.javaClass.simpleName, e.toString(), null)
                        }
                    }
                }
            }
        }

        /** An interface type arrives as its raw integer (or already decoded). */
        private fun readInterface(value: Any?): InterfaceType? = when (value) {
            null -> null
            is InterfaceType -> value
            else -> InterfaceType.ofRaw((value as Number).toInt())
                ?: throw FlutterError("bad-argument", "Unknown interface type $value", null)
        }

        private fun readConnectRequest(list: List<Any?>): ConnectRequest =
            ConnectRequest.fromList(listOf(list[0], readInterface(list[1]), list[2]))

        private fun readDiscoverOptions(list: List<Any?>): DiscoverOptions =
            DiscoverOptions.fromList(listOf(
                (list[0] as List<Any?>?)?.map { readInterface(it) },
                (list[1] as Number?)?.toLong()
            ))

        private fun readImageRequest(list: List<Any?>): ImageRequest =
            ImageRequest.fromList(listOf(
                (list[0] as List<Any?>?)?.map { (it as Number?)?.toLong() },
                (list[1] as Number?)?.toLong()
            ))
    }
}

class StarFlutterApi(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
    companion object {
        const val PREFIX = "dev.flutter.pigeon.starxpand_sdk_wrapper.StarFlutterApi."
    }

    fun onDeviceFound(deviceArg: Device, callback: (Result<Unit>) -> Unit) =
        send("onDeviceFound", listOf(deviceArg.toList().let { listOf(it[0], (it[1] as InterfaceType?)?.raw, it[2]) }), callback)

    fun onDiscoveryDone(callback: (Result<Unit>) -> Unit) = send("onDiscoveryDone", null, callback)

    fun onStatus(statusArg: Status, callback: (Result<Unit>) -> Unit) =
        send("onStatus", listOf(statusArg.toList()), callback)

    fun onConnectionComplete(okArg: Boolean, callback: (Result<Unit>) -> Unit) =
        send("onConnectionComplete", listOf(okArg), callback)

    /** A reply of [code, message, details] is an error, a one-element or empty list success, anything else a lost connection. */
    private fun send(method: String, message: List<Any?>?, callback: (Result<Unit>) -> Unit) {
        val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channelName = "$PREFIX$method$suffix"
        binaryMessenger.send(channelName, message) { reply ->
            if (reply is List<*>) {
                if (reply.size > 1) {
                    callback(Result.failure(FlutterError(reply[0] as String, reply[1] as String?, reply[2])))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
            }
        }
    }
}
