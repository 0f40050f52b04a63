/*
 * Builds bitmaps for display or printing: a 512-by-512 QR code from a string, and a two-tone
 * dithered copy of any bitmap. getBlackWhiteBitmap writes a weighted grey into every channel of an
 * intermediate bitmap. It then passes that bitmap to getGreyBitmap, which reads back just the red
 * channel, thresholds it and diffuses the error. The functions share no state; each returns a new
 * bitmap and only reads its input. MainActivity is the activity that the Flutter front end talks to:
 * its engine gets one method channel per dispatcher in channel/, one for the user profile, one
 * for these bitmaps, and the Tiger POS device's channels (tiger/PosChannel); the Star printer
 * plugin registers its own.
 */
package com.dorlatix.silom_pos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.dorlatix.silom_pos.channel.*
import com.dorlatix.silom_pos.controller.UserProfileController
import com.dorlatix.silom_pos.tiger.PosChannel
import com.dorlatix.silom_pos.tiger.PosService
import dev.lanrenia.starxpand_sdk_wrapper.StarxpandSdkWrapperPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

import java.util.HashMap

/**
 * The matrix is requested at the bitmap's own size, so each matrix cell maps to one pixel; content
 * that cannot be encoded makes encode throw.
 */
fun getQrCodeBitmap(qrCodeContent: String): Bitmap {
    val bitmapWidth = 512
    val bitmapHeight = 512
    val hintMap: MutableMap<EncodeHintType, Any> = HashMap()
    hintMap[EncodeHintType.MARGIN] = 1
    val writer = QRCodeWriter()
    val bitMatrix = writer.encode(qrCodeContent, BarcodeFormat.QR_CODE, bitmapWidth, bitmapHeight, hintMap)
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
    for (x in 0 until bitmapWidth) {
        for (y in 0 until bitmapHeight) {
            // A set bit is a dark module.
            val currentColor = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            bitmap.setPixel(x, y, currentColor)
        }
    }
    return bitmap
}

fun getBlackWhiteBitmap(bitmap: Bitmap): Bitmap {
    var grey: Int
    var pixelAlpha: Int
    val imgWidth = bitmap.width
    val imgHeight = bitmap.height
    var pixel: Int
    val blackWhiteBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.RGB_565)
    val size = imgWidth * imgHeight
    val pixels = IntArray(size)
    val pixelsTemp = IntArray(size)
    bitmap.getPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight)
    for (i in pixels.indices) {
        pixel = pixels[i]
        // The weights sum to 1.03, so pure white gives 262.65, which truncates to 262 and is
        // capped to 255 below.
        grey = (Color.red(pixel).toDouble() * 0.33 + Color.green(pixel).toDouble() * 0.59 + Color.blue(pixel).toDouble() * 0.11).toInt()
        pixelAlpha = Color.alpha(pixel)
        if (grey > 255) grey = 255

        pixelsTemp[i] = Color.argb(
                pixelAlpha,
                grey,
                grey,
                grey
        )
    }
    blackWhiteBitmap.setPixels(pixelsTemp, 0, imgWidth, 0, 0, imgWidth, imgHeight)
    return getGreyBitmap(blackWhiteBitmap)
}

// Turns the red channel into pure black and white pixels, spreading the rounding error to the neighbours
fun getGreyBitmap(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    val gray = IntArray(width * height)
    for (i in 0 until height) {
        for (j in 0 until width) {
            val pixel = pixels[width * i + j]
            // The infix calls run left to right, masking first and then shifting, which leaves the
            // red value in 0..255.
            val red = pixel and 0x00FF0000 shr 16
            gray[width * i + j] = red
        }
    }
    var e: Int
    for (i in 0 until height) {
        for (j in 0 until width) {
            val g = gray[width * i + j]
            // Example: g = 100 turns black (-0x1000000) with error 100, and g = 200 turns white
            // (-1) with error -55.
            if (g >= 128) {
                pixels[width * i + j] = -1
                e = g - 255
            } else {
                pixels[width * i + j] = -0x1000000
                e = g - 0
            }
            // Inside the image, e = 100 adds 37 to the right, 37 below and 25 diagonally; e = -55
            // adds -20, -20 and -13, because division truncates toward zero. Error only flows to
            // pixels not yet visited, so one pass is enough.
            if (j < width - 1 && i < height - 1) {
                gray[width * i + j + 1] += 3 * e / 8
                gray[width * (i + 1) + j] += 3 * e / 8
                gray[width * (i + 1) + j + 1] += e / 4
            } else if (j == width - 1 && i < height - 1) {
                gray[width * (i + 1) + j] += 3 * e / 8
            } else if (j < width - 1 && i == height - 1) {
                // On the last row a quarter of the error goes right; the bottom-right pixel passes
                // nothing on.
                gray[width * i + j + 1] += e / 4
            }
        }
    }
    val mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
// 新的图片
    mBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return mBitmap
}

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // Each dispatcher answers on "com.dorlatix.silom_pos/<its name without MethodChannel>".
        dispatchers.forEach { (name, dispatch) ->
            MethodChannel(messenger, "$CHANNEL_PREFIX$name").setMethodCallHandler { call, result ->
                dispatch(call, result)
            }
        }
        // The Tiger POS device: scale and printer method channels and their four event channels.
        PosChannel(PosService(applicationContext)).bind(
            MethodChannel(messenger, "${CHANNEL_PREFIX}TigerScale"),
            EventChannel(messenger, "${CHANNEL_PREFIX}TigerScaleEvent"),
            EventChannel(messenger, "${CHANNEL_PREFIX}TigerScaleBytes"),
            EventChannel(messenger, "${CHANNEL_PREFIX}TigerScaleStatus"),
            MethodChannel(messenger, "${CHANNEL_PREFIX}TigerPrinter"),
            EventChannel(messenger, "${CHANNEL_PREFIX}TigerPrinterStatus"),
        )
        MethodChannel(messenger, "${CHANNEL_PREFIX}Bitmap").setMethodCallHandler { call, result ->
            when (call.method) {
                "getQrCodeBitmap" -> result.success(toPng(getQrCodeBitmap(call.arguments as String)))
                "getBlackWhiteBitmap" -> {
                    val bytes = call.arguments as ByteArray
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    if (bitmap == null) result.error("BAD_IMAGE", "The bytes are no image", null)
                    else result.success(toPng(getBlackWhiteBitmap(bitmap)))
                }
                else -> result.notImplemented()
            }
        }
        flutterEngine.plugins.add(StarxpandSdkWrapperPlugin())
    }

    private fun toPng(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    companion object {
        const val CHANNEL_PREFIX = "com.dorlatix.silom_pos/"

        private val dispatchers = mapOf<String, (MethodCall, MethodChannel.Result) -> kotlin.Unit>(
            "ActiveOptionGroup" to (ActiveOptionGroupMethodChannel)::methodChannel,
            "Address" to (AddressMethodChannel)::methodChannel,
            "AdjustStockDocumentItem" to (AdjustStockDocumentItemMethodChannel)::methodChannel,
            "AdjustStockDocument" to (AdjustStockDocumentMethodChannel)::methodChannel,
            "CashInOutCategory" to (CashInOutCategoryMethodChannel)::methodChannel,
            "CashInOutItem" to (CashInOutItemMethodChannel)::methodChannel,
            "CashRound" to (CashRoundMethodChannel)::methodChannel,
            "Category" to (CategoryMethodChannel)::methodChannel,
            "CheckStockDocumentItem" to (CheckStockDocumentItemMethodChannel)::methodChannel,
            "CheckStockDocument" to (CheckStockDocumentMethodChannel)::methodChannel,
            "CustomPaymentItem" to (CustomPaymentItemMethodChannel)::methodChannel,
            "DeliveryProvider" to (DeliveryProviderMethodChannel)::methodChannel,
            "ElectricScale" to (ElectricScaleMethodChannel)::methodChannel,
            "Member" to (MemberMethodChannel)::methodChannel,
            "MemberPRUGroup" to (MemberPRUGroupMethodChannel)::methodChannel,
            "OnHandPLUPending" to (OnHandPLUPendingMethodChannel)::methodChannel,
            "OnHandPending" to (OnHandPendingMethodChannel)::methodChannel,
            "OptionGroupInGroup" to (OptionGroupInGroupMethodChannel)::methodChannel,
            "OptionGroup" to (OptionGroupMethodChannel)::methodChannel,
            "OptionItem" to (OptionItemMethodChannel)::methodChannel,
            "OptionItemProduct" to (OptionItemProductMethodChannel)::methodChannel,
            "Order" to (OrderMethodChannel)::methodChannel,
            "POSDevice" to (POSDeviceMethodChannel)::methodChannel,
            "PaymentItem" to (PaymentItemMethodChannel)::methodChannel,
            "Payment" to (PaymentMethodChannel)::methodChannel,
            "Printer" to (PrinterMethodChannel)::methodChannel,
            "ProductBOM" to (ProductBOMMethodChannel)::methodChannel,
            "ProductPLU" to (ProductPLUMethodChannel)::methodChannel,
            "ProductPLUStock" to (ProductPLUStockMethodChannel)::methodChannel,
            "ProductPRULabel" to (ProductPRULabelMethodChannel)::methodChannel,
            "ProductPRU" to (ProductPRUMethodChannel)::methodChannel,
            "ProductPRUType" to (ProductPRUTypeMethodChannel)::methodChannel,
            "ProductSKUChannel" to (ProductSKUChannelMethodChannel)::methodChannel,
            "ProductSKU" to (ProductSKUMethodChannel)::methodChannel,
            "ProductSKUStock" to (ProductSKUStockMethodChannel)::methodChannel,
            "ProductSerial" to (ProductSerialMethodChannel)::methodChannel,
            "ProductStore" to (ProductStoreMethodChannel)::methodChannel,
            "ProductTransaction" to (ProductTransactionMethodChannel)::methodChannel,
            "ReceiptItem" to (ReceiptItemMethodChannel)::methodChannel,
            "Receipt" to (ReceiptMethodChannel)::methodChannel,
            "Shop" to (ShopMethodChannel)::methodChannel,
            "StockDocumentItem" to (StockDocumentItemMethodChannel)::methodChannel,
            "StockDocument" to (StockDocumentMethodChannel)::methodChannel,
            "Table" to (TableMethodChannel)::methodChannel,
            "TimeSheet" to (TimeSheetMethodChannel)::methodChannel,
            "Timestamp" to (TimestampMethodChannel)::methodChannel,
            "Unit" to (UnitMethodChannel)::methodChannel,
            "UserCashier" to (UserCashierMethodChannel)::methodChannel,
            "UserProfile" to ::handleUserProfile
        )

        /** The signed-in user's profile: getUserProfile (no arguments) and setUserProfile (the profile map). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleUserProfile(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getUserProfile" -> result.success(UserProfileController.getUserProfile())
                "setUserProfile" -> result.success(UserProfileController.setUserProfile(call.arguments as Map<String, Any>))
                else -> result.notImplemented()
            }
        }
    }
}
