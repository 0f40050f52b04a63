/*
 * Routes callbacks from many unrelated interfaces to static helpers on other classes: input
 * content commits, datatransport critical sections, accessibility commands, Tasks continuations,
 * Firebase deferred providers, Flutter message channels, USB device predicates, and printer
 * discovery and connection listeners. Each instance holds an integer code and one bound object,
 * both fixed at construction. Every callback casts the bound object to the type its target needs
 * and passes it along with the callback's own arguments. Methods with a switch use the code to
 * pick a target, and any unlisted code falls to the default branch. Methods without a switch
 * ignore the code.
 */
package androidx.core.view.inputmethod;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.annimon.stream.function.Predicate;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.DiscoveryListener;
import com.felhr.usbserial.SerialPortBuilder;
import com.felhr.usbserial.UsbSerialDevice;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.LoadBundleTaskProgress;
import com.google.firebase.firestore.OnProgressListener;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.dorlatix.silom_pos.utility.xprinter.XPrinterApp;
import com.pelriza.epson_epos.EpsonEposPlugin;

import io.flutter.embedding.android.KeyChannelResponder;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import net.posprinter.IConnectListener;

import org.json.JSONException;

/**
 * Shared implementation of many single-method callbacks: {@link #a} selects the target
 * each callback forwards to, {@link #b} is the object the callback is bound to.
 */
public final class a_2 implements
        InputConnectionCompat.OnCommitContentListener,
        SynchronizationGuard.CriticalSection,
        AccessibilityViewCommand,
        SuccessContinuation,
        Deferred.DeferredHandler,
        Continuation,
        Transformer,
        IConnectListener,
        DiscoveryListener,
        KeyEventChannel.EventResponseHandler,
        BasicMessageChannel.MessageHandler,
        OnProgressListener,
        BasicMessageChannel.Reply,
        Predicate {
    /**
     * Selects the target inside callbacks that switch on it, and is only compared for equality.
     * Each interface reads the same value differently: for example, 1 means loadClientMetrics
     * under execute but SerialPortBuilder.b under test.
     */
    public final int a;
    /**
     * The single bound object, passed first to every target. Its runtime type must match the cast
     * in whichever branch the code and the called interface select, or the call throws
     * ClassCastException.
     */
    public final Object b;

    /**
     * Takes the bound object first and the code second. Nothing is checked here, so a mismatched
     * pair fails only when a callback runs.
     */
    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // Ignores the code. The bound object must be a View; the content, flags and options are
        // forwarded unchanged, and the helper's boolean is returned as the commit result.
        return InputConnectionCompat.a((View) this.b, inputContentInfo, flags, opts);
    }

    @Override
    public Object execute() {
        // Codes 1, 2 and 3 pick the metrics store, the event store and the uploader. Every other
        // code, including 0, reaches WorkInitializer.a, so the bound object must then be a
        // WorkInitializer.
        switch (this.a) {
            case 1:
                return ((ClientHealthMetricsStore) this.b).loadClientMetrics();
            case 2:
                return ((EventStore) this.b).cleanUp();
            case 3:
                return Uploader.i((Uploader) this.b);
            default:
                return WorkInitializer.a((WorkInitializer) this.b);
        }
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Ignores the code and returns whatever BottomSheetDragHandleView.a reports for the bound
        // handle view, the acted-on view and the arguments.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.b, view, arguments);
    }

    @Override
    public Object apply(Object obj) {
        // Ignores the code. The input must be a SessionEvent or the cast throws.
        return EventGDTLogger.a((EventGDTLogger) this.b, (SessionEvent) obj);
    }

    @Override
    public void handle(Provider provider) {
        // Codes 8, 9, 14, 15 and 16 have their own targets. Any other code, such as 17, goes to
        // FirebaseAuthCredentialsProvider.b, so the bound object must then be that provider.
        switch (this.a) {
            case 8:
                CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.b, provider);
                return;
            case 9:
                // Code 9 casts the bound object to CrashlyticsRemoteConfigListener rather than to
                // RemoteConfigDeferredProxy, then passes it to the proxy's static a.
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.b, provider);
                return;
            case 14:
                AndroidAppCheckTokenProvider.d((AndroidAppCheckTokenProvider) this.b, provider);
                return;
            case 15:
                AndroidAuthTokenProvider.a((AndroidAuthTokenProvider) this.b, provider);
                return;
            case 16:
                FirebaseAppCheckTokenProvider.b((FirebaseAppCheckTokenProvider) this.b, provider);
                return;
            default:
                FirebaseAuthCredentialsProvider.b((FirebaseAuthCredentialsProvider) this.b, provider);
                return;
        }
    }

    @Override
    public Task then(Object obj) {
        // Code 6 expects the previous result to be a String and the bound object to be a
        // DebugAppCheckProvider. Any other code expects an AppCheckToken and a
        // DefaultFirebaseAppCheck.
        switch (this.a) {
            case 6:
                return DebugAppCheckProvider.a((DebugAppCheckProvider) this.b, (String) obj);
            default:
                return DefaultFirebaseAppCheck.d((DefaultFirebaseAppCheck) this.b, (AppCheckToken) obj);
        }
    }

    @Override
    public Object then(Task task) throws FirebaseFirestoreException, InterruptedException, ExecutionException,
            JSONException {
        // The checked exceptions in the throws clause come from the targets and propagate to the
        // caller unchanged. Codes 10 to 13 treat the bound object as a coordinator, latch,
        // Runnable or SuccessContinuation; anything else treats it as a Transaction.
        switch (this.a) {
            case 10:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) this.b, task);
            case 11:
                return Utils.a((CountDownLatch) this.b, task);
            case 12:
                return CrashlyticsWorker.a((Runnable) this.b, task);
            case 13:
                return CrashlyticsWorker.c((SuccessContinuation) this.b, task);
            default:
                return Transaction.b((Transaction) this.b, task);
        }
    }
@Override
public void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // Codes 23, 24 and 27 pick their host API, and any other code uses
        // DownloadListenerHostApi. The reply is passed along rather than used here, so any answer
        // to the sender comes from the target.
        switch (this.a) {
            case 23:
                GeneratedAndroidFirebaseAuth.GenerateInterfaces.a((GeneratedAndroidFirebaseAuth.GenerateInterfaces) this.b, obj, reply);
                return;
            case 24:
                GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.e((GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi) this.b, obj, reply);
                return;
            case 27:
                GeneratedAndroidWebView.CustomViewCallbackHostApi.a((GeneratedAndroidWebView.CustomViewCallbackHostApi) this.b, obj, reply);
                return;
            default:
                GeneratedAndroidWebView.DownloadListenerHostApi.a((GeneratedAndroidWebView.DownloadListenerHostApi) this.b, obj, reply);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Codes 0 and 1 both bind a UsbDevice and differ only in the helper called. Any other code
        // binds a UsbSerialDevice, so the bound object and the tested value are then the same
        // type.
        switch (this.a) {
            case 0:
                return SerialPortBuilder.f((UsbDevice) this.b, (UsbSerialDevice) obj);
            case 1:
                return SerialPortBuilder.b((UsbDevice) this.b, (UsbSerialDevice) obj);
            default:
                return SerialPortBuilder.d((UsbSerialDevice) this.b, (UsbSerialDevice) obj);
        }
    }

    @Override
    public void reply(Object obj) {
        // Code 26 binds a CustomViewCallbackFlutterApi.Reply, and any other code binds a
        // DownloadListenerFlutterApi.Reply. The channel's reply value is passed on as is.
        switch (this.a) {
            case 26:
                GeneratedAndroidWebView.CustomViewCallbackFlutterApi.a((GeneratedAndroidWebView.CustomViewCallbackFlutterApi.Reply) this.b, obj);
                return;
            default:
                GeneratedAndroidWebView.DownloadListenerFlutterApi.a((GeneratedAndroidWebView.DownloadListenerFlutterApi.Reply) this.b, obj);
                return;
        }
    }

    @Override
    public void onFrameworkResponse(boolean isEventHandled) {
        // Ignores the code. The bound object is the keyboard callback, and the flag passed with it
        // tells whether the framework handled the key event.
        KeyChannelResponder.a((KeyboardManager.Responder.OnKeyEventHandledCallback) this.b, isEventHandled);
    }

    /**
     * Ignores the code and pushes each progress update straight into the bound event sink as a
     * success event. A value that is not a LoadBundleTaskProgress throws ClassCastException.
     */
    @Override
    public void onProgress(Object obj) {
        ((EventChannel.EventSink) this.b).success((LoadBundleTaskProgress) obj);
    }

    @Override
    public void onDiscovery(DeviceInfo deviceInfo) {
        // Ignores the code. Each discovered device is handed to EpsonEposPlugin.d together with
        // the bound plugin.
        EpsonEposPlugin.d((EpsonEposPlugin) this.b, deviceInfo);
    }

    @Override
    public void onStatus(int callback, String statusChinese, String statusEnglish) {
        // Ignores the code. The status number and both status texts go unchanged to
        // XPrinterApp.handleConnectStatus for the bound app.
        XPrinterApp.handleConnectStatus((XPrinterApp) this.b, callback, statusChinese, statusEnglish);
    }
}
