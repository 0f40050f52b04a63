/*
 * Stand-in for the POSPrinter SDK's IDeviceConnection (not served by Maven Central): a printer link
 * of one kind (POSConnect.DEVICE_TYPE_*) acting like the device. connect checks the address the way
 * that kind needs (USB path, Bluetooth/MAC address, IPv4 address, "port,baud" for serial) and
 * reports 1 (connected) or 2 (failed) to the listener; close on an open link reports 4
 * (disconnected). An open link takes the bytes sent to it; sending on a closed one reports 3 (send
 * failed). Asked for status it answers 0 (ready) while open and nothing while closed; isConnect
 * answers 1 or 0.
 */
package net.posprinter;

import net.posprinter.posprinterface.IDataCallback;
import net.posprinter.posprinterface.IStatusCallback;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Pattern;

public class IDeviceConnection {
    private static final Pattern MAC = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    private static final Pattern SERIAL = Pattern.compile("[^,]+,\\d+");

    private final int type;
    private IConnectListener listener;
    private String info;
    private boolean open;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    IDeviceConnection(int type) {
        this.type = type;
    }

    public void connect(String info, IConnectListener listener) {
        this.listener = listener;
        this.info = info;
        open = info != null && valid(info);
        listener.onStatus(open ? 1 : 2, info, open ? "connected" : "connect failed");
    }

    public void close() {
        if (open) {
            open = false;
            listener.onStatus(4, info, "disconnected");
        }
    }

    public void sendData(byte[] data) {
        if (!open) {
            if (listener != null) {
                listener.onStatus(3, info, "send failed");
            }
            return;
        }
        received.write(data, 0, data.length);
    }

    public void sendData(List<byte[]> list) {
        for (byte[] data : list) {
            sendData(data);
        }
    }

    public void isConnect(byte[] data, IStatusCallback callback) {
        callback.receive(open ? 1 : 0);
    }

    public void readData(int timeout, IDataCallback callback) {
        callback.receive(open ? new byte[]{0} : new byte[0]);
    }

    private boolean valid(String info) {
        switch (type) {
            case POSConnect.DEVICE_TYPE_USB:
                return !info.isEmpty();
            case POSConnect.DEVICE_TYPE_BLUETOOTH:
            case POSConnect.DEVICE_TYPE_MAC:
                return MAC.matcher(info).matches();
            case POSConnect.DEVICE_TYPE_ETHERNET:
                return IPV4.matcher(info).matches();
            case POSConnect.DEVICE_TYPE_SERIAL:
                return SERIAL.matcher(info).matches();
            default:
                return false;
        }
    }
}
