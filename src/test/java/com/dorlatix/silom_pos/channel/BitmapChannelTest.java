/*
 * Checks the Bitmap channel's two image methods through the engine's messenger. Each answer is PNG
 * bytes, decoded here to a Bitmap. It is then checked either by reading a QR code back with ZXing
 * or by looking at every pixel.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class BitmapChannelTest extends ChannelTestBase {

    /**
     * Reads all pixels row by row into one ARGB int array, with the stride equal to the width.
     * RGBLuminanceSource and the black-and-white check both take this layout.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * call fails the test unless the reply is a one-element success. A ClassCastException here
     * therefore means the channel answered something other than a byte array.
     */
    private Bitmap answer(String method, Object arguments) {
        byte[] png = (byte[]) call("Bitmap", method, arguments);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        Bitmap qr = answer("getQrCodeBitmap", "TABLE-7");
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels(qr));
        // The QR code counts as right only if decoding its pixels gives back exactly the text
        // sent, TABLE-7.
        assertEquals("TABLE-7", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void blackWhiteKeepsTheSizeWithOnlyBlackAndWhitePixels() {
        // A 6x3 image with the left three columns dark red and the right three light blue. Neither
        // colour is black or white, so the conversion has to decide each one.
        Bitmap twoTone = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 3; y++) twoTone.setPixel(x, y, x < 3 ? Color.rgb(200, 30, 30) : Color.rgb(90, 200, 250));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        twoTone.compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap answer = answer("getBlackWhiteBitmap", png.toByteArray());
        assertEquals(6, answer.getWidth());
        assertEquals(3, answer.getHeight());
        // Color.BLACK and Color.WHITE are both fully opaque, so any grey or partly transparent
        // pixel fails. The failure message shows the pixel in hex.
        for (int p : pixels(answer)) assertTrue(Integer.toHexString(p), p == Color.BLACK || p == Color.WHITE);
    }
}
