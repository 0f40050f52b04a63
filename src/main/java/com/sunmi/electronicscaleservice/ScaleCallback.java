/*
 * Defines a one-way Binder callback that delivers three ints per call across processes. The
 * receiver extends Stub, which turns transaction 1 into a getData call, and Proxy does the reverse
 * for a remote binder. asInterface returns the Stub registered in this process under the
 * descriptor, or wraps any other binder in a Proxy.
 */
package com.sunmi.electronicscaleservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ScaleCallback extends IInterface {
    void getData(int net, int tare, int status) throws RemoteException;

    public static abstract class Stub extends Binder implements ScaleCallback {
        private static final String DESCRIPTOR = "com.sunmi.electronicscaleservice.ScaleCallback";
        static final int TRANSACTION_getData = 1;

        public Stub() {
            // Registering under the descriptor lets asInterface find this Stub locally.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ScaleCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Only an in-process object that implements ScaleCallback is returned directly;
            // everything else goes through a Proxy.
            return iInterface != null && iInterface instanceof ScaleCallback ? (ScaleCallback) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This is the interface-query transaction, answered with the descriptor.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_getData) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the three reads line up with the writes
            // in Proxy.getData; reordering either side would swap the values.
            this.getData(data.readInt(), data.readInt(), data.readInt());
            return true;
        }

        public static class Proxy implements ScaleCallback {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void getData(int net, int tare, int status) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeInt(net);
                    parcel.writeInt(tare);
                    parcel.writeInt(status);
                    // FLAG_ONEWAY sends the call one-way: there is no reply and the caller does not
                    // wait for getData to run.
                    this.mRemote.transact(Stub.TRANSACTION_getData, parcel, null, IBinder.FLAG_ONEWAY);
                    return;
                }
                finally {
                    // Recycled in finally so the parcel is released even if transact throws.
                    parcel.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

}
