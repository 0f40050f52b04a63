/*
 * Packages one stored object with an integer selector so that a single Runnable class can stand in
 * for many different deferred calls. When run() executes, the selector picks one static method,
 * and the stored object is cast to that method's parameter type and passed to it. Nothing is
 * returned and no other state is kept. The selector and object are fixed at construction, so they
 * must be paired correctly or the cast throws ClassCastException at run time.
 */
package androidx.window.area;

import android.view.View;

import androidx.core.util.Consumer;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;

import com.valdatix.thermal_printer.bluetooth.BluetoothService;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.installations.FirebaseInstallations;
import com.pelriza.epson_epos.EpsonEposPlugin;

import id.farellsujanto.flutter_serial_communication.FlutterSerialCommunicationPlugin;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugins.firebase.firestore.streamhandler.SnapshotsInSyncStreamHandler;
import io.github.ponnamkarthik.toast.fluttertoast.MethodCallHandlerImpl;

import net.nfet.flutter.printing.PrintingJob;
import net.posprinter.a.b_2;
import net.posprinter.esc.PosFirmwareUpdate;

public final class a_2 implements Runnable {
    /**
     * Chooses which static call run() makes; it is set once and never changed afterwards.
     */
    public final int lambdaId;
    /**
     * The only argument handed to the chosen call; its runtime type must fit the cast that the
     * case for lambdaId applies.
     */
    public final Object target;

    /**
     * The constructor takes the object first and the selector second, the reverse of the order in
     * which the fields are assigned.
     */
    public a_2(Object obj, int i) {
        this.lambdaId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.lambdaId;
        Object obj = this.target;
        // Every case returns at once, so exactly one call happens each time run() executes.
        switch (i) {
            case 0:
                WindowAreaControllerImpl.b((WindowAreaSessionCallback) obj);
                return;
            case 1:
                WindowAreaControllerImpl.a((WindowAreaPresentationSessionCallback) obj);
                return;
            case 2:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) obj);
                return;
            case 3:
                ExtensionWindowBackendApi0.a((Consumer) obj);
                return;
            case 4:
                BluetoothService.a((BluetoothService) obj);
                return;
            case 5:
                WorkInitializer.b((WorkInitializer) obj);
                return;
            case 6:
                BottomAppBar.a((View) obj);
                return;
            case 8:
                TransactionRunner.c((TransactionRunner) obj);
                return;
            case 9:
                FirebaseInstallations.b((FirebaseInstallations) obj);
                return;
            case 10:
                EpsonEposPlugin.MethodResultWrapper.c((EpsonEposPlugin.MethodResultWrapper) obj);
                return;
            case 11:
                FlutterSerialCommunicationPlugin.b((FlutterSerialCommunicationPlugin) obj);
                return;
            // This case needs no helper method: it calls notImplemented() directly on the stored
            // MethodChannel.Result.
            case 12:
                ((MethodChannel.Result) obj).notImplemented();
                return;
            case 13:
                PlatformViewsController.a((PlatformViewsController) obj);
                return;
            case 14:
                SnapshotsInSyncStreamHandler.a((EventChannel.EventSink) obj);
                return;
            case 15:
                MethodCallHandlerImpl.a((MethodCallHandlerImpl) obj);
                return;
            case 16:
                PrintingJob.g((PrintingJob) obj);
                return;
            case 17:
                b_2.l((b_2) obj);
                return;
            // Any selector not matched above lands here, so the target must then be a
            // PosFirmwareUpdate; for example, an id of 18 casts the object to that type.
            default:
                PosFirmwareUpdate.b((PosFirmwareUpdate) obj);
                return;
        }
    }
}
