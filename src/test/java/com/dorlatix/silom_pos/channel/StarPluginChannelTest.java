/*
 * Tests the printer plugin channel through Flutter's binary messenger, with a USB device attached
 * through StandInStarPrinters under a fixed serial. host() sends calls to the host API by channel
 * name. Messages the plugin sends back to Dart are caught by handlers registered in plugIn() and
 * kept as event strings. await() pumps the main looper until an expected event appears. The tests
 * cover discovery, connecting, printing an image and opening the drawer, a failed connect, and
 * status from paper empty and disconnect. They also cover reconnecting and a failing drawer.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.starmicronics.stario10.InterfaceType;
import com.starmicronics.stario10.internal.rawport.StandInStarPrinters;

import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StarPluginChannelTest extends ChannelTestBase {
    /**
     * Channel name prefixes: HOST for calls into the plugin and DART for messages the plugin sends
     * back. The method name is appended to either.
     */
    private static final String HOST = "dev.flutter.pigeon.starxpand_sdk_wrapper.StarHostApi.";
    private static final String DART = "dev.flutter.pigeon.starxpand_sdk_wrapper.StarFlutterApi.";
    private static final String SERIAL = "2581S0001";
    /**
     * The test thread reads this list while handlers may be adding to it, so a
     * CopyOnWriteArrayList keeps contains and toString from failing on concurrent adds.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private StandInStarPrinters.Device printer;

    @Before
    public void plugIn() {
        printer = StandInStarPrinters.INSTANCE.attach(InterfaceType.Usb, SERIAL, "TSP100IV");
        for (String method : List.of("onDeviceFound", "onDiscoveryDone", "onStatus", "onConnectionComplete")) {
            // Each handler records the method name and the decoded message, then replies with an
            // empty list so the plugin's outgoing call completes.
            messenger.setDartMessageHandler(DART + method, (message, reply) -> {
                events.add(method + " " + message);
                reply.reply(new ArrayList<>());
            });
        }
    }

    @After
    public void unplug() {
        host("disconnect");
        StandInStarPrinters.INSTANCE.detach(printer);
    }

    /**
     * Wraps the arguments in a MethodCall list and returns the first element of the reply list.
     * The reply must be set before handleMessageFromDart returns; otherwise reply.get() is null
     * and the cast fails.
     */
    private Object host(String method, Object... arguments) {
        AtomicReference<Object> reply = new AtomicReference<>();
        messenger.handleMessageFromDart(HOST + method, new MethodCall("call", Arrays.asList(arguments)), reply::set);
        return ((List<?>) reply.get()).get(0);
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 10 ms in each, so it waits about
     * five seconds at most. The final assertion prints every event seen if the condition never
     * became true.
     */
    private void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    @Test
    public void discoversConnectsPrintsImageAndOpensDrawer() {
        // The found device is expected to be reported with its serial, the code 2 and its model
        // name.
        host("startDiscovery", Arrays.asList(List.of(2), 100));
        await(() -> events.contains("onDiscoveryDone null"));
        assertTrue(events.contains("onDeviceFound [[" + SERIAL + ", 2, TSP100IV]]"));

        assertEquals(true, host("connect", Arrays.asList(SERIAL, 2, false)));
        await(() -> events.contains("onStatus [[true, false, false, hasError : false, coverOpen : false, paperEmpty : false]]"));
        // onConnectionComplete is expected second to last, just before the status event awaited
        // above.
        assertEquals("onConnectionComplete [true]", events.get(events.size() - 2));

        // Printing the 16 by 2 image with the argument 16 is expected to produce one cut and
        // exactly the bytes below.
        assertEquals(true, host("printImage", Arrays.asList(halfBlackPng(), 16)));
        await(() -> printer.getCuts() == 1);
        assertArrayEquals(new byte[] {0x1B, 0x1D, 'S', 1, 2, 0, 2, 0, 0, (byte) 0xFF, 0, (byte) 0xFF, 0},
                printer.getPrinted().toByteArray());

        assertEquals(true, host("openCashDrawer"));
        await(() -> printer.getDrawerOpenings().equals(List.of(1)));
    }

    @Test
    public void unknownPrinterFailsAndMonitorReportsPaperEmpty() {
        // An unknown serial makes connect report false through onConnectionComplete.
        host("connect", Arrays.asList("2581S9999", 2, true));
        await(() -> events.contains("onConnectionComplete [false]"));

        host("connect", Arrays.asList(SERIAL, 2, true));
        await(() -> events.contains("onConnectionComplete [true]"));
        // Setting paper empty on the device is expected to push a status event, and getStatus is
        // expected to return the same four values.
        printer.setPaperEmpty(true);
        await(() -> events.contains("onStatus [[false, false, true, Paper empty]]"));
        assertEquals(List.of(false, false, true, "Paper empty"), host("getStatus"));

        // A print sent while paper is empty is expected to output nothing and make no cut, as the
        // last line checks after disconnect.
        host("printImage", Arrays.asList(halfBlackPng(), 16));
        host("disconnect");
        await(() -> events.contains("onStatus [[false, false, false, Disconnected]]"));
        assertEquals(0, printer.getPrinted().size() + printer.getCuts());
    }

    @Test
    public void reconnectReleasesThePortAndAFailedDrawerIsReportedNotThrown() {
        // The default uncaught-exception handler is swapped for one that collects errors, so a
        // failure thrown on another thread lands in uncaught. The finally block restores the old
        // handler.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            host("connect", Arrays.asList(SERIAL, 2, false));
            await(() -> events.contains("onConnectionComplete [true]"));
            host("connect", Arrays.asList(SERIAL, 2, false));
            // Waits until onConnectionComplete [true] appears twice, which shows as its first and
            // last index differing.
            await(() -> events.indexOf("onConnectionComplete [true]") != events.lastIndexOf("onConnectionComplete [true]"));
            // Opening the drawer while paper is empty is expected to end in a status event whose
            // first three flags are false, with no exception reaching the collector.
            printer.setPaperEmpty(true);
            host("openCashDrawer");
            await(() -> events.get(events.size() - 1).startsWith("onStatus [[false, false, false, "));
            assertEquals(List.of(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** 16 by 2 dots, the left half black. */
    private static List<Integer> halfBlackPng() {
        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 8; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        List<Integer> bytes = new ArrayList<>();
        for (byte b : png.toByteArray()) {
            // b & 0xFF turns each signed byte into a value from 0 to 255, so the list holds
            // unsigned byte values.
            bytes.add(b & 0xFF);
        }
        return bytes;
    }
}
