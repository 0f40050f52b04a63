package net.posprinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import net.posprinter.util.DataLogger;
import net.posprinter.util.PrinterCodec;
import net.posprinter.posprinterface.IStatusCallback;

public class PrinterBase {
    protected IDeviceConnection connection;

    protected String charSet = "";

    public PrinterBase(IDeviceConnection connection) {
        this.connection = connection;
    }

    public void writeBytes(ByteArrayOutputStream buffer, byte[] cmd) {
        try {
            buffer.write(cmd);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] encodeString(String data) {
        return PrinterCodec.encode(data, charSet);
    }

    public void isConnect(IStatusCallback call) {
        connection.isConnect(new byte[0], call);
    }

    public PrinterBase sendData(byte[] bytes) {
        connection.sendData(bytes);
        return this;
    }

    public PrinterBase sendData(List<byte[]> list) {
        for (byte[] bytes : list) {
            DataLogger.log(PrinterCodec.bytesToString(bytes));
        }
        connection.sendData(list);
        return this;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }
}
