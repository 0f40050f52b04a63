/*
 * Stand-in for the POSPrinter SDK's bitmap binarizer (not served by Maven Central): turns a bitmap
 * into rows of 1-bit dots, 8 to a byte with the leftmost dot in the high bit, each row padded to
 * whole bytes; a dot is black (1) when its luminance is under half, by threshold or by
 * Floyd-Steinberg dithering; reverse swaps black and white.
 */
package net.posprinter.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import net.posprinter.model.AlgorithmType;

public class BitmapBinarizer {
    public static byte[] binarize(Bitmap bitmap, AlgorithmType algorithmType, boolean reverse) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] gray = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = Color.alpha(p);
            int l = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            gray[i] = 255 - (255 - l) * a / 255;
        }
        int rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int old = gray[i];
                boolean black = old < 128;
                if (algorithmType == AlgorithmType.Dithering) {
                    int err = old - (black ? 0 : 255);
                    if (x + 1 < w) gray[i + 1] += err * 7 / 16;
                    if (y + 1 < h) {
                        if (x > 0) gray[i + w - 1] += err * 3 / 16;
                        gray[i + w] += err * 5 / 16;
                        if (x + 1 < w) gray[i + w + 1] += err / 16;
                    }
                }
                if (black != reverse) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
