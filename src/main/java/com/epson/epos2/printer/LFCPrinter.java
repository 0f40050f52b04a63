/*
 * Wraps a native printer handle so Java callers can connect, disconnect, send LFC data and read
 * status, while native-side events are passed on to optional listeners. The constructor sets up
 * logging and storage from the context, starts the native environment by reflection, then creates
 * the handle. Every supported device call checks the handle, calls a native method, turns a
 * nonzero status into Epos2Exception, and logs the call and its result on each path. The
 * transaction, pulse, recover, reset and interval-setting overrides always throw. The handle,
 * mInterval and mContext are shared with CommonPrinter, and finalize releases the native handle
 * once.
 */
package com.epson.epos2.printer;

import support.CommandBuilder;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.storage.ConnectionInfo;

import java.lang.reflect.Method;

/**
 * Printer class for LFC devices.
 */
public class LFCPrinter extends CommonPrinter {

    /**
     * Specifies the battery empty event.
     */
    public static final int EVENT_BATTERY_EMPTY = 11;
    /**
     * Specifies the battery enough event.
     */
    public static final int EVENT_BATTERY_ENOUGH = 10;
    /**
     * The battery level -  0
     */
    public static final int BATTERY_LEVEL_0 = 0;
    /**
     * The battery level -  1
     */
    public static final int BATTERY_LEVEL_1 = 1;
    /**
     * The battery level -  2
     */
    public static final int BATTERY_LEVEL_2 = 2;
    /**
     * The battery level -  3
     */
    public static final int BATTERY_LEVEL_3 = 3;
    /**
     * The battery level -  4
     */
    public static final int BATTERY_LEVEL_4 = 4;
    /**
     * The battery level -  5
     */
    public static final int BATTERY_LEVEL_5 = 5;
    /**
     * The battery level -  6
     */
    public static final int BATTERY_LEVEL_6 = 6;
    /**
     * Specifies the paper removal waiting event.
     */
    public static final int EVENT_REMOVAL_WAIT_PAPER = 16;
    /**
     * Specifies the event that no paper removal is awaited.
     */
    public static final int EVENT_REMOVAL_WAIT_NONE = 17;

    /**
     * Indicates a type of TM-L90LFC.
     */
    public static final int TM_L90LFC = 26;

    /**
     * Indicates a type of TM-L100.
     */
    public static final int TM_L100 = 28;

    /**
     * Each slot is filled only through its set...EventListener method while a handle exists, and
     * finalize empties all three. Each private on... callback reads its slot and skips delivery
     * when it is null, so an event with no listener is logged as called and returned but never as
     * delivered.
     */
    private LFCStatusChangeListener mStatusChangeListener;
    private LFCSendCompleteListener mSendCompleteListener;
    private LFCPrintCompleteListener mPrintCompleteListener;

    /**
     * Used only by the public constructor through this(), so every instance goes through the full
     * initialization sequence below.
     */
    private LFCPrinter() {

    }

    /**
     * Initialize the LFCPrinter object and create its native handle.<br>
     * <br>
     *
     * @param modelName Set the series code.
     * @param lang Set the language code.
     * @param context Set the context object of the parent Activity.
     *
     * @throws Epos2Exception
     */
    public LFCPrinter(int modelName, int lang, Context context) throws Epos2Exception {
        this();

        // Logging setup and the storage path both take the context and run before the first log
        // call and before any native work.
        initializeOuputLogFunctions(context);
        ConnectionInfo.setStoragePath(context);

        outputLogCallFunction("LFCPrinter", modelName, lang, context);

        try {
            // Loads the initializer class by name and invokes its initializeNativeEnv method with
            // the context. The class object is passed as the receiver, which Java reflection
            // ignores when the method is static.
            Class<?> clazz = Class.forName("com.epson.epos2.NativeInitializer");
            Method method = clazz.getDeclaredMethod("initializeNativeEnv", Context.class);
            method.setAccessible(true);
            method.invoke(clazz, context);
        } catch(Exception e) {
            outputException("LFCPrinter", e);
            e.printStackTrace();
        }

        // Stored before the handle is created; connect later passes this context to the native
        // connect call.
        mContext = context;

        // If handle creation fails, the Epos2Exception leaves the constructor, no object reaches
        // the caller and the return log below is never written.
        initializeLFCPrinterInstance(modelName, lang);

        outputLogReturnFunction("LFCPrinter", 0, modelName, lang, context);
    }

    /**
     * The native call uses the one-element array as an out-parameter and writes the new handle
     * into index 0. A zero status means success. Any other status is thrown as it is, and in that
     * case mPrinterHandle is never assigned.
     */
    private void initializeLFCPrinterInstance(int modelName, int lang) throws Epos2Exception {
        long [] printerHandle = new long[1];

        int errorStatus = nativeEpos2CreateHandle(modelName, lang, printerHandle);

        if (errorStatus != 0) {
            throw new Epos2Exception(errorStatus);
        }

        mPrinterHandle = printerHandle[0];
        printerHandle[0] = 0;
    }

    /**
     * Forwards a status event code, such as the EVENT_ constants declared above, to the status
     * listener without changing it.
     */
    private void onLFCStatusChange(int eventType) {
        outputLogCallFunction("onLFCStatusChange", eventType, this);

        if (mStatusChangeListener != null) {
            mStatusChangeListener.onLFCStatusChange(this, eventType);
            outputLogEvent("onLFCStatusChange", "eventType->", eventType);
        }

        outputLogReturnFunction("onLFCStatusChange", 0, eventType, this);
    }

    /**
     * Same pattern as onLFCStatusChange: the event code goes to the print-complete listener
     * unchanged and is logged only when that listener exists.
     */
    private void onPrintComplete(int eventType) {
        outputLogCallFunction("onPrintComplete", eventType, this);

        if (mPrintCompleteListener != null) {
            mPrintCompleteListener.onPrintComplete(this, eventType);
            outputLogEvent("onPrintComplete", eventType);
        }

        outputLogReturnFunction("onPrintComplete", 0, eventType, this);
    }

    /**
     * status_info must not be null, because all fourteen getters run before any logging or
     * delivery. Their values are read up front only to build the event log entry below.
     */
    private void onSendComplete(int printJobId, int status, LFCPrinterStatusInfo status_info) {
        int connection          = status_info.getConnection();
        int online              = status_info.getOnline();
        int coverOpen           = status_info.getCoverOpen();
        int paper               = status_info.getPaper();
        int paperFeed           = status_info.getPaperFeed();
        int panelSwitch         = status_info.getPanelSwitch();
        int waitOnline          = status_info.getWaitOnline();
        int drawer              = status_info.getDrawer();
        int errorStatus         = status_info.getErrorStatus();
        int autoRecoverError    = status_info.getAutoRecoverError();
        int buzzer              = status_info.getBuzzer();
        int adapter             = status_info.getAdapter();
        int batteryLevel        = status_info.getBatteryLevel();
        int removalWaiting      = status_info.getRemovalWaiting();

        outputLogCallFunction("onSendComplete",
                              printJobId, status, status_info, this);

        // The event log entry is written after the listener returns. If the listener throws, both
        // the event log and the return log are skipped and the exception reaches whatever invoked
        // onSendComplete.
        if (mSendCompleteListener != null) {
            mSendCompleteListener.onSendComplete(this, printJobId, status, status_info);

            outputLogEvent("onSendComplete",
                           "code->", status,
                           "connection->", connection,
                           "online->", online,
                           "coverOpen->", coverOpen,
                           "paper->", paper,
                           "paperFeed->", paperFeed,
                           "panelSwitch->", panelSwitch,
                           "waitOnline->", waitOnline,
                           "drawer->", drawer,
                           "errorStatus->", errorStatus,
                           "autoRecoverError->", autoRecoverError,
                           "buzzer->", buzzer,
                           "adapter->", adapter,
                           "batteryLevel->", batteryLevel,
                           "removalWaiting->", removalWaiting);
        }

        outputLogReturnFunction("onSendComplete",
                                0,
                                printJobId, status, status_info, this);
    }

    /**
     * Not supported.
     *
     * @throws Epos2Exception
     */
    @Override
    public void beginTransaction() throws Epos2Exception {
        // Always throws status 15 without logging or touching the handle. endTransaction,
        // forcePulse, forceRecover, forceReset and setInterval below follow the same pattern.
        throw new Epos2Exception(15);
    }

    /**
     * Performs a connection to the device.
     *
     * @param target  Sets the device name(information) that is the target of the connection.
     * @param timeout Sets the connection timeout value.
     *
     * @throws Epos2Exception
     * @see disconnect
     */
    public void connect(String target, int timeout) throws Epos2Exception {

        outputLogCallFunction("connect", target, timeout);

        try {
            // A null target is rejected with status 1 before the handle is checked. The throw sits
            // inside the try, so the catch logs it exactly like a native failure.
            if (target == null) {
                throw new Epos2Exception(1);
            }

            // connect, disconnect and sendLFCData all run checkHandle before their native call.
            checkHandle();

            // A zero status means connected. Any other value becomes the exception status, so
            // callers see the native code itself.
            int errorStatus = nativeEpos2Connect(mPrinterHandle, target, timeout, mContext);
            if (errorStatus != 0) {
                throw new Epos2Exception(errorStatus);
            }

            // Runs only after a successful connect and pushes the current mInterval to the native
            // side. Its return value is ignored, so it can never make connect fail.
            nativeEpos2SetInterval(mPrinterHandle, mInterval);
        }
        catch (Epos2Exception e) {
            outputException("connect", e);
            outputLogReturnFunction("connect", e.getErrorStatus(),
                                    target, timeout);
            throw e;
        }

        outputLogReturnFunction("connect", 0,
                                target, timeout);
    }

    /**
     * Closes communications with the device.
     *
     * @throws Epos2Exception
     * @see connect
     */
    public void disconnect() throws Epos2Exception {

        outputLogCallFunction("disconnect");

        try {
            // Same check, native call and status-to-exception steps as connect. No argument needs
            // validating here.
            checkHandle();

            int errorStatus = nativeEpos2Disconnect(mPrinterHandle);
            if (errorStatus != 0) {
                throw new Epos2Exception(errorStatus);
            }
        }
        catch (Epos2Exception e) {
            outputException("disconnect", e);
            outputLogReturnFunction("disconnect", e.getErrorStatus());
            throw e;
        }

        outputLogReturnFunction("disconnect", 0);
    }

    /**
     * Not supported.
     *
     * @throws Epos2Exception
     */
    @Override
    public void endTransaction() throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    /**
     * Performs the processing when disposing of the printer object.
     *
     * @throws Throwable
     */
    @Override
    public void finalize() throws Throwable {

        outputLogCallFunction("finalize");

        // Listeners are cleared before the handle is torn down, so any callback arriving during
        // teardown finds empty slots and delivers nothing.
        mStatusChangeListener = null;
        mSendCompleteListener = null;
        mPrintCompleteListener = null;

        try {
            // A zero handle means none is held, so the native calls are skipped. Otherwise the
            // teardown order is disconnect, clear the command buffer, then destroy. Their statuses
            // are ignored, and zeroing the handle makes a second finalize a no-op on the native
            // side.
            if (mPrinterHandle != 0) {
                nativeEpos2Disconnect(mPrinterHandle);
                nativeEpos2ClearCommandBuffer(mPrinterHandle);

                nativeEpos2DestroyHandle(mPrinterHandle);
                mPrinterHandle = 0;
            }
        }
        finally {
            // super.finalize runs even if a native call throws. The return log after the finally
            // block is written only when nothing was thrown.
            super.finalize();
        }

        outputLogReturnFunction("finalize", 0);
    }

    /**
     * Not supported.
     *
     * @throws Epos2Exception
     */
    @Override
    public void forcePulse(int drawer, int on_time, int off_time) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    /**
     * Not supported.
     *
     * @throws Epos2Exception
     */
    @Override
    public void forceRecover(int level) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    /**
     * Not supported.
     *
     * @throws Epos2Exception
     */
    @Override
    public void forceReset(int reset_time) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    /**
     * Not supported.
     *
     * @return An empty string.
     */
    public String getAdmin() {
        // Returns a constant empty string without querying the device or checking the handle.
        return "";
    }

    /**
     * Acquires the status check timing.
     *
     * @return The status check timing.
     *
     * @see setInterval
     */
    @Override
    public int getInterval() {
        // Returns the interval held in CommonPrinter. setInterval here always throws, so this
        // value cannot be changed through this class, and connect sends exactly this value to the
        // native side.
        return mInterval;
    }

    /**
     * Not supported.
     *
     * @return An empty string.
     */
    public String getLocation() {
        // Like getAdmin, returns a constant empty string without any native call.
        return "";
    }

    /**
     * Acquires the status of the device.
     *
     * @return The status information, or null on failure.
     */
    public LFCPrinterStatusInfo getStatus() {
        outputLogCallFunction("getStatus");

        // Does not throw. Failure shows up as a null result, so callers must check for null before
        // using the status.
        LFCPrinterStatusInfo eposStatusInfo = nativeEpos2GetStatus(mPrinterHandle);

        if (eposStatusInfo != null) {
            int connection          = eposStatusInfo.getConnection();
            int online              = eposStatusInfo.getOnline();
            int coverOpen           = eposStatusInfo.getCoverOpen();
            int paper               = eposStatusInfo.getPaper();
            int paperFeed           = eposStatusInfo.getPaperFeed();
            int panelSwitch         = eposStatusInfo.getPanelSwitch();
            int waitOnline          = eposStatusInfo.getWaitOnline();
            int drawer              = eposStatusInfo.getDrawer();
            int errorStatus         = eposStatusInfo.getErrorStatus();
            int autoRecoverError    = eposStatusInfo.getAutoRecoverError();
            int buzzer              = eposStatusInfo.getBuzzer();
            int adapter             = eposStatusInfo.getAdapter();
            int batteryLevel        = eposStatusInfo.getBatteryLevel();
            int removalWaiting      = eposStatusInfo.getRemovalWaiting();

            // Each field is logged as a "name->value" pair built by CommandBuilder.concat, with 0
            // as the return status. For example, a battery level of 3 is logged as
            // batteryLevel->3.
            outputLogReturnFunction("getStatus",
                                    0,
                                    CommandBuilder.concat("connection->", connection),
                                    CommandBuilder.concat("online->", online),
                                    CommandBuilder.concat("coverOpen->", coverOpen),
                                    CommandBuilder.concat("paper->", paper),
                                    CommandBuilder.concat("paperFeed->", paperFeed),
                                    CommandBuilder.concat("panelSwitch->", panelSwitch),
                                    CommandBuilder.concat("waitOnline->", waitOnline),
                                    CommandBuilder.concat("drawer->", drawer),
                                    CommandBuilder.concat("errorStatus->", errorStatus),
                                    CommandBuilder.concat("autoRecoverError->", autoRecoverError),
                                    CommandBuilder.concat("buzzer->", buzzer),
                                    CommandBuilder.concat("adapter->", adapter),
                                    CommandBuilder.concat("batteryLevel->", batteryLevel),
                                    CommandBuilder.concat("removalWaiting->", removalWaiting));
        }
        else {
            // On a null status, the fixed value 257 is logged as the return status and null is
            // returned to the caller.
            outputLogReturnFunction("getStatus",
                                    257);
        }

        return eposStatusInfo;
    }

    /**
     * Sends LFC data to the device.
     *
     * @param on_time
     * @param off_time
     * @throws Epos2Exception
     */
    public void sendLFCData(int on_time, int off_time) throws Epos2Exception {
        // Both times arrive as int and are widened to long for the native call. Apart from that,
        // the handle check, status check, exception and return logging match connect.
        outputLogCallFunction("sendLFCData", on_time, off_time);

        try {
            checkHandle();

            int errorStatus = nativeEpos2SendLFCData(mPrinterHandle, on_time, off_time);
            if (errorStatus != 0) {
                throw new Epos2Exception(errorStatus);
            }
        }
        catch (Epos2Exception e) {
            outputException("sendLFCData", e);
            outputLogReturnFunction("sendLFCData", e.getErrorStatus(), on_time, off_time);
            throw e;
        }

        outputLogReturnFunction("sendLFCData", 0, on_time, off_time);
    }

    public LogoKeyCode[] getLogoList() {
        return null;
    }

    public void registerLogo(int keyCode1, int keyCode2, Bitmap Logodata, int Color, int Mode, int H_Alignment, int Tone, int Msb, int Intensity, int threshold, double gamma_val) {
    }

    public void unregisterAllLogo() {
    }

    public void unregisterLogo(int keyCode1, int keyCode2) {
    }

    /**
     * Not supported.
     *
     * @param interval
     * @throws Epos2Exception
     */
    @Override
    public void setInterval(int interval) throws Epos2Exception {
        // Because this always throws, mInterval keeps whatever value CommonPrinter holds.
        throw new Epos2Exception(15);
    }

    /**
     * Assigns an event listener in order to receive print completion events from the device.
     *
     * @param l The event listener.
     */
    public void setPrintCompleteEventListener(LFCPrintCompleteListener l) {
        outputLogCallFunction("setPrintCompleteEventListener", l);

        // If no handle exists, for example after finalize has destroyed it, the call is logged but
        // the current listener is left unchanged.
        if( mPrinterHandle == 0) {
            return;
        }

        // The net effect is that the slot takes the argument: null clears the listener and a
        // non-null value replaces it.
        mPrintCompleteListener = null;

        if (l != null) {
            mPrintCompleteListener = l;
        }
    }

    /**
     * Assigns an event listener in order to receive send completion events from the device.
     *
     * @param l The event listener.
     */
    public void setSendCompleteEventListener(LFCSendCompleteListener l) {
        outputLogCallFunction("setSendCompleteEventListener", l);

        // Same rule as the print-complete listener: ignored while the handle is 0, otherwise
        // replaced by the argument, with null clearing it.
        if( mPrinterHandle == 0 ) {
            return;
        }

        mSendCompleteListener = null;

        if (l != null) {
            mSendCompleteListener = l;
        }
    }

    /**
     * Assigns an event listener in order to receive device status events from the device.
     *
     * @param l The event listener.
     */
    public void setStatusChangeEventListener(LFCStatusChangeListener l) {
        outputLogCallFunction("setStatusChangeEventListener", l);

        // Same rule again, applied to the status listener that onLFCStatusChange reads.
        if( mPrinterHandle == 0 ) {
            return;
        }

        mStatusChangeListener = null;

        if (l != null) {
            mStatusChangeListener = l;
        }
    }

    /**
     * The native methods that return int report status as used above: 0 for success, any other
     * value becoming an Epos2Exception status. The int timeout from connect is widened to long
     * here.
     */
    public native int nativeEpos2Connect(long handle, String target, long timeout, Object context);

    /**
     * Writes the created handle into phandle[0]. connect, disconnect, sendLFCData and finalize
     * later pass that handle back.
     */
    public native int nativeEpos2CreateHandle(int modelName, int lang, long[] phandle);

    public native int nativeEpos2DestroyHandle(long handle);

    public native int nativeEpos2Disconnect(long handle);

    public native int  nativeEpos2SendLFCData(long handle, long on_time, long off_time);

    /**
     * Returns null on failure, and getStatus passes that null straight through to its caller.
     */
    public native LFCPrinterStatusInfo nativeEpos2GetStatus(long printerHandle);

    public native String nativeEpos2GetAdmin(long printerHandle);

    public native String nativeEpos2GetLocation(long printerHandle);
}
