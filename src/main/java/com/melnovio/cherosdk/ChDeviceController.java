/*
 * Base controller for one BLE device: it starts a worker HandlerThread, creates a GattListener for
 * the scan result, and gives it a Handler on that thread so connection states, reads and
 * notifications come back as messages. handleConnectMsg sends each message to an overridable hook,
 * and results go to the callback held by ChSdkManager. Subclasses supply how runnables are posted
 * and all monitoring commands, and connect and disConnect queue their work through
 * postRunableInThread. The isWork flag is set on connect and cleared by a stopping disconnect or
 * release, and it decides whether a dropped link is reconnected after 5000 ms. While the link is
 * up, RSSI is read every 5000 ms.
 */
package com.melnovio.cherosdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.tool.CrLog;
import com.ralrario.healthcloud.ralrario.BluePeripheral;
import com.valrovio.spo2parser.SpO2BluePeripheral;

import java.io.UnsupportedEncodingException;

/**
 * 功能描述：设备操作基类。
 **/
public abstract class ChDeviceController implements BluePeripheral, SpO2BluePeripheral {
    /**
     * Message id for the RSSI poll, handled in the same switch as the GattListener state codes, so
     * it shares their number space.
     */
    public static final int MSG_READRSSI = 0x101;

    /**
     * Started in the constructor; its looper backs both mWorkHandler and mHandler, so posted work
     * and GATT messages are handled one at a time on this single thread.
     */
    private HandlerThread mWorkerThread; //工作线程
    protected Handler mWorkHandler;   //工作线程Handler

    protected Context mContext;
    protected Handler mHandler;    //蓝牙底层数据传输Handler

    protected ChScanResult mScanResult;     //与设备同步到的扫描结果
    protected boolean autoConnected;       //是否自动连接的
    protected GattListener listener;
    /**
     * Set by connect and cleared by disConnect(true) or release; onDisConnected reads it to decide
     * whether to reconnect.
     */
    private boolean isWork;               //是否在工作
    /**
     * True only between a services-discovered message and the next connect or disconnect.
     */
    protected boolean isServiceDiscovered = false;

    public ChDeviceController(Context context,
                              ChScanResult scanResult, String threadName) {
        mContext = context;
        mScanResult = scanResult;
        mWorkerThread = new HandlerThread(threadName);
        mWorkerThread.start();
        mWorkHandler = new Handler(mWorkerThread.getLooper());
        // mHandler has to exist before listener.setHandler below; with the order reversed, the
        // listener would get null and no GATT message would reach handleConnectMsg.
        initHandler(mWorkerThread.getLooper());

        listener = new GattListener(context, scanResult);
        listener.setHandler(mHandler);   //把底层数据传输的Hanler关联下
    }

    /**
     * 设置该连接是否是自动连接
     *
     * @param autoConnected
     */
    public void setAutoConnected(boolean autoConnected) {
        this.autoConnected = autoConnected;
    }

    /**
     * 将线程抛到工作线程中执行
     *
     * @param runnable
     */
    public abstract void postRunableInThread(Runnable runnable);

    /**
     * Marks the controller as working, which lets onDisConnected reconnect after an unrequested
     * drop.
     */
    private void startWork() {
        CrLog.i("[SDK Manager] startWork");
        isWork = true;
    }

    /**
     * Stops a running monitor before isWork is cleared; isMonitor and stopMonitor are subclass
     * methods and run on whichever thread calls this.
     */
    private void stopWork() {
        CrLog.i("[SDK Manager] stopWork");
        if (isMonitor()) {
            stopMonitor();
        }
        isWork = false;
    }

    /**
     * 是否正在工作, 通过connect/disconnect改变其值。
     *
     * @return
     */
    public boolean isWork() {
        return isWork;
    }

    /**
     * 获取关联的扫描结果
     *
     * @return
     */
    public ChScanResult getScanResult() {
        return mScanResult;
    }

    /**
     * 是否已连接
     *
     * @return
     */
    public boolean isConnected() {
        return listener.isConnected();
    }

    /**
     * 连接
     */
    public void connect() {
        CrLog.i("[SDK Manager] connect device delay 500..");
        // startWork runs before listener.connect inside the same runnable, so isWork is already
        // true if the attempt fails, and that failure leads to a retry.
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                CrLog.i("[SDK Manager] start connect device..");
                startWork();
                listener.connect();
            }
        });
    }

    /**
     * 断开连接
     *
     * @param stopWork 是否停止工作,不再重练
     */
    public void disConnect(final boolean stopWork) {
        CrLog.i("[SDK Manager] disconnect device entry...stop work:" + stopWork);
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                CrLog.i("[SDK Manager] start disconnect device");
                // With stopWork false, isWork stays true and the disconnect that follows leads to
                // an automatic reconnect; with true, monitoring stops and no reconnect happens.
                if (stopWork) {
                    stopWork();
                }
                listener.disconnect();
            }
        });
    }

    /**
     * 开启监测
     *
     * @param info
     */
    public abstract void startMonitor(ChMonitorUserInfo info);

    public abstract void reStart();

    /**
     * 重置加速度校准参数。
     */
    public abstract void resetAccCalibration(final int x, final int y, final int z);


    /**
     * 清除加速度参数
     */
    public abstract void clearAccCalibration();


    /**
     * 停止监测
     */
    public abstract void stopMonitor();

    /**
     * 是否正在测量
     *
     * @return
     */
    public abstract boolean isMonitor();

    /**
     * 切换到低频工作模式
     */
    public abstract void changeToLowerHz();

    /**
     * 切换到正常工作模式
     */
    public abstract void changeToNormalHz();

    /************************************************设备消息处理************************************************/
    private void initHandler(Looper looper) {
        // Bound to the worker looper, so every listener message and every self-posted RSSI poll is
        // handled in order on that thread.
        mHandler = new Handler(looper) {
            public void handleMessage(Message msg) {
                handleConnectMsg(msg);
            }
        };
    }

    private void handleConnectMsg(Message msg) {
        switch (msg.what) {
            case GattListener.STATE_CONNECTED:
                onConnected();
                break;
            case GattListener.STATE_CONNECTING:
                onConnecting();
                break;
            case GattListener.STATE_DISCONNECTED:
                onDisConnected();
                break;
            case GattListener.STATE_DESCRIPTOR_WRITE:
                onDescriptorWrite(msg);
                break;
            case GattListener.STATE_CHARACTERISTIC_READ:
                onRead(msg);
                break;
            case GattListener.STATE_READ_REMOTE_RSSI:
                onRssi(msg);
                break;
            case GattListener.STATE_CHARACTERISTIC_CHANGE:
                onDataCome(msg);
                break;
            // Service-discovery and MTU timeouts drop the link but keep isWork, so onDisConnected
            // later schedules a reconnect.
            case GattListener.DISCOVER_SERVICE_TIMEOUT:
            case GattListener.DEVICE_MTU_TIMEOUT:
                disConnect(false);
                break;
            case GattListener.STATE_SERVICES_DISCOVERED:
                onServiceDiscovered(msg);
                break;

            case GattListener.STATE_CHARACTERISTIC_WRITE:
                onWriteCompleted(msg);
                break;
            // A connect timeout does not call listener.disconnect; it goes straight to the
            // disconnect hook, which still reconnects while working.
            case GattListener.DEVICE_CONNECT_TIMEOUT:
                onDisConnected();
                break;
            case GattListener.DEVICE_MTU_CHANGED:
                onMTUChanged(msg);
                break;

            // Posted by requestReadRssi itself to repeat the poll.
            case MSG_READRSSI:
                requestReadRssi();
                break;
        }
    }

    /**
     * 当连接成功后..
     */
    protected void onConnected() {
        isServiceDiscovered = false;
        ChSdkManager.getInstance().getCallback().onConnected(mScanResult);
        // Starts the RSSI polling chain for this connection.
        requestReadRssi();
    }

    /**
     * 请求读取RSSI值
     */
    protected void requestReadRssi() {
        // Removing any queued poll first keeps a single chain; for example, a reconnect that calls
        // this while a poll is pending does not start a second 5000 ms cycle. Once the link is
        // down nothing is rescheduled, so the chain ends.
        mHandler.removeMessages(MSG_READRSSI);
        if (isConnected()) {
            listener.readRssi();
            mHandler.sendEmptyMessageDelayed(MSG_READRSSI, 5 * 1000);
        }
    }

    /**
     * 当正在连接中
     */
    protected void onConnecting() {
        ChSdkManager.getInstance().getCallback().onConnecting(mScanResult);
    }

    /**
     * 当断开连接后
     */
    protected void onDisConnected() {
        CrLog.i("[SDK Manager] onDisConnected.. work state:" + isWork);
        isServiceDiscovered = false;
        ChSdkManager.getInstance().getCallback().onDisConneted(mScanResult);
        // A reconnect is tried only while isWork is true, that is, after connect and before any
        // disConnect(true) or release.
        if (isWork) {//非主动断开, 则会重连.
            CrLog.i("[SDK Manager] onDisConnected.. ready to post reconnect");
            // The 5000 ms wait runs on mHandler, and then the connect is handed to the subclass
            // posting method.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //在工作线程中执行
                    postRunableInThread(new Runnable() {
                        @Override
                        public void run() {
                            // isWork is checked again because disConnect(true) or release may
                            // clear it during the 5000 ms wait.
                            if (isWork) {
                                CrLog.i("[SDK Manager] onDisConnected.. try auto reconnect device");
                                listener.connect();
                            } else {
                                CrLog.i("[SDK Manager] onDisConnected.. inside run isWork = false, don't reconnect");
                            }
                        }
                    });
                }
            }, 5 * 1000);
        } else {
            CrLog.i("[SDK Manager] onDisConnected.. outside run isWork = false, don't reconnect");
        }
    }

    /**
     * 当服务发现...
     *
     * @param msg
     */
    protected void onServiceDiscovered(Message msg) {
        isServiceDiscovered = true;
        CrLog.i("[SDK Manager] on Service Discovered..");
    }


    /**
     * 当由特定数据到来。子类可重写该方法
     *
     * @param msg
     */
    protected void onDataCome(Message msg) {
    }

    /**
     * 当写入完成后...
     */
    protected void onWriteCompleted(Message msg) {

    }

    /**
     * MTU最大单元对话内容改变后
     *
     * @param msg
     */
    protected void onMTUChanged(Message msg) {
    }

    /**
     * 当Descriptor设置返回...
     *
     * @param msg
     */
    protected void onDescriptorWrite(Message msg) {

    }

    /**
     * 当RSSI值被读取到
     */
    protected void onRssi(Message msg) {


    }

    /**
     * 当读取硬件信息等...
     *
     * @param msg
     */
    protected void onRead(Message msg) {
        // msg.obj is expected to be a ChBleData; a missing object or characteristic is ignored
        // without a callback.
        ChBleData data = (ChBleData) msg.obj;
        if (data == null || data.characteristic == null) {
            return;
        }
        // Text characteristics are decoded as UTF-8 and trimmed, so bytes for "1.0 " arrive as
        // "1.0"; null values pass a null string to the callback.
        if (GattListener.CHARACTERISTIC_SOFTWARE_REVISION.equals(data.characteristic.getUuid())) { //软件版本号
            String str = null;
            try {
                str = data.values == null ? null : new String(data.values, "utf-8");
                str = str == null ? null : str.trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ChSdkManager.getInstance().getCallback().onSoftwareVersion(mScanResult, str);
        } else if (GattListener.CHARACTERISTIC_HARDWARE_REVISION.equals(data.characteristic.getUuid())) {//硬件版本号
            String str = null;
            try {
                str = data.values == null ? null : new String(data.values, "utf-8");
                str = str == null ? null : str.trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ChSdkManager.getInstance().getCallback().onHardwareVersion(mScanResult, str);
        } else if (GattListener.CHARACTERISTIC_MODEL_NUMBER.equals(data.characteristic.getUuid())) { //型号
            String str = null;
            try {
                str = data.values == null ? null : new String(data.values, "utf-8");
                str = str == null ? null : str.trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ChSdkManager.getInstance().getCallback().onModelNum(mScanResult, str);
        } else if (GattListener.UUID_ECG_BATTERY_CHARACTER.equals(data.characteristic.getUuid())) {//电池
            // The level is the first byte as a signed Java byte, so 0x64 gives 100. Null or empty
            // values send no battery callback at all.
            int batteryResult = 0;
            if (data.values != null && data.values.length > 0) {
                batteryResult = data.values[0];
                ChBatteryData result = new ChBatteryData();
                result.battery = batteryResult;
                result.device = mScanResult;
                ChSdkManager.getInstance().getCallback().onBatteryData(result);
            }
        } else if (GattListener.CHARACTERISTIC_FIRMWARE_REVISION.equals(data.characteristic.getUuid())) {//固件
            String str = null;
            try {
                str = data.values == null ? null : new String(data.values, "utf-8");
                str = str == null ? null : str.trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ChSdkManager.getInstance().getCallback().onFirmwareVersion(mScanResult, str);
        }
    }

    /**
     * Clears queued work, quits the thread, stops work (and monitoring if it is active) and
     * releases the listener. isWork ends false, so onDisConnected schedules no reconnect.
     */
    public void release() {
        if (mWorkHandler != null){
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mWorkerThread != null) {
            mWorkerThread.quit();
        }
        stopWork();
        if (null != listener) {
            listener.release();
        }
    }

    /**
     * Unlike release, this only clears the worker queue and quits the thread; isWork, monitoring
     * and the listener stay as they are.
     */
    public void releaseDeviceController() {
        if (mWorkHandler != null)
            mWorkHandler.removeCallbacksAndMessages(null);
        if (mWorkerThread != null) {
            mWorkerThread.quit();
        }
    }

    public void configFallCherk(boolean isOpen) {

    }
}
