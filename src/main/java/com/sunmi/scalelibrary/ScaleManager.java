/*
 * Wraps a bound scale service behind one process-wide instance. getInstance creates that instance
 * from the application context. connectService stores the caller's listener and binds; once the
 * system calls back, the service field is set and the listener is told. Most methods forward
 * straight to that field and so need a connection first, and only cancelGetData checks it for
 * null. onDestroy unbinds, if a bind succeeded, and clears the instance, so the next getInstance
 * builds a new one.
 */
package com.sunmi.scalelibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.electronicscaleservice.ScaleCallback;
import com.sunmi.electronicscaleservice.ScaleService;

public class ScaleManager {
    /**
     * Created lazily by getInstance and reset to null by onDestroy.
     */
    private static ScaleManager instance;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every forwarding method
     * except cancelGetData dereferences it unchecked, so calling one before connection throws
     * NullPointerException.
     */
    private ScaleService mService;
    private Context mContext;
    private ScaleServiceConnection mScaleServiceConnection;
    /**
     * Whether bindService succeeded; Android throws when unbinding a connection never bound.
     */
    private boolean hasBind;
    /**
     * onDestroy also sets this to null, and that null is what stops a second unbind.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is converted, local or proxied, before the listener is told, so the
            // listener can call the forwarding methods right away.
            mService = ScaleService.Stub.asInterface(iBinder);
            if (mScaleServiceConnection != null) {
                mScaleServiceConnection.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
            if (mScaleServiceConnection != null) {
                mScaleServiceConnection.onServiceDisconnect();
            }
        }
    };

    private ScaleManager(Context context) {
        // Keeps the application context so the long-lived singleton holds no Activity.
        this.mContext = context.getApplicationContext();
    }


    private void bindService() {
        Intent intent = new Intent();
        // The explicit package plus the action select the service, and BIND_AUTO_CREATE starts it
        // if it is not running.
        intent.setPackage("com.sunmi.electronicscaleservice");
        intent.setAction("com.sunmi.scaleservice");
        hasBind = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public static ScaleManager getInstance(Context context) {
        // The context is used only on the first call; later calls ignore it.
        if (instance == null) {
            instance = new ScaleManager(context);
        }
        return instance;
    }

    /**
     * Cancel getting weight value
     *
     * <p>
     * Call this function to interrupt the weight acquisition process
     *
     */
    public void cancelGetData() {
        // When not connected, this returns without doing anything.
        if (mService == null) {
            return;
        }
        try {
            mService.cancelGetData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connect service
     *
     * @param connection The connection callback function of the service
     */
    public void connectService(ScaleServiceConnection connection) {
        // The listener replaces any earlier one, and every call binds again.
        if (connection == null) {
            throw new NullPointerException();
        }
        mScaleServiceConnection = connection;
        bindService();
    }

    /**
     * Digital tare
     *
     * <p>
     * Set the tare weight to the value you entered.
     * </p>
     *
     * @param value The digital tare weight to be set
     * @throws RemoteException
     */
    public void digitalTare(int value) throws RemoteException {
        mService.digitalTare(value);
    }

    /**
     * Get weight value
     *
     * @param dataCall The call back function from the server
     * @throws RemoteException
     */
    public void getData(ScaleCallback.Stub dataCall) throws RemoteException {
        // The Stub is sent as a binder, and the service answers through its getData.
        mService.getData(dataCall);
    }

    /**
     * Get firmware version
     *
     * @return Firmware version
     * @throws RemoteException
     */
    public int getFirmwareVersion() throws RemoteException {
        return mService.getFirmwareVersion();
    }

    /**
     * Get the accelerometer data
     *
     * @return Array of accelerometer values
     * @throws RemoteException
     */
    public int[] readAcceleData() throws RemoteException {
        return mService.readAcceleData();
    }

    /**
     * Read the status of sealing switch
     *
     * @return Seal state
     * @throws RemoteException
     */
    public int readSealState() throws RemoteException {
        return mService.readSealState();
    }

    /**
     * Reboot
     *
     * @throws RemoteException
     */
    public void restart() throws RemoteException {
        mService.restart();
    }

    /**
     * Set anti jitter level
     *
     * @param level Grade of anti-vibration
     * @throws RemoteException
     */
    public void setAntiJitter(int level) throws RemoteException {
        mService.setAntiJitter(level);
    }

    /**
     * Tare
     *
     * @throws RemoteException
     */
    public void tare() throws RemoteException {
        mService.tare();
    }

    /**
     * Zero
     *
     * @throws RemoteException
     */
    public void zero() throws RemoteException {
        mService.zero();
    }

    /**
     * Destroy
     */
    public void onDestroy() {
        // Runs only once per instance: after it mConnection is null, so a later call skips
        // unbinding.
        if (mConnection != null) {
            if (hasBind) {
                mContext.unbindService(mConnection);
            }
            mConnection = null;
            // Clearing the instance makes the next getInstance build a fresh manager with its own
            // connection.
            instance = null;
        }
    }

    public interface ScaleServiceConnection {
        void onServiceConnected();

        void onServiceDisconnect();
    }
}
