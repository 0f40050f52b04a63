/*
 * Stand-in for the Sunmi electronic scale service's binder interface ScaleService (the service app
 * and its AIDL are not in this tree): the calls ScaleManager makes. Stub.asInterface returns a
 * service registered in this process, else a scale in this process (Scale) that acts like the
 * device: an empty platter (load 0 g), zero and tare set from the load, a digital tare, a restart
 * that clears both, and weight readings (net, tare, status 0 = stable) sent to the getData callback
 * at once and after every change until cancelGetData.
 */
package com.sunmi.electronicscaleservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ScaleService extends IInterface {
    void cancelGetData() throws RemoteException;

    void digitalTare(int value) throws RemoteException;

    void getData(ScaleCallback callback) throws RemoteException;

    int getFirmwareVersion() throws RemoteException;

    int[] readAcceleData() throws RemoteException;

    int readSealState() throws RemoteException;

    void restart() throws RemoteException;

    void setAntiJitter(int level) throws RemoteException;

    void tare() throws RemoteException;

    void zero() throws RemoteException;

    abstract class Stub {
        private static final String DESCRIPTOR = "com.sunmi.electronicscaleservice.ScaleService";

        public static ScaleService asInterface(IBinder binder) {
            if (binder != null) {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof ScaleService) {
                    return (ScaleService) local;
                }
            }
            return new Scale();
        }
    }

    class Scale implements ScaleService {
        private static final int FIRMWARE_VERSION = 100;
        private static final int SEALED = 1;

        private int load;
        private int zeroOffset;
        private int tareWeight;
        private int antiJitter;
        private ScaleCallback callback;

        @Override
        public void cancelGetData() {
            callback = null;
        }

        @Override
        public void digitalTare(int value) throws RemoteException {
            tareWeight = value;
            report();
        }

        @Override
        public void getData(ScaleCallback callback) throws RemoteException {
            this.callback = callback;
            report();
        }

        @Override
        public int getFirmwareVersion() {
            return FIRMWARE_VERSION;
        }

        @Override
        public int[] readAcceleData() {
            // at rest and level: gravity (mg) on the z axis only
            return new int[]{0, 0, 1000};
        }

        @Override
        public int readSealState() {
            return SEALED;
        }

        @Override
        public void restart() throws RemoteException {
            zeroOffset = 0;
            tareWeight = 0;
            report();
        }

        @Override
        public void setAntiJitter(int level) {
            antiJitter = level;
        }

        @Override
        public void tare() throws RemoteException {
            tareWeight = load - zeroOffset;
            report();
        }

        @Override
        public void zero() throws RemoteException {
            zeroOffset = load;
            tareWeight = 0;
            report();
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        private void report() throws RemoteException {
            if (callback != null) {
                callback.getData(load - zeroOffset - tareWeight, tareWeight, 0);
            }
        }
    }
}
