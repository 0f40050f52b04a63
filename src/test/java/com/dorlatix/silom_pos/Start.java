/*
 * The README's start command: plays the host's part. It boots MyMultiDexApplication and
 * MainActivity under Robolectric with the Flutter stand-in, then reads lines
 * "channel method json-arguments" from the file named as the first argument (standard input
 * without one), sends each through the engine's messenger to the handler registered on that
 * channel, and prints the answer. A channel named without '/' or '.' gets "com.dorlatix.silom_pos/".
 * "listen CHANNEL" subscribes to an event channel, or to a channel that a plugin sends to Dart on;
 * what arrives prints as it comes. "wait MS" moves the main looper's clock on by MS milliseconds,
 * running what was posted for then, and lets answers that come later arrive. The stand-in USB receipt printer is plugged in at the start, as the
 * Tiger POS terminal has it attached, and so is a stand-in Star printer on USB.
 */
package com.dorlatix.silom_pos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import com.starmicronics.stario10.InterfaceType;
import com.starmicronics.stario10.internal.rawport.StandInStarPrinters;

import unnamed.StandInDevices;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The USB serial number of the stand-in Star printer. */
    public static final String STAR_SERIAL_NUMBER = "2581S0001";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static void main(String[] args) {
        // A system property, as the test runs in Robolectric's own class loader.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.calls", args[0]);
        }
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor messenger = activity.getFlutterEngine().getDartExecutor();
        plugInStandInPrinter(activity);
        StandInStarPrinters.INSTANCE.attach(InterfaceType.Usb, STAR_SERIAL_NUMBER, "TSP100IV");
        String input = System.getProperty("start.calls");
        try (Reader reader = input == null ? new InputStreamReader(System.in) : new FileReader(input);
             BufferedReader lines = new BufferedReader(reader)) {
            String line;
            while ((line = lines.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                System.out.println(answer(messenger, line));
                System.out.flush();
            }
        }
    }

    /** Attaches the stand-in USB receipt printer (stubs/unnamed/StandInDevices.kt), permission granted. */
    public static void plugInStandInPrinter(Context context) {
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/002", StandInDevices.PRINTER_VENDOR_ID,
                StandInDevices.PRINTER_PRODUCT_ID, 7, 1, 2, "Tiger", "Receipt printer", "1.0",
                new UsbConfiguration[0], "0001", false, false, false, false, false)
                .build(new android.hardware.usb.IUsbSerialReader.Default());
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
    }

    /** Sends one line and returns the printed answer. */
    static String answer(DartExecutor messenger, String line) throws InterruptedException {
        String[] parts = line.split("\\s+", 3);
        String channel = named(parts[0]);
        if (parts[0].equals("wait") && parts.length > 1) {
            // The main looper's clock moves by MS, in steps, while worker threads get the same real time.
            long ms = Long.parseLong(parts[1]);
            for (long done = 0; done < ms; done += 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - done)));
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return "waited " + parts[1] + " ms";
        }
        if (parts[0].equals("listen") && parts.length > 1) {
            String events = named(parts[1]);
            if (!events.contains("/")) {
                messenger.setDartMessageHandler(events, (message, reply) -> {
                    System.out.println("event " + events + " " + GSON.toJson(toJson(message)));
                    reply.reply(new ArrayList<>());
                });
                return "listening";
            }
            messenger.setDartMessageHandler(events, (message, reply) ->
                    System.out.println("event " + events + " " + envelope(message)));
            return send(messenger, events, new MethodCall("listen", null));
        }
        Object arguments = parts.length > 2 ? fromJson(JsonParser.parseString(parts[2])) : null;
        return send(messenger, channel, new MethodCall(parts.length > 1 ? parts[1] : "", arguments));
    }

    static String named(String channel) {
        return channel.contains("/") || channel.contains(".") ? channel : MainActivity.CHANNEL_PREFIX + channel;
    }

    static String send(DartExecutor messenger, String channel, MethodCall call) throws InterruptedException {
        AtomicReference<Object[]> reply = new AtomicReference<>();
        boolean handled = messenger.handleMessageFromDart(channel, call, r -> reply.set(new Object[] {r}));
        if (!handled) {
            return "no handler on " + channel;
        }
        // Handlers may answer later from the main looper or a worker thread.
        for (int i = 0; i < 500 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (reply.get() == null) {
                Thread.sleep(10);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get() == null ? "no answer" : envelope(reply.get()[0]);
    }

    static String envelope(Object reply) {
        if (reply == null) {
            return "not implemented";
        }
        List<?> list = (List<?>) reply;
        if (list.size() == 1) {
            return "success " + GSON.toJson(toJson(list.get(0)));
        }
        return "error " + GSON.toJson(toJson(list));
    }

    /** Numbers as Flutter's standard codec gives them: Integer, Long when larger, Double. */
    static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> list.add(fromJson(x)));
            return list;
        }
        if (e.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> map.put(x.getKey(), fromJson(x.getValue())));
            return map;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        if (e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("base64:") ? Base64.decode(s.substring(7), Base64.NO_WRAP) : s;
        }
        String n = e.getAsString();
        if (n.contains(".") || n.contains("e") || n.contains("E")) {
            return e.getAsDouble();
        }
        long l = e.getAsLong();
        return l == (int) l ? (Object) (int) l : (Object) l;
    }

    static Object toJson(Object o) {
        if (o instanceof byte[]) {
            return "base64:" + Base64.encodeToString((byte[]) o, Base64.NO_WRAP);
        }
        if (o instanceof Map) {
            Map<String, Object> map = new java.util.TreeMap<>();
            ((Map<?, ?>) o).forEach((k, v) -> map.put(String.valueOf(k), toJson(v)));
            return map;
        }
        if (o instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) o).forEach(x -> list.add(toJson(x)));
            return list;
        }
        return o;
    }
}
