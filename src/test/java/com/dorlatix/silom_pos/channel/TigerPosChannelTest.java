package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dorlatix.silom_pos.MainActivity;
import com.dorlatix.silom_pos.Start;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.StandInPrinter;

public class TigerPosChannelTest extends ChannelTestBase {
    private static final Map<String, Object> PRINTER = Map.of("vendorId", 1155, "productId", 22304);

    @Before
    public void plugIn() {
        Start.plugInStandInPrinter(RuntimeEnvironment.getApplication());
    }

    private List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        // Keeps the first element of each message sent to the Dart side of the channel. The
        // handler is set before listen is called, so events sent after subscribing land in the
        // list.
        messenger.setDartMessageHandler(MainActivity.CHANNEL_PREFIX + channel,
                (message, reply) -> events.add(((List<?>) message).get(0)));
        call(channel, "listen", null);
        return events;
    }

    private Object last(List<Object> events) {
        // Runs pending main-looper tasks so events posted by the native side are delivered before
        // reading; an empty list throws.
        shadowOf(Looper.getMainLooper()).idle();
        return events.get(events.size() - 1);
    }

    @Test
    public void scaleWeighsTaresZeroesAndOpensDrawer() {
        List<Object> status = listen("TigerScaleStatus");
        List<Object> weights = listen("TigerScaleEvent");
        assertFalse((Boolean) call("TigerScale", "isConnectScale", null));
        call("TigerScale", "connectScale", null);
        assertEquals(Map.of("type", "scale", "status", "connected"), last(status));
        assertTrue((Boolean) call("TigerScale", "isConnectScale", null));
        call("TigerScale", "zero", null);
        call("TigerScale", "getWeightOnce", null);
        // After zero, an empty reading is 0.0, stable, with no tare.
        assertEquals(Map.of("connected", true, "weight", 0.0, "stable", true, "tare", 0.0), last(weights));
        unnamed.StandInScale.INSTANCE.setLoad(1500);
        call("TigerScale", "getWeightOnce", null);
        assertEquals(0.25, ((Map<?, ?>) last(weights)).get("weight"));
        // Taring at 0.25 moves that value into tare and reads 0.0 net. Lowering the load to 1250
        // then reads -0.25, so weights are net of tare and can go negative.
        call("TigerScale", "tare", null);
        call("TigerScale", "getWeightOnce", null);
        assertEquals(Map.of("connected", true, "weight", 0.0, "stable", true, "tare", 0.25), last(weights));
        unnamed.StandInScale.INSTANCE.setLoad(1250);
        call("TigerScale", "getWeightOnce", null);
        assertEquals(-0.25, ((Map<?, ?>) last(weights)).get("weight"));
        int drawer = unnamed.StandInScale.INSTANCE.getDrawerOpenings();
        assertTrue((Boolean) call("TigerScale", "drawer", null));
        assertEquals(drawer + 1, unnamed.StandInScale.INSTANCE.getDrawerOpenings());
        call("TigerScale", "disconnectScale", new java.util.HashMap<>(Map.of("force", true)));
        assertEquals(Map.of("type", "scale", "status", "disconnected"), last(status));
        assertFalse((Boolean) call("TigerScale", "isConnectScale", null));
        // A method the channel does not know yields a null reply.
        assertNull(reply("TigerScale", "noSuchMethod", null));
    }

    @Test
    public void printerPrintsTextAndImageAndOpensDrawer() {
        List<Object> status = listen("TigerPrinterStatus");
        // A failed connect replies with USB_NOT_FOUND as the first element instead of a success
        // value.
        assertEquals("USB_NOT_FOUND", reply("TigerPrinter", "connectUsbPrinter", Map.of("vendorId", 1, "productId", 2)).get(0));
        assertTrue((Boolean) call("TigerPrinter", "connectUsbPrinter", PRINTER));
        assertEquals(true, ((Map<?, ?>) last(status)).get("connected"));
        byte[] text = {0x1B, 0x40, 'H', 'i', '\n'};
        call("TigerPrinter", "print", Map.of("bytes", text));
        assertArrayEquals(text, StandInPrinter.INSTANCE.getPrinted().get(StandInPrinter.INSTANCE.getPrinted().size() - 1));
        assertEquals(true, ((Map<?, ?>) last(status)).get("ready"));

        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 2; y++) {
                // The left half is black in both rows; the right half is white in row 0 and
                // transparent in row 1.
                bitmap.setPixel(x, y, x < 8 ? Color.BLACK : y == 0 ? Color.WHITE : Color.TRANSPARENT);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue((Boolean) call("TigerPrinter", "printImage", png.toByteArray()));
        // Both rows end with the same bytes although their right halves differ (white versus
        // transparent), so transparent pixels print like white.
        assertArrayEquals(new byte[] {0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, (byte) 0xFF, 0, (byte) 0xFF, 0},
                StandInPrinter.INSTANCE.getPrinted().get(StandInPrinter.INSTANCE.getPrinted().size() - 1));

        int drawer = StandInPrinter.INSTANCE.getDrawerOpenings();
        assertTrue((Boolean) call("TigerPrinter", "drawer", null));
        assertEquals(drawer + 1, StandInPrinter.INSTANCE.getDrawerOpenings());
    }

    @Test
    public void printerOutOfPaperRefusesImageAndReportsIt() {
        List<Object> status = listen("TigerPrinterStatus");
        call("TigerPrinter", "connectUsbPrinter", PRINTER);
        int printed = StandInPrinter.INSTANCE.getPrinted().size();
        // The flag lives on the shared INSTANCE, so the finally block clears it to keep other
        // tests from seeing a printer with no paper.
        StandInPrinter.INSTANCE.setPaperOut(true);
        try {
            // The image is refused and a status with noPaper true is sent. The drawer still opens,
            // yet the printed list keeps its size, so neither the image nor the drawer pulse is
            // recorded as printed.
            assertFalse((Boolean) call("TigerPrinter", "printImage", pngOf()));
            assertEquals(true, ((Map<?, ?>) last(status)).get("noPaper"));
            assertTrue((Boolean) call("TigerPrinter", "drawer", null));
            assertEquals(printed, StandInPrinter.INSTANCE.getPrinted().size());
        } finally {
            StandInPrinter.INSTANCE.setPaperOut(false);
        }
    }

    /**
     * A small valid PNG; its pixels don't matter because the out-of-paper printer refuses it.
     */
    private static byte[] pngOf() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
