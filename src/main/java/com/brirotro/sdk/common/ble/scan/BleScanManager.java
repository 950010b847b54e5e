/*
 * Runs BLE scans as a process-wide singleton, keeping one ScanTask per listener and the latest
 * ScanResult per device address. startScan looks up or creates the listener's task, which is given
 * the manager's background handler, and starts it. stopScanning or onScanStop removes the task
 * again, and onDeviceScan fills the result cache that getScanResult reads. A broadcast receiver
 * registered at construction only logs classic discovery events. destroy() tears down the
 * receiver, tasks, caches and thread and clears the singleton, so a later getInstance builds a new
 * manager.
 */
package com.brirotro.sdk.common.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.utils.GPSUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.concurrent.ConcurrentHashMap;

public class BleScanManager implements IScanOperation {

    public static final String TAG = "BleScanManager";

    private static volatile BleScanManager INSTANCE = null;

    private Context mContext;

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    /**
     * Tasks are keyed by the listener's identity hash, so two listeners that are equal() still get
     * separate tasks, and all calls with a null listener share key 0.
     */
    private ConcurrentHashMap<Integer, ScanTask> scanTaskMap;

    /**
     * Holds only the most recent result for each MAC address; a new result for the same device
     * replaces the old one.
     */
    private ConcurrentHashMap<String, ScanResult> scanResultMap;

    //Bluetooth device discovery broadcastReceiver
    private BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    VitalLog.d("AccessoryController", "ACL Device Found: " + device.getAddress() + ", " + device.getName());
                }
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                VitalLog.d("AccessoryController", "ACL ACTION_DISCOVERY_FINISHED.");
            }

        }
    };


    private BleScanManager(Context context) {
        // The application context is kept, so the long-lived singleton holds no reference to the
        // caller's activity or service.
        this.mContext = context.getApplicationContext();

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // The looper exists only after start(), so the thread must be started before the handler
        // is made.
        mHandler = new Handler(mHandlerThread.getLooper());
        scanTaskMap = new ConcurrentHashMap<>();
        scanResultMap = new ConcurrentHashMap<>();

        //注册一个广播接收器，以便接收有关新发现的蓝牙设备的通知
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // The receiver is registered once per instance, since the constructor runs only when no
        // live instance exists; destroy() must unregister it.
        mContext.registerReceiver(mDiscoveryReceiver, mIntentFilter);
    }

    public static BleScanManager getInstance(Context context){
        // This is double-checked locking on a volatile field. The context matters only on the
        // first call; later calls ignore it.
        if(INSTANCE == null){
            synchronized (BleScanManager.class){
                if(INSTANCE == null){
                    INSTANCE = new BleScanManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * each listener gets its own scan task; a repeated call with the same listener reuses its task.
     *
     * @param option   scan setting
     * @param listener scan listener
     */
    @Override
    public void startScan(ScanOptions option, BleScanListener listener) {

        //If the system location service is not enabled, report an error to the listener; the scan still starts.
        if (!GPSUtils.isLocationEnabled(mContext)) {
            if (listener != null) {
                listener.onStart();
                listener.onError(BleCode.LOCATION_NOT_ENABLED, "location not enable");
            }
            if (option.getEnableLog()) {
                VitalLog.e(TAG, "gps not enable");
            }
        }

        //若同一个listener发起多个扫描，执行单个扫描而非多个
        ScanTask scanTask = scanTaskMap.get(getScanTaskMapKey(listener));
        if (scanTask == null) {
            //按照单个listener创建对应的扫描任务ScanTask,用于区分不同的listener
            ScanWrapper scanWrapper = new ScanWrapper();
            scanWrapper.options = option;
            scanWrapper.listener = listener;

            scanTask = new ScanTask(mContext, mHandler, scanWrapper, this);
            scanTaskMap.put(getScanTaskMapKey(listener), scanTask);
        }

        //开启扫描
        scanTask.startScan();
    }

    public void onScanStop(ScanWrapper scanWrapper) {
        //扫描停止后，移除对应的ScanTask
        scanTaskMap.remove(getScanTaskMapKey(scanWrapper.listener));
    }

    public void onDeviceScan(ScanResult result) {
        String macAddress = result.getDevice().getAddress();
        scanResultMap.put(macAddress, result);
    }


    private static int getScanTaskMapKey(BleScanListener listener) {
        return System.identityHashCode(listener);
    }

    @Override
    public void stopScanning(BleScanListener listener) {
        // Removing the task before stopping it means a listener without a running task is simply
        // ignored.
        ScanTask scanTask = scanTaskMap.remove(getScanTaskMapKey(listener));

        if (scanTask != null) {
            scanTask.stopScanning();
        }

    }


    public void destroy() {
        synchronized (BleScanManager.class) {
            // Only the current singleton may tear down, and a second destroy returns here. This
            // way the receiver is never unregistered twice, which would throw.
            if (INSTANCE != this) {
                return;
            }
            INSTANCE = null;
        }
        //Unregister broadcastReceiver
        mContext.unregisterReceiver(mDiscoveryReceiver);

        for(ScanTask task : scanTaskMap.values()){
            task.destroy();
        }
        scanTaskMap.clear();
        scanResultMap.clear();

        //Stop the thread
        mHandlerThread.quitSafely();
    }

    public ScanResult getScanResult(String mac) {
        // Returns null when no result has been recorded for that address, including after destroy
        // has cleared the cache.
        return scanResultMap.get(mac);
    }
}
