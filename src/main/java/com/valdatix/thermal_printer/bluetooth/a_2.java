/*
 * Holds up to three objects plus an integer selector, and when run passes them in a fixed order to
 * one of many static methods. This lets a single Runnable class carry deferred calls into
 * BluetoothService, Firebase and Firestore classes, FlutterTtsPlugin, KeyEmbedderResponder and
 * MainActivity. Each selector fixes the runtime types expected of receiver, first and second, and
 * a mismatch throws ClassCastException when run() executes. All fields are final and nothing is
 * returned, so any result has to travel through the passed objects, such as a
 * TaskCompletionSource.
 */
package com.valdatix.thermal_printer.bluetooth;

import android.content.Context;
import android.view.KeyEvent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.safetynet.internal.SafetyNetAppCheckProvider;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;
import com.dorlatix.silom_pos.MainActivity;
import com.tundralabs.fluttertts.FlutterTtsPlugin;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public final class a_2 implements Runnable {
    /**
     * Always passed as the first argument, but it is not always the callee's own type: case 6
     * passes a Callable and case 8 passes a String.
     */
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final int lambdaId;

    /**
     * The selector is the second constructor argument, placed between the receiver and the two
     * operands.
     */
    public a_2(Object receiver, int i, Object first, Object second) {
        this.lambdaId = i;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.lambdaId;
        Object second = this.second;
        Object first = this.first;
        Object receiver = this.receiver;
        // Exactly one branch runs on each invocation, and each branch returns immediately.
        switch (i) {
            case 0:
                BluetoothService.b((BluetoothService) receiver, (BluetoothService.MyScanCallback) first, (ArrayList) second);
                return;
            case 1:
                SafetyNetAppCheckProvider.c((GoogleApiAvailability) receiver, (Context) first, (TaskCompletionSource) second);
                return;
            case 2:
                // Here first is passed uncast as Object, so any event value fits; only the
                // exception is checked by a cast.
                AsyncEventListener.a((AsyncEventListener) receiver, first, (FirebaseFirestoreException) second);
                return;
            case 3:
                FirestoreClient.x((FirestoreClient) receiver, (BundleReader) first, (LoadBundleTask) second);
                return;
            case 4:
                FirestoreClient.h((FirestoreClient) receiver, (String) first, (TaskCompletionSource) second);
                return;
            case 5:
                FirestoreClient.g((FirestoreClient) receiver, (List) first, (TaskCompletionSource) second);
                return;
            case 6:
                AsyncQueue.e((Callable) receiver, (Executor) first, (TaskCompletionSource) second);
                return;
            case 7:
                AsyncQueue.g((Runnable) receiver, (Throwable[]) first, (Semaphore) second);
                return;
            case 8:
                // The String comes before the MainActivity in the argument order, so receiver and
                // first must be supplied in that order.
                MainActivity.handleElectronicStatusResult((String) receiver, (MainActivity) first, (String) second);
                return;
            case 9:
                // The third value goes through uncast, so the type of second is not checked here.
                FlutterTtsPlugin.h((FlutterTtsPlugin) receiver, (String) first, second);
                return;
            case 10:
                KeyEmbedderResponder.a((KeyEmbedderResponder) receiver, (KeyboardMap.KeyPair) first, (KeyEvent) second);
                return;
            case 11:
                FlutterFirebaseAuthUser.p((GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp) receiver, (GeneratedAndroidFirebaseAuth.Result) first, (Boolean) second);
                return;
            case 12:
                FlutterFirebaseCorePlugin.n((FlutterFirebaseCorePlugin) receiver, (FirebaseApp) first, (TaskCompletionSource) second);
                return;
            case 13:
                // Unlike case 12, this call takes the TaskCompletionSource before the FirebaseApp,
                // so first and second must be supplied in that order.
                FlutterFirebaseCrashlyticsPlugin.l((FlutterFirebaseCrashlyticsPlugin) receiver, (TaskCompletionSource) first, (FirebaseApp) second);
                return;
            case 14:
                // Cases 14 to 16 share the same receiver type and Result, and differ only in the
                // middle value: a List, a String or a PersistenceCacheIndexManagerRequest.
                FlutterFirebaseFirestorePlugin.F((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) receiver, (List) first, (GeneratedAndroidFirebaseFirestore.Result) second);
                return;
            case 15:
                FlutterFirebaseFirestorePlugin.M((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) receiver, (String) first, (GeneratedAndroidFirebaseFirestore.Result) second);
                return;
            case 16:
                FlutterFirebaseFirestorePlugin.H((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) receiver, (GeneratedAndroidFirebaseFirestore.PersistenceCacheIndexManagerRequest) first, (GeneratedAndroidFirebaseFirestore.Result) second);
                return;
            // Any unmatched selector reaches this messaging call, so the objects must then be a
            // FlutterFirebaseMessagingPlugin, a Map and a TaskCompletionSource.
            default:
                FlutterFirebaseMessagingPlugin.o((FlutterFirebaseMessagingPlugin) receiver, (Map) first, (TaskCompletionSource) second);
                return;
        }
    }
}
