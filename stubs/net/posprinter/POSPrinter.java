/*
 * Stand-in for the POSPrinter SDK's POSPrinter (not served by Maven Central): only the status
 * decoding that StatusDataCallback calls. An ESC/POS printer answers a real-time status byte:
 * receiveStatus passes it on (-1 when it answered nothing); receiveStatusDetail joins the status
 * bytes it answered (up to four) into one value, first byte lowest.
 */
package net.posprinter;

import net.posprinter.posprinterface.IStatusCallback;

public class POSPrinter {
    public static void receiveStatus(IStatusCallback callback, byte[] data) {
        callback.receive(data == null || data.length == 0 ? -1 : data[0] & 0xff);
    }

    public static void receiveStatusDetail(IStatusCallback callback, byte[] data) {
        if (data == null || data.length == 0) {
            callback.receive(-1);
            return;
        }
        int status = 0;
        for (int i = 0; i < data.length && i < 4; i++) {
            status |= (data[i] & 0xff) << (8 * i);
        }
        callback.receive(status);
    }
}
