// Stands in for the StarIO10 SDK's BitmapBinarizer: a bitmap to 1-bit dots (1 = black), rows packed 8 dots a byte, leftmost dot in the high bit, each row padded to whole bytes; source is that data in Base64.
package com.starmicronics.stario10.internal.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64

class BitmapBinarizer(bitmap: Bitmap) {
    val width: Int = bitmap.width
    val height: Int = bitmap.height

    // Luminance 0 (black) .. 255 (white); transparent pixels count as white.
    private val gray: IntArray = IntArray(width * height).also { g ->
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val p = pixels[i]
            val l = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
            g[i] = 255 - (255 - l) * Color.alpha(p) / 255
        }
    }

    private val black = BooleanArray(width * height)

    /** A dot is black when its luminance is under the threshold. */
    fun applyThreshold(threshold: Int) {
        for (i in gray.indices) black[i] = gray[i] < threshold
    }

    /** Floyd-Steinberg error diffusion around mid-grey. */
    fun applyDiffusion() {
        val g = gray.copyOf()
        for (y in 0 until height) for (x in 0 until width) {
            val i = y * width + x
            val old = g[i]
            val isBlack = old < 128
            black[i] = isBlack
            val err = old - (if (isBlack) 0 else 255)
            if (x + 1 < width) g[i + 1] += err * 7 / 16
            if (y + 1 < height) {
                if (x > 0) g[i + width - 1] += err * 3 / 16
                g[i + width] += err * 5 / 16
                if (x + 1 < width) g[i + width + 1] += err / 16
            }
        }
    }

    val source: String
        get() {
            val rowBytes = (width + 7) / 8
            val out = ByteArray(rowBytes * height)
            for (y in 0 until height) for (x in 0 until width) {
                if (black[y * width + x]) {
                    val b = y * rowBytes + x / 8
                    out[b] = (out[b].toInt() or (0x80 ushr (x % 8))).toByte()
                }
            }
            return Base64.encodeToString(out, Base64.NO_WRAP)
        }
}
