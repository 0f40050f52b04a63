/*
 * Wraps a remote scale service, reached through Android service binding, as ordinary methods on a
 * process-wide singleton. A caller gets the instance and registers a ScaleServiceConnection
 * through connectService, which binds to the service by package and action. When Android delivers
 * the binder, the anonymous ServiceConnection stores the IScaleService proxy and tells the
 * registered listener. Every other method reads that shared proxy field and either forwards the
 * call or, when the field is null, skips the remote call and returns a fallback value. Calls made
 * before the connect callback arrives, or after the service drops, therefore get fallbacks instead
 * of scale data.
 */
package com.galvedex.scalelibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.ko3;

/**
 * Two failure styles sit side by side. Methods that declare RemoteException return 0, false, null
 * or an empty string when unbound, and let remote failures reach the caller. Methods with their
 * own catch print the stack trace instead and return one sentinel, such as -1, -2, -101, "-1", "",
 * false, null or an empty list, for both the unbound and the failed case.
 */
public class ScaleManager {
    private static final String TAG = "ScaleManager", PKG_NAME = "com.galvedex.peripherservice";
    /**
     * Proxy to the bound service. Only onServiceConnected sets it; onServiceDisconnected and
     * disconnectService clear it, and each forwarding method tests it for null immediately before
     * its call.
     */
    private IScaleService iScaleService;
    /**
     * Listener supplied through connectService. While it is null (before registration or after
     * disconnectService), binding events still update iScaleService but nobody is notified.
     */
    private ScaleServiceConnection scaleServiceConnection;
    /**
     * One connection object is used for both bindService and unbindService, because Android
     * matches an unbind to its bind by this same instance.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The proxy is assigned before the listener runs, so calls made from inside the
            // listener's onServiceConnected already reach the service.
            iScaleService = IScaleService.Stub.asInterface(service);
            if (scaleServiceConnection != null) {
                scaleServiceConnection.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy sends every forwarding method down its disconnected branch from
            // now on, including calls made from the listener's onServiceDisconnect. Android calls
            // this when the service's process goes away, not on a normal unbind.
            iScaleService = null;
            if (scaleServiceConnection != null) {
                scaleServiceConnection.onServiceDisconnect();
            }
        }
    };
    /**
     * Lazily created shared instance; see getInstance.
     */
    private static ScaleManager instance;
    /**
     * True after a bindService call that Android accepted and until disconnectService resets it. A
     * refused bind also stores false here.
     */
    private boolean hasBind;
    private Context context;

    private ScaleManager(Context context) {
        // The application context outlives any Activity that passes itself in, so the long-lived
        // singleton holds that instead of the caller's component.
        this.context = context.getApplicationContext();
    }

    public static ScaleManager getInstance(Context context) {
        // The context from the first call is the one kept. Later calls return the same instance
        // and ignore their context argument.
        ScaleManager temp = instance;
        if (temp == null) {
            temp = new ScaleManager(context);
            instance = temp;
        }
        return temp;
    }

    /**
     * 结束标定
     *
     * @throws RemoteException
     */
    public void abortCal() throws RemoteException {
        // Pattern shared by the throwing proxies below: the null check chooses between forwarding
        // and the disconnected branch, and a RemoteException from the remote call is not caught
        // here but passes to the caller.
        if (iScaleService != null) {
            iScaleService.abortCal();
        } else {
            // Disconnected branch: the message goes to ko3.l and the method ends without any
            // remote call.
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * @param content 授权码字符串
     */
    public boolean authorityCode(String content) {
        // Starts false, so false is returned both when unbound and when the remote call throws;
        // only the service can produce true.
        boolean flag = false;
        try {
            if (iScaleService != null) {
                flag = iScaleService.authorityCode(content);
            } else {
                Log.e(TAG, "authorityCode: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean bindService() {
        if (context != null) {
            Log.d(TAG, context.getPackageName() + " bindService...");
            Intent intent = new Intent();
            // setPackage makes the intent explicit, which Android requires for bindService; the
            // action picks the service within that package.
            intent.setPackage(PKG_NAME);
            intent.setAction("com.galvedex.e_scaleservice");
            //绑定服务
            hasBind = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "bindService: hasBind= " + hasBind);
            return hasBind;
        } else {
            Log.e(TAG, "bindService must be init mContext!");
        }
        return false;
    }

    /**
     * 取消获取数据
     *
     * @throws RemoteException
     */
    public void cancelGetData() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.cancelGetData();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 清除自检状态
     *
     * @throws RemoteException
     */
    public void clearCalStatus() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.clearCalStatus();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 关闭串口
     *
     * @return
     * @throws RemoteException
     */
    public boolean closePort() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.closePort();
        } else {
            ko3.l("Scale service disconnected!");
        }
        // Reached only when unbound; a remote failure throws instead of returning false.
        return false;
    }

    /**
     * @param connection
     */
    public void connectService(ScaleServiceConnection connection) {
        // A null listener is rejected before any state changes, so no binding is attempted.
        if (connection == null) {
            Log.e(TAG, "connectService: ScaleServiceConnection is null !!!");
            return;
        }
        // Stored before binding so that the listener is already in place when the asynchronous
        // onServiceConnected arrives. It stays stored even if the bind is refused.
        this.scaleServiceConnection = connection;
        // The bind result is not returned from here. Callers learn of a refused bind only from the
        // log, since no onServiceConnected follows it.
        bindService();
        Log.d(TAG, "connectService: hasBind = " + hasBind);
    }

    /**
     * 增加减少去皮
     *
     * @param value
     * @throws RemoteException
     */
    public void digitalTare(int value) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.digitalTare(value);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    public void disconnectService() {
        // The listener is dropped first, so no later connect or disconnect event reaches it.
        // Unbinding does not call onServiceDisconnected, so iScaleService is cleared here.
        scaleServiceConnection = null;
        Log.i(TAG, "disconnectService: hasBind= " + hasBind);
        // Unbinding only after a successful bind avoids the IllegalArgumentException Android
        // throws for an unregistered connection. Resetting hasBind turns a second call into a
        // no-op.
        if (hasBind) {
            context.unbindService(mServiceConnection);
            iScaleService = null;
            hasBind = false;
        }
    }

    /**
     * 进入标定
     *
     * @throws RemoteException
     */
    public void enterCal() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.enterCal();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 获取AD温度
     *
     * @return
     * @throws RemoteException
     */
    public int getAdTemp() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getAdTemp();
        } else {
            ko3.l("Scale service disconnected!");
        }
        // When unbound, 0 comes back, which callers cannot tell apart from a service that answers
        // 0.
        return 0;
    }

    /**
     * 获取蜂鸣器状态
     *
     * @return
     * @throws RemoteException
     */
    public int getBuzzerStatus() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getBuzzerStatus();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return 0;
    }

    /**
     * 获取标定信息
     *
     * @return
     * @throws RemoteException
     */
    public int[][] getCalInfo() throws RemoteException {
        if (iScaleService != null) {
            // The service returns a flat array. It must hold at least two elements, or the
            // indexing below throws.
            int[] getCalInfo = iScaleService.getCalInfo();
            int[] info1 = new int[2];
            info1[0] = getCalInfo[0];
            info1[1] = getCalInfo[1];
            // Pairs are cut from the flat array: [10, 20, 30, 40] becomes {{10, 20}, {30, 40}}. A
            // length of 2 or 3 yields only {{10, 20}}, so a lone third element is dropped.
            if (getCalInfo.length >= 4) {
                int[] info2 = new int[2];
                info2[0] = getCalInfo[2];
                info2[1] = getCalInfo[3];
                return new int[][]{info1, info2};
            }
            return new int[][]{info1};
        } else {
            ko3.l("Scale service disconnected!");
        }
        // Reached only when unbound; callers must null-check before indexing the result.
        return null;
    }

    /**
     * 获取自检状态
     *
     * @return
     * @throws RemoteException
     */
    public int getCalStatus() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getCalStatus();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return 0;
    }

    /**
     * 获取标定数据
     *
     * @return
     */
    public int[] getCalibrations() {
        // Null covers both the unbound and the failed remote call.
        int[] container = null;
        try {
            if (iScaleService != null) {
                container = iScaleService.getCalibrations();
            } else {
                Log.e(TAG, "Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return container;
    }

    public int getChecksum() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getChecksum();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return 0;
    }


    /**
     * 获取城市重力加速度 -- CN
     *
     * @return
     */
    public List<String> getCityAccelerations() {
        try {
            if (iScaleService != null) {
                return iScaleService.getCityAccelerations();
            } else {
                Log.e(TAG, "Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // An empty list, not null, on the unbound or failed path, so callers can iterate without a
        // check. Whatever the service itself returns, null included, passes through unchanged.
        return new ArrayList<>();
    }

    public int[] getClearZeroRange() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getClearZeroRange();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return null;
    }

    /**
     * 获取蠕变参数
     *
     * @return
     * @throws RemoteException
     */
    public int[] getCreepPara() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getCreepPara();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return null;
    }

    /**
     * 获取数据
     *
     * @param callback
     */
    public void getData(IScaleCallback.Stub callback) throws RemoteException {
        // Overloaded with getData(ScaleResult) further down; Java picks the overload by argument
        // type, and both hand the object straight to the service.
        if (iScaleService != null) {
            iScaleService.getData(callback);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }


    /**
     * 获取序列号
     *
     * @return
     */
    public String getEScaleSerial() {
        // The empty string covers both the unbound and the failed case, so callers cannot tell
        // those apart from a service that reports an empty serial.
        String serial = "";
        try {
            if (iScaleService != null) {
                serial = iScaleService.getEScaleSerial();
            } else {
                Log.e(TAG, "getEScaleSerial: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 获取误差范围
     *
     * @return
     */
    public String getErrorRange() {
        // "-1" as a string marks that no answer came back; any service value is returned
        // unchanged.
        String range = "-1";
        try {
            if (iScaleService != null) {
                range = iScaleService.getErrorRange();
            } else {
                Log.e(TAG, "Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return range;
    }

    public int getEventCounter() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getEventCounter();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return 0;
    }

    /**
     * 获取固件版本
     *
     * @return
     * @throws RemoteException
     */
    public String getFirmwareVersion() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getFirmwareVersion();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return null;
    }

    /**
     * 获取地球重力加速度
     *
     * @return
     * @throws RemoteException
     */
    public float getGeo() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getGeo();
        } else {
            ko3.l("Scale service disconnected!");
        }
        // 0 is the unbound fallback, indistinguishable from a service that answers 0.
        return 0;
    }

    /**
     * 获取地球重力加速度模式：手动修改 or 城市标定
     *
     * @return
     * @throws RemoteException
     */
    public boolean getGeoEnable() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getGeoEnable();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return false;
    }

    /**
     * 获取最大千克空间
     *
     * @return
     * @throws RemoteException
     */
    public int getMaxKg() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getMaxKg();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return 0;
    }

    /**
     * 最大净重
     *
     * @return
     */
    public int getMaxNetWeight() {
        // -1 marks that no value came back, whether the service was unbound or the call threw.
        int maxNetWeight = -1;
        try {
            if (iScaleService != null) {
                maxNetWeight = iScaleService.getMaxNetWeight();
            } else {
                Log.e(TAG, "getMaxNetWeight: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return maxNetWeight;
    }

    /**
     * 获取最大范围
     *
     * @return
     */
    public String getMaxRange() {
        String range = "-1";
        try {
            if (iScaleService != null) {
                range = iScaleService.getMaxRange();
            } else {
                Log.e(TAG, "Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return range;
    }

    /**
     * 获取最大Tare值
     *
     * @return
     */
    public float getMaxTareWeight() {
        // The sentinel is -1 as a float, covering both the unbound and the failed case.
        float maxTareWeight = -1;
        try {
            if (iScaleService != null) {
                maxTareWeight = iScaleService.getMaxTareWeight();
            } else {
                Log.e(TAG, "Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return maxTareWeight;
    }

    /**
     * 最大称重
     *
     * @return
     */
    public int getMaxWeight() {
        int maxWeight = -1;
        try {
            if (iScaleService != null) {
                maxWeight = iScaleService.getMaxWeight();
            } else {
                Log.e(TAG, "getMaxWeight: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return maxWeight;
    }

    /**
     * 获取最小重量
     *
     * @return
     */
    public String getMinWeight() {
        String minWeight = "";
        try {
            if (iScaleService != null) {
                minWeight = iScaleService.getMinWeight();
            } else {
                Log.e(TAG, "getMinWeight: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return minWeight;
    }

    /**
     * 获取设备状态
     *
     * @return -101 获取状态失败
     */
    public int getScaleStatus() {
        // -101 covers both the unbound and the remote-failure case, so callers see one failure
        // code for either.
        int scaleStatus = -101;
        try {
            if (iScaleService != null) {
                scaleStatus = iScaleService.getScaleStatus();
            } else {
                Log.e(TAG, "getScaleStatus: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return scaleStatus;
    }

    /**
     * 获取服务版本
     *
     * @return
     * @throws RemoteException
     */
    public String getServiceVersion() throws RemoteException {
        // Unlike the neighbouring methods, the unbound case here logs nothing and simply returns
        // an empty string.
        if (iScaleService != null) {
            return iScaleService.getServiceVersion();
        }
        return "";
    }

    /**
     * 获取防盗状态
     *
     * @return -1：无效值
     */
    public int getStealStatus() {
        // -1 is the fallback for the unbound and failed cases alike.
        int stealStatus = -1;
        try {
            if (iScaleService != null) {
                stealStatus = iScaleService.getStealStatus();
            } else {
                Log.e(TAG, "getStealStatus: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return stealStatus;
    }

    /**
     * 获取去皮模式
     *
     * @return
     */
    public int getTareMode() {
        int tareMode = -1;
        try {
            if (iScaleService != null) {
                tareMode = iScaleService.getTareMode();
            } else {
                Log.e(TAG, "getTareMode: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return tareMode;
    }

    /**
     * 获取单位
     *
     * @return
     * @throws RemoteException
     */
    public int getUnit() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getUnit();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return 0;
    }

    /**
     * 获取单位价格
     *
     * @return
     * @throws RemoteException
     */
    public String getUnitPrice() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getUnitPrice();
        } else {
            ko3.l("Scale service disconnected!");
        }
        // Null when unbound; a remote failure throws instead.
        return null;
    }

    /**
     * 获取重量误差
     *
     * @return
     */
    public int getWeightError() {
        int weightError = -1;
        try {
            if (iScaleService != null) {
                weightError = iScaleService.getWeightError();
            } else {
                Log.e(TAG, "getWeightError: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return weightError;
    }

    public int getZeroTrack() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.getZeroTrack();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return 0;
    }

    /**
     * 打开串口
     *
     * @return
     * @throws RemoteException
     */
    public boolean openPort() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.openPort();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return false;
    }

    /**
     * 读取加速度计校准数据
     *
     * @return
     * @throws RemoteException
     */
    public int[] readAcceleCalData() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.readAcceleData();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return null;
    }

    /**
     * 读加速度数据
     *
     * @return
     * @throws RemoteException
     */
    public int[] readAcceleData() throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.readAcceleData();
        } else {
            ko3.l("Scale service disconnected!");
        }
        return null;
    }

    /**
     * 读取满刻度数值
     *
     * @throws RemoteException
     */
    public void readSpan() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.readSpan();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 读取温度补偿系数
     *
     * @param container
     * @param ch
     * @throws RemoteException
     */
    public void readTccPara(int[] container, int ch) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.readTccPara(container, ch);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 读取零点
     *
     * @throws RemoteException
     */
    public void readZero() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.readZero();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 请求重量输出
     *
     * @throws RemoteException
     */
    public void reqWeightOutPut() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.reqWeightOutPut();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 重启
     *
     * @throws RemoteException
     */
    public void restart() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.restart();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 保存标定
     *
     * @throws RemoteException
     */
    public void saveCal() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.saveCal();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置防抖
     *
     * @param val
     * @throws RemoteException
     */
    public void setAntiJitter(int val) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setAntiJitter(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置蜂鸣器状态
     *
     * @param val
     * @throws RemoteException
     */
    public void setBuzzerStatus(int val) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setBuzzerStatus(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置标定零点
     *
     * @return
     */
    public int setCalibrationZero() {
        // -2 stands for no answer from the service, covering both unbound and remote failure.
        int num = -2;
        try {
            if (iScaleService != null) {
                num = iScaleService.setCalibrationZero();
            } else {
                Log.e(TAG, "Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return num;
    }

    public void setClearZeroRange(int[] ranges) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setClearZeroRange(ranges);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置蠕变模式
     *
     * @param ch
     * @throws RemoteException
     */
    public void setCreepMode(int ch) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setCreepMode(ch);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置蠕变参数
     *
     * @param key
     * @param val
     * @throws RemoteException
     */
    public void setCreepPara(int key, int val) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setCreepPara(key, val);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置滤波
     *
     * @param delay
     * @param num
     * @throws RemoteException
     */
    public void setFilter(int delay, int num) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setFilter(delay, num);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    public void setFilterGeo(int delay, int num, int val) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setFilterGeo(delay, num, val);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置固件版本回调
     *
     * @param callback
     * @throws RemoteException
     */
    public void setFirmwareVersionCallback(IFirmwareVersionCallback callback) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setFirmwareVersionCallback(callback);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置地球重力加速度
     *
     * @param val
     * @return
     * @throws RemoteException
     */
    public boolean setGeo(float val) throws RemoteException {
        if (iScaleService != null) {
            return iScaleService.setGeo(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
        return false;
    }

    /**
     * 修改城市数值 -- CN
     *
     * @param index
     * @return
     */
    public int setGravityAcceleration(int index) {
        // -2 is returned when no answer came from the service, either because it was unbound or
        // because the call threw; the index is forwarded unchanged.
        int gravityAcceleration = -2;
        try {
            if (iScaleService != null) {
                gravityAcceleration = iScaleService.setGravityAcceleration(index);
            } else {
                Log.e(TAG, "Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return gravityAcceleration;
    }

    /**
     * 设置模式
     *
     * @param val
     * @throws RemoteException
     */
    public void setMode(int val) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setMode(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置温度补偿控制
     *
     * @param val
     * @throws RemoteException
     */
    public void setTcMode(int val) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setTcMode(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置单位
     *
     * @param val
     * @throws RemoteException
     */
    public void setUnit(int val) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setUnit(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置单价参数
     *
     * @param str
     * @throws RemoteException
     */
    public void setUnitPrice(String str) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.setUnitPrice(str);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 设置零轨迹
     *
     * @param val
     * @return
     * @throws RemoteException
     */
    public boolean setZeroTrack(int val) throws RemoteException {
        // False here means unbound, while a remote failure throws; any other false comes from the
        // service.
        if (iScaleService != null) {
            return iScaleService.setZeroTrack(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
        return false;
    }

    /**
     * 停止输出重量
     *
     * @throws RemoteException
     */
    public void stopWeightOutput() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.stopWeightOutput();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 去皮
     *
     * @throws RemoteException
     */
    public void tare() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.tare();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * Scale Tare With Result
     *
     * @return
     */
    public boolean tareWithResult() {
        // Unlike tare, which returns nothing and throws on remote failure, this reports the
        // outcome as a boolean, with false also covering unbound and failed calls.
        boolean flag = false;
        try {
            if (iScaleService != null) {
                flag = iScaleService.tareWithResult();
            } else {
                Log.e(TAG, "tareWithResult: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 写入地球重力加速度
     *
     * @param val
     * @return
     * @throws RemoteException
     */
    public boolean writeGeo(int val) throws RemoteException {
        if (iScaleService != null) {
            // Forwarded as an int, whereas setGeo takes a float. False here means unbound, and a
            // remote failure throws.
            return iScaleService.writeGeo(val);
        } else {
            ko3.l("Scale service disconnected!");
        }
        return false;
    }

    /**
     * 写入温度补偿参数
     *
     * @param container
     * @throws RemoteException
     */
    public void writeTccPara(int[] container) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.writeTccPara(container);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * 置零
     *
     * @throws RemoteException
     */
    public void zero() throws RemoteException {
        if (iScaleService != null) {
            iScaleService.zero();
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * Scale Zero With Result
     *
     * @return
     */
    public boolean zeroWithResult() {
        // The counterpart of zero that reports an outcome: false covers a refused zero as well as
        // the unbound and failed cases.
        boolean flag = false;
        try {
            if (iScaleService != null) {
                flag = iScaleService.zeroWithResult();
            } else {
                Log.e(TAG, "zeroWithResult: Scale service disconnected!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Second getData overload; it passes the ScaleResult to the service the same way the callback
     * version does.
     */
    public void getData(ScaleResult result) throws RemoteException {
        if (iScaleService != null) {
            iScaleService.getData(result);
        } else {
            ko3.l("Scale service disconnected!");
        }
    }

    /**
     * Listener for binding events, called from mServiceConnection on Android's main thread after
     * iScaleService has already been set or cleared.
     */
    public interface ScaleServiceConnection {

        void onServiceConnected();

        void onServiceDisconnect();
    }
}
