/*
 * Stand-in for the POSPrinter SDK's POSConnect (not served by Maven Central): init keeps the
 * application context; createDevice makes a link of the given kind (1 USB, 2 Bluetooth, 3 network,
 * 4 serial) and connectMac makes a MAC link and connects it at once.
 */
package net.posprinter;

import android.content.Context;

public class POSConnect {
    public static final int DEVICE_TYPE_USB = 1;
    public static final int DEVICE_TYPE_BLUETOOTH = 2;
    public static final int DEVICE_TYPE_ETHERNET = 3;
    public static final int DEVICE_TYPE_SERIAL = 4;
    public static final int DEVICE_TYPE_MAC = 5;

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static IDeviceConnection createDevice(int type) {
        return new IDeviceConnection(type);
    }

    public static IDeviceConnection connectMac(String macAddress, IConnectListener listener) {
        IDeviceConnection connection = new IDeviceConnection(DEVICE_TYPE_MAC);
        connection.connect(macAddress, listener);
        return connection;
    }
}
