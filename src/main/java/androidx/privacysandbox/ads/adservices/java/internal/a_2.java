/*
 * Routes callbacks from future adapters, window-embedding predicates and functions, datatransport
 * critical sections and Firestore transaction listeners to static helpers. Two objects bound at
 * construction are passed ahead of the callback's own argument. The integer code picks a target
 * only where a method switches on it; attachCompleter, both apply methods and onStarted ignore it.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.Context;
import android.view.WindowMetrics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.extensions.core.util.function.Function;
import androidx.window.extensions.core.util.function.Predicate;
import androidx.window.extensions.embedding.SplitAttributesCalculatorParams;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.firestore.Transaction;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.streamhandler.TransactionStreamHandler;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Deferred;

/**
 * Shared implementation of several single-method callbacks: {@link #a} selects the target,
 * {@link #b} and {@link #c} are the objects the callback is bound to.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, Predicate, Function, SynchronizationGuard.CriticalSection, TransactionStreamHandler.OnTransactionStartedListener, Transaction.Function {
    /**
     * Read only by execute and test, which reach their default branch for any code they do not
     * list. For example, 3 under execute selects Uploader.c.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Ignores the code. The bound Deferred, the second bound object and the completer all go
        // to CoroutineAdapterKt.a, whose result is returned to the adapter.
        return CoroutineAdapterKt.a((Deferred) this.b, this.c, completer);
    }

    @Override
    public final Object execute() {
        // Code 4 requires the second object to be an Iterable, and any other code requires a Map;
        // both pass the bound Uploader.
        switch (this.a) {
            case 4:
                return Uploader.g((Uploader) this.b, (Iterable) this.c);
            default:
                return Uploader.c((Uploader) this.b, (Map) this.c);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Code 1 tests the window metrics against a SplitPairRule, and any other code uses a
        // SplitPlaceholderRule, each with the bound Context.
        switch (this.a) {
            case 1:
                return EmbeddingAdapter.g((SplitPairRule) this.b, (Context) this.c, (WindowMetrics) obj);
            default:
                return EmbeddingAdapter.e((SplitPlaceholderRule) this.b, (Context) this.c, (WindowMetrics) obj);
        }
    }

    @Override
    public final Object apply(Object input) {
        return EmbeddingAdapter.c((EmbeddingAdapter) this.b, (Function1) this.c, (SplitAttributesCalculatorParams) input);
    }

    @Override
    public final void onStarted(Transaction tx) {
        // Ignores the code. The second bound object is the String the plugin receives alongside
        // the started transaction.
        FlutterFirebaseFirestorePlugin.O((FlutterFirebaseFirestorePlugin) this.b, (String) this.c, tx);
    }

    @Override
    public final Object apply(Transaction transaction) {
        // Ignores the code. The bound handler and event sink go with the transaction to
        // TransactionStreamHandler.a, and its result is returned as this function's result.
        return TransactionStreamHandler.a((TransactionStreamHandler) this.b, (EventChannel.EventSink) this.c, transaction);
    }
}
