/*
 * Stand-in for the POSPrinter SDK's codec helpers (not served by Maven Central): encodes text in the
 * printer's character set (UTF-8 when none is set), writes bytes as upper-case hex, and gives the
 * CRC-16 (CCITT, as ZPL uses for compressed graphics) of data as ":" and four hex digits.
 */
package net.posprinter.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PrinterCodec {
    public static byte[] encode(String data, String charSet) {
        Charset charset = charSet == null || charSet.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(charSet);
        return data.getBytes(charset);
    }

    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] checksum(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format(":%04X", crc & 0xffff).getBytes(StandardCharsets.US_ASCII);
    }
}
