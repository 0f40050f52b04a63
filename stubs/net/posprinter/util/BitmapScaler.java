/*
 * Stand-in for the POSPrinter SDK's bitmap scaling and compression (not served by Maven Central):
 * scales a bitmap to a width keeping its aspect, and deflates data (zlib) as ZPL's Z64 graphics use.
 */
package net.posprinter.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class BitmapScaler {
    public static Bitmap scale(Bitmap bitmap, int width) {
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }
}
