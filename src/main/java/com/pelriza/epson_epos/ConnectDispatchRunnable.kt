/*
 * Runs one static EpsonEposPlugin operation, chosen by action, on whatever thread executes this
 * Runnable. It passes the holder, plugin and Flutter result through unchanged.
 */
package com.pelriza.epson_epos

import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.internal.Ref

class ConnectDispatchRunnable(
    private final val holder: Ref.ObjectRef<*>,
    private final val plugin: EpsonEposPlugin,
    private final val result: MethodChannel.Result,
    private final val action: Int
) : Runnable {
    override fun run() {
        // Action 0 selects network, 1 Bluetooth and 2 MAC; every other value, including negatives,
        // falls through to handlePrinterTask.
        if(action == 0){
            EpsonEposPlugin.connectNetworkPrinter(holder, plugin, result);
        }else if(action == 1){
            EpsonEposPlugin.connectBluetoothPrinter(holder, plugin, result);
        } else if(action == 2){
            EpsonEposPlugin.connectMacPrinter(holder, plugin, result);
        } else {
            EpsonEposPlugin.handlePrinterTask(holder, plugin, result);
        }
    }
}
