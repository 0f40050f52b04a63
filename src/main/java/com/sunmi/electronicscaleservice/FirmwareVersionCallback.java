/*
 * Defines a Binder callback that carries one int firmware version between processes. The receiver
 * subclasses Stub, whose onTransact unpacks transaction 1 and calls getFirmwareVersion. Proxy
 * wraps a remote binder and packs the int into a one-way transaction. asInterface chooses between
 * the two and returns the local object when the binder lives in this process.
 */
package com.sunmi.electronicscaleservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FirmwareVersionCallback extends IInterface {
    void getFirmwareVersion(int version) throws RemoteException;

    public static abstract class Stub extends Binder implements FirmwareVersionCallback {
        /**
         * Proxy writes this token and onTransact checks it, so both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.sunmi.electronicscaleservice.FirmwareVersionCallback";
        static final int TRANSACTION_getFirmwareVersion = 1;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static FirmwareVersionCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local match is returned as is, which skips parceling; any other binder is wrapped
            // in a new Proxy.
            return iInterface != null && iInterface instanceof FirmwareVersionCallback ? (FirmwareVersionCallback) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // On IBinder.INTERFACE_TRANSACTION the reply is the descriptor so
            // callers can check which interface they reached.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_getFirmwareVersion) {
                return super.onTransact(code, data, reply, flags);
            }
            // A parcel with a different token is rejected before its int is read, and no reply is
            // written.
            data.enforceInterface(DESCRIPTOR);
            this.getFirmwareVersion(data.readInt());
            return true;
        }

        public static class Proxy implements FirmwareVersionCallback {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void getFirmwareVersion(int version) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeInt(version);
                    // FLAG_ONEWAY makes the call one-way, so there is no reply parcel and the call does
                    // not wait for the receiver.
                    this.mRemote.transact(Stub.TRANSACTION_getFirmwareVersion, parcel, null, IBinder.FLAG_ONEWAY);
                    return;
                }
                finally {
                    // The request parcel goes back to the pool even when transact throws.
                    parcel.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

    }

}
