/*
 * Stand-in for the POSPrinter SDK's DataLogger (not served by Maven Central): logs the data sent to
 * the printer.
 */
package net.posprinter.util;

import android.util.Log;

public class DataLogger {
    public static void log(String data) {
        Log.d("POSPrinter", data);
    }
}
