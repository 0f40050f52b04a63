package com.dorlatix.silom_pos.tiger.model

import android.graphics.Bitmap
import android.graphics.Color

object EscPosImageHelper {

    private fun resizeToPrinterWidth(src: Bitmap, maxWidth: Int): Bitmap {
        if (src.width <= maxWidth) return src

        val ratio = maxWidth.toFloat() / src.width
        val newHeight = (src.height * ratio).toInt()

        return Bitmap.createScaledBitmap(src, maxWidth, newHeight, true)
    }

    fun bitmapToEscPos(bitmap: Bitmap): ByteArray {

        val printBitmap = resizeToPrinterWidth(bitmap, 384)

        val width = printBitmap.width
        val height = printBitmap.height
        val widthBytes = (width + 7) / 8

        // image data
        val imageData = ByteArray(widthBytes * height)
        var index = 0

        for (y in 0 until height) {
            for (xByte in 0 until widthBytes) {
                var b = 0
                for (bit in 0 until 8) {
                    val x = xByte * 8 + bit
                    if (x < width) {
                        val pixel = printBitmap.getPixel(x, y)

                        val gray =
                            (Color.red(pixel) +
                                    Color.green(pixel) +
                                    Color.blue(pixel)) / 3

                        if (Color.alpha(pixel) >= 128 && gray < 128) { // black, transparent reads as paper
                            b = b or (1 shl (7 - bit))
                        }
                    }
                }

                imageData[index++] = b.toByte()
            }
        }

        // ESC/POS header (GS v 0)
        val header = byteArrayOf(
            0x1D, 0x76, 0x30, 0x00,
            (widthBytes % 256).toByte(),
            (widthBytes / 256).toByte(),
            (height % 256).toByte(),
            (height / 256).toByte()
        )

        return header + imageData
    }
}
