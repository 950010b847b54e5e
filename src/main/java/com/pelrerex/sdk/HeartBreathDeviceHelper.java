/*
 * Turns a heart/breath device manager into a single shared helper that delivers each device reply
 * to a result callback. Most request methods store their callback in a map under a short command
 * code and then ask the manager to send the command. Replies come back through the inner
 * IBaseCallback, which routes them by callback type and usually removes the entry, so the next
 * request with that code can go ahead. Login runs in two steps: connect first, then send the login
 * command once the connection reports CONNECTED. Real-time and raw-data streams keep their
 * callback until the matching stop reply arrives. A firmware upgrade runs on its own thread and
 * reports percentage progress while it sends the image in chunks.
 */
package com.pelrerex.sdk;

import android.content.Context;

import com.renledex.xiangshui.jni.AlgorithmUtils;
import com.pelrerex.sdk.core.heartbreath.HeartBreathDeviceManager;
import com.pelrerex.sdk.core.heartbreath.HeartBreathDevicePacket;
import com.pelrerex.sdk.core.heartbreath.domain.AutoStartConfig;
import com.pelrerex.sdk.core.heartbreath.domain.BatteryBean;
import com.pelrerex.sdk.core.heartbreath.domain.EnvironmentData;
import com.pelrerex.sdk.core.heartbreath.domain.HistoryData;
import com.pelrerex.sdk.core.heartbreath.domain.LoginBean;
import com.pelrerex.sdk.core.heartbreath.domain.OriginalData;
import com.pelrerex.sdk.core.heartbreath.domain.RealTimeData;
import com.pelrerex.sdk.interfs.IBaseCallback;
import com.pelrerex.sdk.interfs.IConnectionStateCallback;
import com.pelrerex.sdk.interfs.IDeviceManager;
import com.pelrerex.sdk.interfs.IResultCallback;
import com.pelrerex.sdk.manager.CONNECTION_STATE;
import com.pelrerex.sdk.manager.CallbackData;
import com.pelrerex.sdk.manager.DeviceType;
import com.pelrerex.sdk.manager.ble.DataPacket;
import com.pelrerex.sdk.util.SdkLog;
import com.pelrerex.sdk.util.TimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartBreathDeviceHelper {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    private static HeartBreathDeviceHelper instance;
    private HeartBreathDeviceManager deviceMgr;
    /**
     * Holds at most one pending callback per command code. It is synchronized because the upgrade
     * thread reads and removes entries while other calls add them.
     */
    private Map<Short, IResultCallback> callbacks = Collections.synchronizedMap(new HashMap<Short, IResultCallback>());

    /**
     * Duplicates and null are kept out by addConnectionStateCallback.
     */
    private final ArrayList<IConnectionStateCallback> connectionStateCallbacks = new ArrayList();

    private String deviceName;
    private int userId;
    private boolean autoLogin = false;  // 标记连接后是否自动登录
    private boolean loginComplete = true;// 标记发送登录命令完成

    /**
     * The inner callback is registered here, once per helper. getInstance builds only one helper,
     * so registration happens only once.
     */
    protected HeartBreathDeviceHelper(Context context) {
        deviceMgr = HeartBreathDeviceManager.getInstance(context);
        deviceMgr.registCallBack(callback);
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized HeartBreathDeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBreathDeviceHelper(context);
        }

        return instance;
    }

    public void addConnectionStateCallback(IConnectionStateCallback mCallback) {
        if (mCallback != null && !connectionStateCallbacks.contains(mCallback)) {
            connectionStateCallbacks.add(mCallback);
        }
    }

    public void removeConnectionStateCallback(IConnectionStateCallback mCallback) {
        connectionStateCallbacks.remove(mCallback);
    }

    public void addDeviceStatusListener(HeartBreathDeviceManager.DeviceStatusListener lis) {
        deviceMgr.addDeviceStatusListener(lis);
    }

    public void removeDeviceStatusListener(HeartBreathDeviceManager.DeviceStatusListener lis) {
        deviceMgr.removeDeviceStatusListener(lis);
    }

    public boolean isConnected() {
        return deviceMgr.isConnected();
    }

    /**
     * The string is resolved through DeviceType.getDeviceType. If that lookup gives null, the
     * other overload reports status -5.
     */
    public void login(String deviceName, String macAddress,String deviceType, int userId, int disconnectedTime, IResultCallback<LoginBean> back) {
        login(deviceName, macAddress,DeviceType.getDeviceType(deviceType), userId, disconnectedTime, back);
    }

    /**
     * Login uses code 1001. If a login is already pending, this call is dropped and its callback
     * is never invoked. The name and user id are stored for the login command sent later on
     * CONNECTED. Setting autoLogin makes the state callback log in instead of reporting a plain
     * connection result.
     */
    public void login(String deviceName, String macAddress,DeviceType deviceType, int userId, int disconnectedTime, IResultCallback back) {
        Short type = (short) 1001;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        if(deviceType==null){
            resultCallback(type, (short) -5,null);
            return;
        }

        this.deviceName = deviceName;
        this.userId = userId;
        setAutoLogin(true);
        deviceMgr.connectDevice(macAddress, deviceType, disconnectedTime);
    }


    /**
     * A second call while code 2009 is pending returns at once and never calls its own callback.
     * Sequence is passed through to the manager unchanged.
     */
    public void getBattery(int Sequence, IResultCallback<BatteryBean> back) {
        Short type = (short) 2009;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.electrGet(Sequence);
    }

    public void getDeviceVersion(int Sequence, IResultCallback<String> back) {
        Short type = (short) 1002;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.getDeviceVersion(Sequence);
    }

    public void setAutoCollection(boolean enabled, int hour, int minute, int duration, int Sequence, IResultCallback<Void> back) {
        Short type = (short) 2000;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.setAutoStart(enabled, hour, minute, duration, Sequence);
    }

    public void getAutoCollection(int Sequence, IResultCallback<AutoStartConfig> back) {
        Short type = (short) 2001;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.getAutoStart(Sequence);
    }

    public void startCollection(int Sequence, IResultCallback<Void> back) {
        Short type = (short) 2004;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.collectStart(Sequence);
    }

    public void stopCollection(int Sequence, IResultCallback<Void> back) {
        Short type = (short) 2005;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.collectStop(Sequence);
    }

    public void getCollectionStatus(int Sequence, IResultCallback<Byte> back) {
        Short type = (short) 2003;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.collectStatusGet(Sequence);
    }


    /**
     * There is no pending check here. A new call replaces the earlier callback, which then stops
     * receiving frames. The entry stays in the map until a 2007 reply arrives.
     */
    public void startRealTimeData(int Sequence, IResultCallback<RealTimeData> back) {
        Short type = (short) 2006;
        callbacks.put(type, back);
        deviceMgr.realDataView(Sequence);
    }

    public void stopRealTimeData(int Sequence, IResultCallback<Void> back) {
        Short type = (short) 2007;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.realDataStopView(Sequence);
    }

    /**
     * Like startRealTimeData, a new call replaces the previous callback. The filter is initialised
     * only when the manager's flag is clear. The 2011 stop reply clears that flag again.
     */
    public void startOriginalData(int Sequence, IResultCallback<OriginalData> back) {
        Short type = (short) 2010;
        callbacks.put(type, back);
        // Skipping this check would run filterInit again on every start without a matching
        // filterEnd.
        if(!deviceMgr.isAlgorithmInit()) {
            AlgorithmUtils.filterInit();
            deviceMgr.setAlgorithmInit(true);
        }
        deviceMgr.startSeeRawData(Sequence);
    }

    public void stopOriginalData(int Sequence, IResultCallback<Void> back) {
        Short type = (short) 2011;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.stopSeeRawData(Sequence);
    }

    /**
     * When the file exists, the work is handed to the stream overload, which registers the
     * callback itself. A null or missing file, or a FileNotFoundException, falls through and
     * reports status -3.
     */
    public void upgradeDevice(long checksum, long signature, File file, IResultCallback<Integer> back) {
        Short type = (short) 1004;
        if (callbacks.containsKey(type))
            return;
        try {
            if (file != null && file.exists()) {
                upgradeDevice(checksum, signature, new FileInputStream(file), back);
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        callbacks.put(type, back);
        resultCallback(type, (short) -3, null);
    }

    /**
     * Status -3 is reported for a null stream, a stream with nothing available, a failed summary,
     * a short read, a failed chunk or an exception.
     */
    public void upgradeDevice(long checksum, long signature, final InputStream inputStream, IResultCallback back) {
        Short type = (short) 1004;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);

        if (inputStream == null) {
            resultCallback(type, (short) -3, null);
            return;
        }
        if (!deviceMgr.checkBluetoothState((short) 1004))
            return;
        int len = 0;
        try {
            // available() serves as the total image length. An IOException leaves len at 0, which
            // leads to the -3 result below.
            len = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SdkLog.log(TAG + " upgradeDevice len:" + len);
        if (len <= 0) {
            resultCallback(type, (short) -3, null);
            return;
        }
        final int checklen = len;
        // The main version bytes come from the first two characters of deviceName. login must have
        // stored a name of at least two characters before this runs.
        com.pelrerex.sdk.core.heartbreath.HeartBreathDevicePacket.Version currentMainVersion = new HeartBreathDevicePacket.Version((byte) (deviceName.charAt(0)), (byte) (deviceName.charAt(1)));
        com.pelrerex.sdk.core.heartbreath.HeartBreathDevicePacket.Version currentChildVersion = new HeartBreathDevicePacket.Version((byte) 0, (byte) 0);
        // 0xffffffff is the int -1, widened to the long -1, so the mask keeps every bit. The int
        // cast then keeps only the low 32 bits. For example, a checksum of 0x100000005L becomes 5.
        final HeartBreathDevicePacket.UpdateSummary summary = new HeartBreathDevicePacket.UpdateSummary(currentMainVersion, currentChildVersion,
                checklen, (int) (checksum & 0xffffffff),
                (int) (signature & 0xffffffff));
        // sendUpdateSummarySync and sendUpdateDetailSync wait up to the given milliseconds, so the
        // transfer runs off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                boolean res = deviceMgr.sendUpdateSummarySync(summary, 2000);
                SdkLog.log(TAG + " upgradeDevice res:" + res);
                if (res) {
                    int totalLen = summary.length;
                    int remainLen = totalLen;
                    int offset = 0;
                    int sendLen = 0;
                    DataPacket.UpdateDetail updateDetail = null;
                    try {
                        int progress = -1;
                        // 按每包最多512字节分包发送，最后一包等待时间更长
                        while (remainLen > 0) {
                            // A 1300-byte image is sent as chunks of 512, 512 and 276 bytes at
                            // offsets 0, 512 and 1024. Only the final chunk gets the longer 6000
                            // ms wait.
                            sendLen = ((remainLen > 512) ? 512 : remainLen);
                            byte[] bytes = new byte[sendLen];
                            // Reads repeat until the buffer holds sendLen bytes; a stream that
                            // ends early stops the transfer.
                            int readLen = 0;
                            while (readLen < sendLen) {
                                int n = inputStream.read(bytes, readLen, sendLen - readLen);
                                if (n < 0)
                                    break;
                                readLen += n;
                            }
                            if (readLen < sendLen)
                                break;
                            // offset is the absolute byte position in the image. sendLen never
                            // exceeds 512, so it fits in the short.
                            updateDetail = new DataPacket.UpdateDetail(offset, (short) (0xFFFF & sendLen), bytes);
                            if (remainLen <= 512)
                                res = deviceMgr.sendUpdateDetailSync(updateDetail, 6000);
                            else
                                res = deviceMgr.sendUpdateDetailSync(updateDetail, 2000);
                            if (!res)
                                break;
                            offset += sendLen;
                            remainLen = remainLen - sendLen;
                            // For 1300 bytes, progress runs 512/1300 → 39, then 1024/1300 → 78,
                            // then 100. The callback is fetched with get, not remove, so it stays
                            // registered for later progress reports. It fires only when the whole
                            // percentage rises.
                            float r = (float) (totalLen - remainLen) / (float) totalLen;
                            int p = (int) (r * 100);
                            if (p > progress) {
                                progress = p;
                                IResultCallback callback = callbacks.get(type);
                                if (callback != null) {
                                    CallbackData data = new CallbackData();
                                    data.setStatus((short) 0);
                                    data.setResult(progress);
                                    callback.onResultCallback(data);
                                }
                            }
                            // Dropping the entry at 100 ends the upgrade request, so a new upgrade
                            // can start.
                            if (progress == 100)
                                callbacks.remove(type);
                        }
                        // The stream is closed after the loop both on completion and after a
                        // break.
                        inputStream.close();
                        SdkLog.log(TAG + " upgradeDevice remain:" + remainLen);
                        // A remaining length above zero means a read came up short or a chunk send
                        // failed.
                        if (remainLen > 0)
                            resultCallback(type, (short) -3, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SdkLog.log(TAG + " upgradeDevice exception:" + e.getMessage());
                        resultCallback(type, (short) -3, null);
                    }

                } else {
                    resultCallback(type, (short) -3, null);
                }
            }
        }.start();
    }

    public void historyDownload(int Sequence, int start, int size, IResultCallback<List<HistoryData>> back) {
        Short type = (short) 2014;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.downHistory(Sequence, start, size);
    }

    public void getEnvironmentalData(int Sequence, IResultCallback<EnvironmentData> back) {
        Short type = (short) 2017;
        if (callbacks.containsKey(type))
            return;
        callbacks.put(type, back);
        deviceMgr.getEnvironmentData(Sequence);
    }


    public void disconnect() {
        deviceMgr.disconnect();
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * The entry is removed before the callback is invoked, so the callback can issue a new request
     * with the same code. Nothing happens when no callback is registered for the code.
     */
    private synchronized void resultCallback(short type, short status, Object result) {
        IResultCallback callback = callbacks.remove(type);
        if (callback != null) {
            CallbackData data = new CallbackData();
            data.setStatus(status);
            data.setResult(result);
            callback.onResultCallback(data);
        }
    }

    /**
     * The map is keyed by the reply's callback type, so only a request registered under that code
     * receives the reply.
     */
    private synchronized void resultCallback(CallbackData data) {
        IResultCallback callback = callbacks.remove(data.getCallbackType());
        if (callback != null) {
            callback.onResultCallback(data);
        }
    }


    /**
     * Routes connection changes and device replies from the manager to the stored callbacks.
     */
    private IBaseCallback callback = new IBaseCallback() {
        @Override
        public void onStateChanged(IDeviceManager deviceManager, CONNECTION_STATE state) {
            // Connection listeners are notified before any pending result is completed.
            for (IConnectionStateCallback back : connectionStateCallbacks) {
                if (back != null)
                    back.onStateChanged(deviceManager, state);
            }
            // On disconnect during auto-login, loginComplete is reset so the next CONNECTED sends
            // login again. A pending login then fails with status -1. Without auto-login, a
            // pending code 1000 gets status -3.
            if (state == CONNECTION_STATE.DISCONNECT) {
                if (isAutoLogin()) {
                    loginComplete = true;
                    if (callbacks.containsKey((short) 1001))
                        resultCallback((short) 1001, (short) -1, null);
                } else {
                    resultCallback((short) 1000, (short) -3, null);
                }

            } else if (state == CONNECTION_STATE.CONNECTED) {
                if (isAutoLogin()) {
                    // loginComplete goes false here, so a repeated CONNECTED does not send a
                    // second login before the reply or a disconnect.
                    if (loginComplete) {
                        loginComplete = false;
                        // The device receives the time as epoch seconds plus the zone offset in
                        // seconds.
                        int timestamp = (int) (System.currentTimeMillis()/1000);
                        int timeZoneSecond = TimeUtil.getTimeZoneSecond();
                        deviceMgr.login(deviceName,userId,timestamp,timeZoneSecond);
                    }
                } else {
                    // 不自动登录，直接回调连接成功
                    resultCallback((short) 1000, (short) 0, null);
                }
            }
        }

        @Override
        public void onResultCallback(CallbackData data) {
            SdkLog.log(TAG + " onDataCallback " + data);
            // The login reply re-arms loginComplete and then completes the pending 1001 callback.
            if (data.getCallbackType() == 1001) {
                loginComplete = true;
                resultCallback(data);

            } else if (data.getCallbackType() == 2006
                    || data.getCallbackType() == 2008
                    || data.getCallbackType() == 2002) {
                // Types 2006, 2008 and 2002 all go to the real-time callback without removing it,
                // so frames keep arriving.
                IResultCallback callback = callbacks.get((short) 2006);
                if (callback != null)
                    callback.onResultCallback(data);
            } else if (data.getCallbackType() == 2007) {
                // The stop reply ends the stream by dropping the 2006 callback, then completes the
                // stop request itself.
                callbacks.remove((short) 2006);
                resultCallback(data);
            } else if (data.getCallbackType() == 2010
                    || data.getCallbackType() == 2012) {
                // Raw-data frames of types 2010 and 2012 go to the stream callback and leave it
                // registered.
                IResultCallback callback = callbacks.get((short) 2010);
                if (callback != null)
                    callback.onResultCallback(data);
            } else if (data.getCallbackType() == 2011) {
                // Clearing the flag and ending the filter makes the next startOriginalData
                // initialise the filter again.
                deviceMgr.setAlgorithmInit(false);
                AlgorithmUtils.filterEnd();
                callbacks.remove((short) 2010);
                resultCallback(data);
            } else
                resultCallback(data);
        }
    };
}
