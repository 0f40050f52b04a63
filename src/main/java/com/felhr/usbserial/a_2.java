/*
 * One stateless callback object serves many callback interfaces. Each callback method casts its
 * Object argument to the type it expects and passes it to a static helper elsewhere. The only
 * state is the kind fixed at construction, and only the apply, extract, onMethodCall and both then
 * methods switch on it. Each of those switches numbers kinds on its own: the same value can pick
 * unrelated helpers in different methods, and any unlisted value takes that method's default
 * branch. An argument of the wrong type fails with ClassCastException at the cast.
 */
package com.felhr.usbserial;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.text.Editable;
import android.view.View;

import com.annimon.stream.function.Predicate;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.appcheck.safetynet.internal.SafetyNetAppCheckProvider;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.dorlatix.silom_pos.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;

import org.json.JSONException;

/**
 * Shared callback class that implements several callback interfaces and
 * dispatches each call to one handler, chosen by the kind given at construction.
 *
 * It implements:
 * - `Predicate`: tests whether a {@link UsbDevice} is supported.
 * - `TextInputLayout.LengthCounter`: counts the length of an editable text.
 * - `VersionExtractor`: extracts a version string from a context object.
 * - `SuccessContinuation` and `Continuation`: chain task results.
 * - `Transformer`: transforms a report or message into its serialized form.
 * - `KeyTranslator`: translates a map key.
 * - `Listener`: receives string values.
 * - `ViewVisitor`: visits a view.
 * - `MethodCallHandler`: handles Flutter method calls.
 */
public final class a_2 implements Predicate, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, SuccessContinuation, Continuation, Transformer, ImmutableSortedMap.Builder.KeyTranslator, Listener, ViewUtils.ViewVisitor, MethodChannel.MethodCallHandler {

    /**
     * Read only by the switching methods. For example, kind 2 makes extract call
     * FirebaseCommonRegistrar.b and makes onMethodCall call MainActivity.handleOrder. The Object
     * form of then gives 2 no case of its own, so there it reaches the default.
     */
    public final int a;

    /**
     * Any int is accepted, because every switch below has a default branch.
     */
    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object translate(Object document) {
        // Ignores kind and passes the key straight to the builder's static helper.
        return ImmutableSortedMap.Builder.a(document);
    }

    @Override
    public final Object apply(Object object) {
        // Kind 11 treats the argument as a CrashlyticsReport. Every other kind casts it to
        // MessagingClientEventExtension and returns its byte array, so a report passed with kind
        // 10 fails at the cast.
        switch (this.a) {
            case 11:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) object);
            default:
                return ((MessagingClientEventExtension) object).toByteArray();
        }
    }

    @Override
    public final String extract(Object context) {
        // Kinds 2, 3 and 4 select helpers b, c and d. Any other value, such as 0 or 5, uses helper
        // a. The argument is always cast to Context.
        switch (this.a) {
            case 2:
                return FirebaseCommonRegistrar.b((Context) context);
            case 3:
                return FirebaseCommonRegistrar.c((Context) context);
            case 4:
                return FirebaseCommonRegistrar.d((Context) context);
            default:
                return FirebaseCommonRegistrar.a((Context) context);
        }
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) throws JSONException {
        // Kinds 0 to 28 each map to one handler. Every other value, including 29 and negative
        // numbers, goes to handleProductTransaction. A JSONException from any handler passes
        // through to the caller.
        switch (this.a) {
            case 0:
                MainActivity.handleUnit(call, result);
                return;
            case 1:
                MainActivity.handleTable(call, result);
                return;
            case 2:
                MainActivity.handleOrder(call, result);
                return;
            case 3:
                MainActivity.handleTimeSheet(call, result);
                return;
            case 4:
                MainActivity.handleProductStore(call, result);
                return;
            case 5:
                MainActivity.handleProductPRUType(call, result);
                return;
            case 6:
                MainActivity.handleProductSKUChannel(call, result);
                return;
            case 7:
                MainActivity.handleProductPRULabel(call, result);
                return;
            case 8:
                MainActivity.handleMemberPRUGroup(call, result);
                return;
            case 9:
                MainActivity.handleMember(call, result);
                return;
            case 10:
                MainActivity.handleAddress(call, result);
                return;
            case 11:
                MainActivity.handleCashInOutCategory(call, result);
                return;
            case 12:
                MainActivity.handleCashInOutItem(call, result);
                return;
            case 13:
                MainActivity.handleCashRound(call, result);
                return;
            case 14:
                MainActivity.handleUserProfile(call, result);
                return;
            case 15:
                MainActivity.handleUserCashier(call, result);
                return;
            case 16:
                MainActivity.handlePosDevice(call, result);
                return;
            case 17:
                MainActivity.handleDeliveryProvider(call, result);
                return;
            case 18:
                MainActivity.handleCustomPaymentItem(call, result);
                return;
            case 19:
                MainActivity.handleCategory(call, result);
                return;
            case 20:
                MainActivity.handleOnHandPLUPending(call, result);
                return;
            case 21:
                MainActivity.handleOnHandPending(call, result);
                return;
            case 22:
                MainActivity.handleProductSKU(call, result);
                return;
            case 23:
                MainActivity.handleProductSKUStock(call, result);
                return;
            case 24:
                MainActivity.handleProductPLU(call, result);
                return;
            case 25:
                MainActivity.handleProductPLUStock(call, result);
                return;
            case 26:
                MainActivity.handleProductBOM(call, result);
                return;
            case 27:
                MainActivity.handleProductPRU(call, result);
                return;
            case 28:
                MainActivity.handleProductSerial(call, result);
                return;
            default:
                MainActivity.handleProductTransaction(call, result);
                return;
        }
    }

    @Override
    public final int countLength(Editable editable) {
        // Ignores kind and delegates the length count for the Editable.
        return TextInputLayout.a(editable);
    }

    @Override
    public final void onValue(Object documentId) {
        // Ignores kind. The value must be a String or the cast throws, and it is forwarded to
        // FirestoreClient.n.
        FirestoreClient.n((String) documentId);
    }

    @Override
    public final boolean run(View view) {
        // Ignores kind and returns the result of the static view helper for the visited view.
        return ViewUtils.a(view);
    }

    @Override
    public final boolean test(Object device) {
        // Ignores kind. The argument must be a UsbDevice, and UsbSerialDevice.isSupported decides
        // whether it passes.
        return UsbSerialDevice.isSupported((UsbDevice) device);
    }

    @Override
    public final Task then(Object task) {
        // This overload takes the result value that SuccessContinuation passes, cast to
        // AppCheckTokenResponse. Kind 6 uses the debug provider, kind 9 the Play Integrity
        // provider, and every other kind the SafetyNet provider.
        switch (this.a) {
            case 6:
                return DebugAppCheckProvider.c((AppCheckTokenResponse) task);
            case 9:
                return PlayIntegrityAppCheckProvider.e((AppCheckTokenResponse) task);
            default:
                return SafetyNetAppCheckProvider.a((AppCheckTokenResponse) task);
        }
    }

    @Override
    public final Object then(Task Task) throws FirebaseFirestoreException {
        // Continuation passes the Task itself, which selects this overload over the Object one.
        // Kinds 7, 8, 13, 15, 16, 17 and 18 have their own helpers. Everything else, including 6
        // and 9, goes to FcmBroadcastProcessor.c, and a FirebaseFirestoreException from a helper
        // passes through.
        switch (this.a) {
            case 7:
                return DefaultFirebaseAppCheck.e(Task);
            case 8:
                return DefaultFirebaseAppCheck.c(Task);
            case 13:
                return FirebaseAppCheckTokenProvider.a(Task);
            case 15:
                return FirestoreClient.a(Task);
            case 16:
                return Transaction.a(Task);
            case 17:
                return com.google.firebase.firestore.util.Util.e(Task);
            case 18:
                return FcmBroadcastProcessor.d(Task);
            default:
                return FcmBroadcastProcessor.c(Task);
        }
    }
}
