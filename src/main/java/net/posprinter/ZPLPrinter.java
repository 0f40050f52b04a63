package net.posprinter;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import text.CommandBuilder;
import net.posprinter.util.BitmapBinarizer;
import net.posprinter.util.BitmapScaler;
import net.posprinter.util.PrinterCodec;
import net.posprinter.model.AlgorithmType;
import net.posprinter.posprinterface.IStatusCallback;

public class ZPLPrinter extends PrinterBase {
    public ZPLPrinter(IDeviceConnection printer) {
        super(printer);
        this.charSet = "";
    }

    public ZPLPrinter addStart() {
        StringBuilder sb = new StringBuilder("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addEnd() {
        StringBuilder sb = new StringBuilder("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addPrintCount(int count) {
        StringBuilder sb = new StringBuilder(CommandBuilder.joinInt("", count));
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter setLabelLength(int length) {
        StringBuilder sb = CommandBuilder.ofInt("", length, "\r\n");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter setPrintOrientation(String orientation) {
        char code = orientation.equals("") ? 'I' : 'N';
        StringBuilder sb = new StringBuilder("").append(code);
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter setPrintDensity(int density) {
        if (density < 0) {
            density = 0;
        } else if (density > 30) {
            density = 30;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] cmd = new byte[]{};
        writeBytes(buffer, cmd);
        cmd = String.valueOf(density).getBytes();
        writeBytes(buffer, cmd);
        cmd = new byte[]{};
        writeBytes(buffer, cmd);
        sendData(buffer.toByteArray());

        return this;
    }

    public ZPLPrinter setPrinterWidth(int width) {
        StringBuilder sb = new StringBuilder("").append(width);
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addText(int x, int y, char Rotation, int fontX, int fontY, String data) {
        return addText(x, y, Rotation, "", fontX, fontY, data);
    }

    public ZPLPrinter addText(int x, int y, char Rotation, String fontStyle, int fontX, int fontY, String data) {
        StringBuilder sb = CommandBuilder.ofTwoInts("", x, "", y, "");
        sb.append(Rotation);
        sb.append(fontStyle);
        sb.append("");
        if (fontY > 0 && fontX > 0) {
            sb.append(fontY);
            sb.append("");
            sb.append(fontX);
        }
        sb.append("");
        sb.append(data);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addText(int x, int y, char Rotation, String data) {
        return addText(x, y, Rotation, -1, -1, data);
    }

    public ZPLPrinter addText(int x, int y, String data) {
        return addText(x, y, 'E', data);
    }

    public ZPLPrinter addTextBlock(int x, int y, char Rotation, String fontStyle, int fontX, int fontY, int width, int rows, String data) {
        StringBuilder sb = CommandBuilder.ofTwoInts("", x, "", y, "");
        sb.append(Rotation);
        sb.append(fontStyle);
        sb.append("");
        if (fontX > 0 && fontY > 0) {
            sb.append(fontY);
            sb.append("");
            sb.append(fontX);
        }
        sb.append("");
        sb.append(fontStyle);
        sb.append("");
        sb.append(width);
        sb.append("");
        sb.append(rows);
        sb.append("");
        sb.append(data);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addTextBlock(int x, int y, char Rotation, int fontX, int fontY, int width, int rows, String data) {
        return addTextBlock(x, y, Rotation, "", fontX, fontY, width, rows, data);
    }

    public ZPLPrinter addTextBlock(int x, int y, char Rotation, int width, int rows, String data) {
        return addTextBlock(x, y, Rotation, -1, -1, width, rows, data);
    }

    public ZPLPrinter addTextBlock(int x, int y, int width, int rows, String data) {
        return addTextBlock(x, y, 'E', width, rows, data);
    }

    public ZPLPrinter setCustomFont(String fontDescription, char file, int di) {
        StringBuilder sb = new StringBuilder("");
        sb.append(file);
        sb.append("");
        sb.append(fontDescription);
        sb.append("");
        sb.append(di);
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addBox(int x, int y, int l, int a, int thick, int round) {
        StringBuilder sb = new StringBuilder("");
        sb.append(x);
        sb.append(',');
        sb.append(y);
        sb.append("");
        sb.append(l);
        sb.append("");
        sb.append(a);
        sb.append("");
        sb.append(thick);
        sb.append("");
        sb.append(round);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addBox(int x, int y, int l, int a, int thick) {
        return addBox(x, y, l, a, thick, 0);
    }

    public ZPLPrinter addReverse(int x, int y, int l, int a, int thick) {
        int round1 = Math.min(l, a);
        StringBuilder sb = new StringBuilder("");
        sb.append(x);
        sb.append(',');
        sb.append(y);
        sb.append("");
        sb.append(l);
        sb.append("");
        sb.append(a);
        sb.append("");
        sb.append(round1);
        sb.append("");
        sb.append(thick);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addReverse(int x, int y, int l, int a) {
        return addReverse(x, y, l, a, 0);
    }

    public ZPLPrinter addGraphicCircle(int x, int y, int diameter, int thick) {
        StringBuilder sb = CommandBuilder.ofTwoInts("", x, "", y, "");
        sb.append(diameter);
        sb.append("");
        sb.append(thick);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addGraphicDiagonalLine(int x, int y, char Orientation, int width, int height, int thick) {
        StringBuilder sb = CommandBuilder.ofTwoInts("", x, "", y, "");
        sb.append(width);
        sb.append("");
        sb.append(height);
        sb.append("");
        sb.append(thick);
        sb.append("");
        sb.append(Orientation);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addGraphicEllipse(int x, int y, int width, int height, int thick) {
        StringBuilder sb = CommandBuilder.ofTwoInts("", x, "", y, "");
        sb.append(width);
        sb.append("");
        sb.append(height);
        sb.append("");
        sb.append(thick);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter setPrintSpeed(int speed) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] cmd = new byte[]{};
        writeBytes(buffer, cmd);
        cmd = String.valueOf(speed).getBytes();
        writeBytes(buffer, cmd);
        cmd = new byte[]{};
        writeBytes(buffer, cmd);
        sendData(buffer.toByteArray());
        return this;
    }

    public ZPLPrinter addBarcode(int x, int y, String type, String lineOption) {
        return addBarcode(x, y, type, lineOption, 50);
    }

    public ZPLPrinter addBarcode(int x, int y, String type, String data, int height) {
        return addBarcode(x, y, type, "", (byte) 2, data, 2, height);
    }

    public ZPLPrinter addBarcode(int x, int y, String type, String line, byte narrowRatio, String data, int narrowWidth, int height) {
        StringBuilder sb = new StringBuilder("");
        sb.append(x);
        sb.append(',');
        sb.append(y);
        sb.append("");
        sb.append(narrowWidth);
        sb.append("");
        sb.append(height);
        String ratioMode = "";
        String ratio = narrowRatio == 0 ? "" : "";
        if (narrowRatio == 1) {
            ratioMode = "";
        }
        sb.append(type);
        sb.append(line);
        sb.append("");
        if (type.equals("") || type.equals("") || type.equals("") || type.equals("") || type.equals("")) {
            sb.append("");
        }
        sb.append(height);
        sb.append("");
        sb.append(ratio);
        sb.append("");
        sb.append(ratioMode);

        // move the first and last characters of the data into their own fields
        if (type.equals("")) {
            if (data.length() <= 2) {
                return this;
            }
            char start = data.charAt(0);
            char end = data.charAt(data.length() - 1);
            sb.append("");
            sb.append(start);
            sb.append("");
            sb.append(end);
            data = data.substring(1, data.length() - 1);
        }

        sb.append("");
        sb.append(data);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter addQRCode(int x, int y, int magnification, String data) {
        StringBuilder sb = CommandBuilder.ofTwoInts("", x, "", y, "");
        sb.append(magnification);
        sb.append("");
        sb.append(data);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    //set the Magnification to 3
    public ZPLPrinter addQRCode(int x, int y, String data) {
        return addQRCode(x, y, 3, data);
    }

    public ZPLPrinter addBitmap(int x, int y, String fontEncode) {
        return addBitmap(x, y, fontEncode, 1, 1);
    }

    public ZPLPrinter addBitmap(int x, int y, String fontEncode, int widthRatio, int heightRatio) {

        if (widthRatio < 1) widthRatio = 1;
        if (widthRatio > 10) widthRatio = 10;
        if (heightRatio < 1) heightRatio = 1;
        if (heightRatio > 10) heightRatio = 10;

        StringBuilder sb = CommandBuilder.ofTwoInts("", x, "", y, "");
        sb.append(fontEncode);
        sb.append("");
        sb.append(widthRatio);
        sb.append("");
        sb.append(heightRatio);
        sb.append("");
        sendCommand(sb);
        return this;
    }

    public ZPLPrinter downloadBitmap(int printWidth, String bitmapName, Bitmap source) {
        return downloadBitmap(printWidth, bitmapName, source, AlgorithmType.Threshold);
    }

    public ZPLPrinter downloadBitmap(int PrintWidth, String bitmapName, Bitmap source, AlgorithmType algorithmType) {
        int w = source.getWidth();
        final Bitmap bitmap;
        if (w < PrintWidth) {
            PrintWidth = w;
            bitmap = source;
        } else {
            bitmap = BitmapScaler.scale(source, PrintWidth);
        }
        if (bitmap != source) {
            if (!source.isRecycled()) {
                source.recycle();
            }
        }
        PrintWidth = (PrintWidth + 7) / 8;
        int height = bitmap.getHeight();
        int count = PrintWidth * height;
        String bytes = PrinterCodec.bytesToString(BitmapBinarizer.binarize(bitmap, algorithmType, false));
        StringBuilder sb = CommandBuilder.ofString("", bitmapName, "");
        sb.append(count);
        sb.append("");
        sb.append(PrintWidth);
        sb.append("");
        sb.append(bytes);
        sendCommand(sb);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return this;
    }

    public ZPLPrinter printBitmap(int x, int y, Bitmap printData, int printWidth) {
        return printBitmap(x, y, printData, printWidth, AlgorithmType.Threshold);
    }

    public ZPLPrinter printBitmap(int x, int y, Bitmap printData, int PrintWidth, AlgorithmType algorithmType) {

        int w = printData.getWidth();
        final Bitmap bitmap;
        if (w < PrintWidth) {
            PrintWidth = w;
            bitmap = printData;
        } else {
            bitmap = BitmapScaler.scale(printData, PrintWidth);
        }
        if (printData != bitmap) {
            if (!printData.isRecycled()) {
                printData.recycle();
            }
        }
        byte[] data = BitmapBinarizer.binarize(bitmap, algorithmType, false);
        StringBuilder sb = new StringBuilder("").append(x).append("").append(y);
        int bytesPerRow = data.length;
        int orignalBytesPerRow = (PrintWidth + 7) / 8;
        int bitmapSize = orignalBytesPerRow * bitmap.getHeight();
        sendCommand(sb);
        sb = new StringBuilder().append("").append(bytesPerRow).append("").append(bitmapSize).append("").append(orignalBytesPerRow).append("");

        sendData(encodeString(sb.toString()));
        sendData(data);

        return this;
    }

    public ZPLPrinter printBmpCompress(int x, int y, Bitmap printData, int PrintWidth) {
        return printBmpCompress(x, y, printData, PrintWidth, AlgorithmType.Threshold);
    }

    public ZPLPrinter printBmpCompress(int x, int y, Bitmap printData, int PrintWidth, AlgorithmType algorithmType) {
        int w = printData.getWidth();
        final Bitmap bitmap;
        if (w < PrintWidth) {
            PrintWidth = w;
            bitmap = printData;
        } else {
            bitmap = BitmapScaler.scale(printData, PrintWidth);
        }

        if (printData != bitmap) {
            if (!printData.isRecycled()) {
                printData.recycle();
            }
        }

        StringBuilder sb = new StringBuilder("").append(x).append("").append(y);
        byte[] data = BitmapBinarizer.binarize(bitmap, algorithmType, false);
        byte[] compressed = BitmapScaler.compress(data);
        byte[] encoded = Base64.encode(compressed, Base64.DEFAULT);

        int bytesPerRow = data.length;
        int bytesPerRowd = data.length;
        int orignalBytesPerRow = (PrintWidth + 7) / 8;
        sendCommand(sb);

        sb = new StringBuilder().append("").append(bytesPerRow).append("").append(bytesPerRowd).append("").append(orignalBytesPerRow).append("");
        sendData(encodeString(sb.toString()));
        sendData(encoded);
        sendData(PrinterCodec.checksum(encoded));
        return this;
    }

    public ZPLPrinter printPdf(int x, int y, String filePath, int pdfWidth) throws IOException {
        return printPdf(x, y, filePath, pdfWidth, AlgorithmType.Threshold);
    }

    public ZPLPrinter printPdf(int x, int y, String filePath, int pdfWidth, AlgorithmType algorithmType) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }

        ParcelFileDescriptor pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer pdfRenderer = new PdfRenderer(pdfDescriptor);
        for (int page = 0; page < pdfRenderer.getPageCount(); page++) {
            PdfRenderer.Page currentPage = pdfRenderer.openPage(page);
            int width = pdfWidth;
            int height = pdfWidth * currentPage.getHeight() / currentPage.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            addStart();
            printBmpCompress(x, y, bitmap, width, algorithmType);
            addEnd();

            bitmap.recycle();
            currentPage.close();
        }
        pdfRenderer.close();
        return this;
    }

    @Override
    public ZPLPrinter sendData(byte[] data) {
        super.sendData(data);
        return this;
    }

    @Override
    public ZPLPrinter sendData(List<byte[]> data) {
        super.sendData(data);
        return this;
    }

    private void sendCommand(StringBuilder sb) {
        sb.append('\r').append('\n');
        sendData(encodeString(sb.toString()));
    }

    public void printerStatus(IStatusCallback statusCallback) {
        printerStatus(5000, statusCallback);
    }

    public void printerStatus(int timeout, IStatusCallback statusCallback) {
        byte[] status = new byte[]{};
        sendData(status);
        connection.readData(timeout, new StatusDataCallback(4, statusCallback));
    }

    private static void deliverStatus(IStatusCallback statusCallback, byte[] data) {
        if (data == null || data.length == 0) {
            statusCallback.receive(-1);
        } else if (data.length == 1) {
            statusCallback.receive(data[0]);
        } else {
            statusCallback.receive(data[1]);
        }
    }

    public static void receiveStatus(IStatusCallback statusCallback, byte[] data) {
        deliverStatus(statusCallback, data);
    }
}
