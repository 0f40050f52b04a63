/*
 * Adapts Android's ServiceConnection to scale-specific callbacks: a non-null binder is converted
 * to an IScaleService proxy for onConnected, a null binder is ignored, and each disconnect goes to
 * onDisconnected.
 */
package com.galvedex.scalelibrary;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServiceConnectionCallback implements ServiceConnection {
    public abstract void onConnected(IScaleService service);

    public abstract void onDisconnected();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            onConnected(IScaleService.Stub.asInterface(service));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }
}
