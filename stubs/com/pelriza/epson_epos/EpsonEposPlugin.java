/*
 * Stand-in for the epson_epos Flutter plugin class EpsonEposPlugin, whose class body is not in this
 * tree: only the static entry points that ConnectDispatchRunnable calls. It acts as the printer end.
 * The holder carries the printer (an EpsonEposPrinterInfo, or its JSON); a connect succeeds when the
 * address its way needs (IP, Bluetooth or MAC) is present and then keeps the printer as connected;
 * handlePrinterTask succeeds only on a connected printer. Each answers the Flutter result with an
 * EpsonEposPrinterResult as JSON.
 */
package com.pelriza.epson_epos;

import com.google.gson.Gson;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Ref;

public class EpsonEposPlugin {
    private static final Set<String> connected = new HashSet<>();

    public static void connectNetworkPrinter(Ref.ObjectRef<?> holder, EpsonEposPlugin plugin, MethodChannel.Result result) {
        EpsonEposPrinterInfo info = printer(holder);
        connect(info == null ? null : info.getIpAddress(), "TCP:", result);
    }

    public static void connectBluetoothPrinter(Ref.ObjectRef<?> holder, EpsonEposPlugin plugin, MethodChannel.Result result) {
        EpsonEposPrinterInfo info = printer(holder);
        connect(info == null ? null : info.getBdAddress(), "BT:", result);
    }

    public static void connectMacPrinter(Ref.ObjectRef<?> holder, EpsonEposPlugin plugin, MethodChannel.Result result) {
        EpsonEposPrinterInfo info = printer(holder);
        connect(info == null ? null : info.getMacAddress(), "TCP:", result);
    }

    public static void handlePrinterTask(Ref.ObjectRef<?> holder, EpsonEposPlugin plugin, MethodChannel.Result result) {
        EpsonEposPrinterInfo info = printer(holder);
        String target = info == null ? null : info.getTarget();
        if (target != null && connected.contains(target)) {
            result.success(new EpsonEposPrinterResult("onPrint", true, "Printed", null).toJSON());
        } else {
            result.success(new EpsonEposPrinterResult("onPrint", false, "Printer is not connected", null).toJSON());
        }
    }

    private static void connect(String address, String prefix, MethodChannel.Result result) {
        if (address == null || address.isEmpty()) {
            result.success(new EpsonEposPrinterResult("onConnect", false, "No printer address", null).toJSON());
            return;
        }
        String target = prefix + address;
        connected.add(target);
        result.success(new EpsonEposPrinterResult("onConnect", true, "Connected", target).toJSON());
    }

    private static EpsonEposPrinterInfo printer(Ref.ObjectRef<?> holder) {
        Object element = holder.element;
        if (element instanceof EpsonEposPrinterInfo) {
            return (EpsonEposPrinterInfo) element;
        }
        if (element instanceof String) {
            return new Gson().fromJson((String) element, EpsonEposPrinterInfo.class);
        }
        return null;
    }
}
