/*
 * Turns text into barcode images. encode wraps MultiFormatWriter to produce a BitMatrix.
 * createBitmap paints each set module opaque black and each clear one opaque white into an
 * ARGB_8888 bitmap, then createCenterBitmap crops it to the span between the matrix's first and
 * last set bits. encodeBitmap chains these steps in that order. Create2DCode is a separate static
 * QR path that paints without cropping and returns null on any failure, and barCodeFormat lets
 * callers pick a format by integer code.
 */
package com.galvedex.printerlib.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class BarcodeEncoder {

    /**
     * Encodes str as a QR code at the requested size. The bitmap takes the matrix's own width and
     * height, which may differ from the request. Any exception is printed and null is returned, so
     * callers must check for null.
     */
    public static Bitmap Create2DCode(String str,int width,int height) {
        Bitmap bitmap = null;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, height);
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();

            int[] pixels = new int[matrixWidth * matrixHeight];

            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if(matrix.get(x, y)) {
                        // Pixels are stored row by row at index y*matrixWidth+x, so with a width of 100 the
                        // module at (3,2) lands at index 203.
                        pixels[y * matrixWidth + x] = BLACK;
                    }else{
                        pixels[y * matrixWidth + x] = WHITE;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 将矩阵绘制为黑白位图，并裁剪到码区
     */
    public Bitmap createBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // BLACK and WHITE are the same opaque ARGB values that Create2DCode writes.
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = null;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // Cropping comes last, so the result may be smaller than w by h. If cropping is skipped or
        // fails, the full bitmap is returned.
        bitmap = createCenterBitmap(matrix, bitmap);
        return bitmap;
    }
    /**
     * 按矩阵左上角与右下角的黑点裁剪位图，范围无效时返回原图
     */
    public static Bitmap createCenterBitmap(BitMatrix matrix, Bitmap bitmap) {
        // Any exception from the corner lookups or from createBitmap is printed, and the bitmap
        // passed in is returned unchanged.
        try {
            int[] topLeftOfQRCode = matrix.getTopLeftOnBit();
            int[] bottomRightOfQRCode = matrix.getBottomRightOnBit();
            int iconLeft = topLeftOfQRCode[0];
            int iconRight = bottomRightOfQRCode[0];
            int iconTop = topLeftOfQRCode[1];
            int iconBottom = bottomRightOfQRCode[1];
            // Crops only when the first set bit lies strictly inside the top and left edges and
            // before the last set bit, keeping both corners. For example, top-left (10,10) and
            // bottom-right (90,90) give an 81 by 81 bitmap starting at (10,10), while a top-left
            // of 0 on either axis keeps the original.
            if(iconLeft>0&&iconTop>0&&iconLeft<iconRight&&iconTop<iconBottom){
                bitmap = Bitmap.createBitmap(bitmap, iconLeft, iconTop, iconRight-iconLeft+1, iconBottom-iconTop+1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Public and mutable. Keys 0 through 16 are filled once by the static block below, and get on
     * any other key returns null.
     */
    public static Map<Integer, BarcodeFormat> barCodeFormat = new HashMap<Integer, BarcodeFormat>();

    static {
        barCodeFormat.put(0,BarcodeFormat.AZTEC);	//Aztex 2D barcode format.
        barCodeFormat.put(1,BarcodeFormat.CODABAR);	//CODABAR 1D format.
        barCodeFormat.put(2,BarcodeFormat.CODE_39);	//Code 39 1D format.
        barCodeFormat.put(3,BarcodeFormat.CODE_93);	//Code 93 1D format.
        barCodeFormat.put(4,BarcodeFormat.CODE_128);//Code 128 1D format.
        barCodeFormat.put(5,BarcodeFormat.DATA_MATRIX);	//Data Matrix 2D barcode format.
        barCodeFormat.put(6,BarcodeFormat.EAN_8);	//EAN-8 1D format.
        barCodeFormat.put(7,BarcodeFormat.EAN_13);	//EAN-13 1D format.
        barCodeFormat.put(8,BarcodeFormat.ITF);	//ITF (Interleaved Two of Five) 1D format.
        barCodeFormat.put(9,BarcodeFormat.MAXICODE);//MaxiCode 2D barcode format.
        barCodeFormat.put(10,BarcodeFormat.PDF_417);	//PDF417 format.
        barCodeFormat.put(11,BarcodeFormat.QR_CODE);	//QR Code 2D barcode format.
        barCodeFormat.put(12,BarcodeFormat.RSS_14);	//RSS 14 format.
        barCodeFormat.put(13,BarcodeFormat.RSS_EXPANDED);	//RSS EXPANDED format.
        barCodeFormat.put(14,BarcodeFormat.UPC_A);	//UPC-A 1D format.
        barCodeFormat.put(15,BarcodeFormat.UPC_E);	//UPC-E 1D format.
        barCodeFormat.put(16,BarcodeFormat.UPC_EAN_EXTENSION);	//UPC/EAN extension format. Not a stand-alone format.
    }

    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        // An encoding error propagates as WriterException before any bitmap work starts.
        return this.createBitmap(this.encode(contents, format, width, height));
    }

    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        return this.createBitmap(this.encode(contents, format, width, height, hints));
    }


    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        // A WriterException is rethrown as is, and any other exception is wrapped in one, so
        // callers only need to handle WriterException.
        try {
            return new MultiFormatWriter().encode(contents, format, width, height);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }

    public BitMatrix encode(String contents, BarcodeFormat format,
                            int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        try {
            // Wraps exceptions the same way as the four-argument encode, with hints passed
            // straight to the writer.
            return new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }
    /**
     * As ARGB ints, -1 is 0xFFFFFFFF and -16777216 is 0xFF000000.
     */
    public static final int WHITE = -1;
    public static final int BLACK = -16777216;
}
