/*
 * Stand-in for the POSPrinter SDK's TSPLPrinter (not served by Maven Central): only the status decoding
 * that StatusDataCallback calls; the printer's one status byte is passed on, -1 when it answered
 * nothing.
 */
package net.posprinter;

import net.posprinter.posprinterface.IStatusCallback;

public class TSPLPrinter {
    public static void receiveStatus(IStatusCallback callback, byte[] data) {
        callback.receive(data == null || data.length == 0 ? -1 : data[0] & 0xff);
    }
}
