package net.posprinter;

import net.posprinter.posprinterface.IDataCallback;
import net.posprinter.posprinterface.IStatusCallback;

public final class StatusDataCallback implements IDataCallback {
    public final int type;
    public final IStatusCallback callback;

    public StatusDataCallback(int type, IStatusCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void receive(byte[] data) {
        switch (type) {
            case 0:
                CPCLPrinter.receiveStatus(callback, data);
                break;
            case 1:
                POSPrinter.receiveStatus(callback, data);
                break;
            case 2:
                POSPrinter.receiveStatusDetail(callback, data);
                break;
            case 3:
                TSPLPrinter.receiveStatus(callback, data);
                break;
            default:
                ZPLPrinter.receiveStatus(callback, data);
                break;
        }
    }
}
