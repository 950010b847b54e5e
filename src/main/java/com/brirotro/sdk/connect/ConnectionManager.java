/*
 * Keeps saved Bluetooth devices connected by running a loop on its own HandlerThread. Connect,
 * disconnect and clear calls first change the device table through DatabaseManager, then post a
 * message; handling that message on the thread creates, registers or stops a DeviceConnector, kept
 * per device id in the connectors map. A MSG_SCAN message reads the saved devices, registers
 * connectors for those whose connect status is 0 and starts a scan shaped by the resume strategy.
 * When the scan stops or fails, the scan listener schedules the next one, so scanning repeats for
 * as long as the thread runs. reconnectAll must run before any message is sent, since it creates
 * the thread and handler, and setResumeStrategy must be called before the first scan, which reads
 * the strategy.
 */
package com.brirotro.sdk.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.cloudevent.CloudEventStore;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连接 管理
 */
public class ConnectionManager implements ConnectionRegistry, Handler.Callback, IdentityLogger {

    public static final String TAG = "ConnectMonitor";
    public final Context context;
    /**
     * Message codes read by handleMessage; scheduleScan also removes any pending MSG_SCAN, so at
     * most one scan waits at a time.
     */
    public static final int MSG_SCAN = 1;
    public static final int MSG_CONNECT = 2;
    public static final int MSG_DISCONNECT = 3;
    public static final int MSG_CLEAR = 4;
    public HandlerThread connectThread;
    public Handler handler;
    /**
     * volatile so a write on one thread is seen by others; it keeps reconnectAll from building a
     * second thread and disconnectAll from quitting twice.
     */
    public volatile boolean started;
    /**
     * Keyed by Device.getId(); a ConcurrentHashMap because it is changed on the connect thread and
     * also by callers of getConnector such as connectWithListener and disconnectAll.
     */
    public Map<String, DeviceConnector> connectors;
    public DeviceHub deviceHub;
    public BluetoothConnectListener connectListener;
    public ConnectResumeStrategy resumeStrategy;
    public BluetoothScanListener scanListener;

    public DatabaseManager databaseManager;

    public ConnectionManager(Context context, DeviceHub deviceHub) {
        this.context = context;
        this.deviceHub = deviceHub;
        databaseManager = DatabaseManager.getInstance();
        connectors = new ConcurrentHashMap<>();

        scanListener = new BluetoothScanListener() {
            @Override
            public void onStart() {

            }

            // scheduleScan replaces any pending MSG_SCAN, so a stop and an error arriving close
            // together still leave only one scan queued.
            @Override
            public void onStop() {
                // 这个地方不管扫描结果是什么，都要持续的进行扫描
                scheduleScan(getResumeStrategy(ConnectionManager.this).getRetryGapTime());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                logV("background scan task onError(" + errorCode + ", " + errorMessage + ")");
                scheduleScan(getResumeStrategy(ConnectionManager.this).getRetryGapTime());
            }

            @Override
            public void onDeviceFound(Device device) {

            }
        };
    }

    /**
     * Static accessor used by the anonymous scan listener; it returns whatever strategy was last
     * set, which is null until setResumeStrategy is called.
     */
    public static ConnectResumeStrategy getResumeStrategy(ConnectionManager manager) {
        return manager.resumeStrategy;
    }

    @Override
    public void reconnectAll() {
        VitalLog.d(TAG, "start connection monitor: started = " + started);
        // Only the first call after construction or after disconnectAll subscribes to the event
        // bus and builds a fresh thread and handler; repeated calls only log.
        if (!started) {
            EventBusHelper.register(this);
            connectThread = new HandlerThread("ConnectionManager");
            connectThread.start();
            // handleMessage runs on this thread, and every connector made by getConnector shares
            // its looper.
            handler = new Handler(connectThread.getLooper(), this);
            started = true;
        }
    }

    @Override
    public void disconnectAll() {
        VitalLog.d(TAG, "stop connection monitor: started = " + started);
        if (started) {
            EventBusHelper.unregister(this);
            // Pending scans and messages are dropped before the looper quits, then every connector
            // is stopped and the map emptied, so a later reconnectAll starts from no connectors.
            handler.removeCallbacksAndMessages(null);
            connectThread.getLooper().quit();
            for (DeviceConnector connector : connectors.values()) {
                connector.unregisterAndStop();
            }
            connectors.clear();
            started = false;
        }
    }

    //扫描数据库的方法
    public List<Device> getSavedDevices() {
        List<VitalDevice> devices = databaseManager.getDeviceDAO().queryAll();
        return toDevices(devices);
    }

    // 读取已保存的设备，并立即触发一次扫描
    @Override
    public List<Device> getConnectedDevices() {
        List<VitalDevice> devices = databaseManager.getDeviceDAO().queryAll();
        // A delay of 0 queues the scan at once and cancels any slower retry already waiting.
        scheduleScan(0);
        // toDevices2 first checks the result with ListUtils.isEmpty and returns an empty list in
        // that case.
        return toDevices2(devices);
    }

    @Override
    public void connect(Device device, BleConnectOptions options) {
        // The options travel in the saved record's extras, and the row is inserted before the
        // message is sent, so a later scan reads the device back through getSavedDevices.
        VitalDevice dbDevice = new VitalDevice(device);
        dbDevice.putExtra("options", options);
        databaseManager.getDeviceDAO().insert(dbDevice);

        Message message = Message.obtain();
        message.what = MSG_CONNECT;
        message.obj = device;
        handler.sendMessage(message);
    }

    public void disconnectDevice(Device device) {
        disconnect(device);
    }


    /** A device its connection hands back (removed, or disconnected by hand) is watched no more. */
    public void watch(Device device) {
        disconnect(device);
    }

    public void connectDevice(Device device, BleConnectOptions options) {
        connect(device, options);
    }

    @Override
    public void disconnect(Device device) {
        // The row is deleted before the message is posted, so scanForDevices no longer picks this
        // device up while its connector is being stopped.
        databaseManager.getDeviceDAO().delete(device.getId());
        Message message = Message.obtain();
        message.what = MSG_DISCONNECT;
        message.obj = device;
        handler.sendMessage(message);
    }

    @Override
    public void clear() {
        // Rows are deleted now on the caller's thread; the MSG_CLEAR handling deletes them again
        // on the connect thread and stops each connector.
        databaseManager.getDeviceDAO().deleteAll();

        Message message = Message.obtain();
        message.what = MSG_CLEAR;
        handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Every branch returns false, handled ones included; for a Handler.Callback that lets the
        // Handler's own handleMessage run as well.
        switch (message.what) {
            case MSG_SCAN:
                scanForDevices();
                break;
            case MSG_CONNECT: {
                // A message whose obj is not a Device is dropped.
                Device device = message.obj instanceof Device ? (Device) message.obj : null;
                if (device == null) {
                    return false;
                }

                // getConnector reuses the connector for this id or builds one on the connect
                // thread's looper, and register then starts watching it.
                DeviceConnector connector = getConnector(device);
                connector.register();
                break;
            }
            case MSG_DISCONNECT:
                Device device = message.obj instanceof Device ? (Device) message.obj : null;
                if (device == null) {
                    return false;
                }
                // Removing the entry means the next connect for the same id builds a new
                // connector.
                DeviceConnector connector = connectors.remove(device.getId());
                if (connector != null) {
                    connector.unregisterAndStop();
                }
                break;
            case MSG_CLEAR:
                databaseManager.getDeviceDAO().deleteAll();
                // dereg all from monitor
                for (DeviceConnector deviceConnector : connectors.values()) {
                    deviceConnector.unregisterAndStop();
                }
                break;
        }
        return false;
    }

    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent stateEvent) {
        if (stateEvent.state == BluetoothAdapter.STATE_ON) {
            // start scanning shortly after bluetooth adapter turned on.
            scheduleScan(200);
        }
    }

    /**
     * Every exit before startScan reschedules after getRetryGapTime, so the loop only ends when
     * disconnectAll quits the looper.
     */
    public final void scanForDevices() {
        int checkResult = BleRuntimeChecker.checkBleRuntime(context);
        // 系统相关的原因 无法扫描 需要重新 开启扫描
        if (checkResult != 0) {
            scheduleScan(resumeStrategy.getRetryGapTime());
            return;
        }

        List<Device> devices = getSavedDevices();
        if (devices.size() <= 0) {
            scheduleScan(resumeStrategy.getRetryGapTime());
            return;
        }

        // 过滤已连接的设备
        List<Device> scanDevices = new ArrayList<>();
        for (Device device : devices) {
            // Only status 0 is kept; e.g. with three saved devices of which one reports 0, one
            // connector is registered and the filter array has length 1.
            int connectStatus = VitalClient.getInstance().getConnectStatus(device);
            if (connectStatus == 0) {
                scanDevices.add(device);
            }
        }

        // 扫描全部已链接的设备，暂停扫描
        if (scanDevices.size() <= 0) {
            scheduleScan(resumeStrategy.getRetryGapTime());
            return;
        }

        for (Device device : scanDevices) {
            DeviceConnector connector = getConnector(device);
            // The isRegistered check keeps a connector that is already watching from being
            // registered again on each scan round.
            if (!connector.isRegistered()) {
                connector.register();
            }
        }

        ScanOptions.Builder builder = new ScanOptions.Builder();
        builder.setEnableLog(false);
        builder.setTimeout(resumeStrategy.getRetryScanTimeout());
        // With filters on, the scan is limited to the addresses of the saved devices still
        // unconnected, since device ids are used as Bluetooth addresses here.
        if (resumeStrategy.isAllowScanFilter()) {
            ScanOptions.Filter[] filters = new ScanOptions.Filter[scanDevices.size()];
            for (int i = 0; i < scanDevices.size(); i++) {
                ScanOptions.Filter filter = new ScanOptions.Filter();
                filter.deviceAddress = scanDevices.get(i).getId();
                filters[i] = filter;
            }
            builder.setScanFilter(filters);
        }
        ScanOptions options = builder.build();
        // scanListener's onStop or onError schedules the next round, which closes the scan loop.
        VitalClient.getInstance().startScan(options, scanListener);
    }

    /**
     * Needs reconnectAll to have run, since the connector is bound to connectThread's looper; it
     * also receives the resumeStrategy and connectListener current at creation, so setting them
     * later does not reach connectors already built.
     */
    public DeviceConnector getConnector(Device device) {
        DeviceConnector connector = connectors.get(device.getId());
        if (connector == null) {
            connector = new DeviceConnector(context, deviceHub, device, connectThread.getLooper(), resumeStrategy, connectListener);
            connectors.put(device.getId(), connector);
        }
        return connector;
    }


    public void setConnectListener(BluetoothConnectListener connectResumeListener) {
        this.connectListener = connectResumeListener;
    }

    public void setResumeStrategy(ConnectResumeStrategy connectResumeStrategy) {
        this.resumeStrategy = connectResumeStrategy;
    }

    /**
     * e.g. a call with 0 during a 5000 ms retry wait cancels that wait and runs the scan now.
     */
    public void scheduleScan(long delay) {
        handler.removeMessages(MSG_SCAN);
        handler.sendEmptyMessageDelayed(MSG_SCAN, delay);
    }

    /**
     * Each stored record becomes a Device built from its id, name and extras and passed through
     * DeviceInfoUtils.initModel; toDevices has no empty-list check of its own.
     */
    public final List<Device> toDevices(List<VitalDevice> records) {
        List<Device> toDevices = new ArrayList<>();
        for (VitalDevice dev : records) {
            Device device = new Device(dev.getDeviceID(), dev.getDeviceName(), dev.getExtras());
            DeviceInfoUtils.initModel(device);
            toDevices.add(device);
        }
        return toDevices;
    }

    public final List<Device> toDevices2(List<VitalDevice> record) {
        List<Device> toDevices = new ArrayList<>();
        if (ListUtils.isEmpty(record)) return toDevices;
        for (int i = 0; i < record.size(); i++) {
            Device device = new Device(record.get(i).getDeviceID(), record.get(i).getDeviceName(), record.get(i).getExtras());
            DeviceInfoUtils.initModel(device);
            toDevices.add(device);
        }
        return toDevices;
    }

    /**
     * 单独给血压血糖设备的连接接口
     *
     * @param device     要连接的设备
     * @param options    连接配置
     * @param listener   连接回调
     * @param autoReconn 为 false 时连接事件记为手动连接
     */
    public void connectWithListener(Device device, BleConnectOptions options, BluetoothConnectListener listener, boolean autoReconn) {
        // Sets this connector's listener, options and connect and disconnect callbacks, so the
        // last call for a device replaces those of earlier ones.
        DeviceConnector connector = getConnector(device);
        connector.setConnectListener(listener);
        connector.setConnectOptions2(options);
        connector.setOnConnectedListener(new DeviceConnector.ConnectedListener() {
            @Override
            public void onConnected(Device connectedDevice) {
                // Connected events record manual as 1 when autoReconn is false and 0 otherwise,
                // and are saved both through DatabaseManager.postCloudEventSave and in
                // CloudEventStore under the device name.
                CloudEvent event = new CloudEvent().setType("sensorEvent")
                        .setSensorId(connectedDevice.getName())
                        .setManual(autoReconn ? 0 : 1)
                        .setSubtype("Connect")
                        .setSubjectId((String) VitalClient.getInstance().getBuilder().getExtra("subjectId"))
                        .setRecordTime(System.currentTimeMillis());
                DatabaseManager.postCloudEventSave(event);
                CloudEventStore.saveEvent(connectedDevice.getName(), event);
            }
        });

        connector.setOnDisconnectedListener((disconnectedDevice, actionType) -> {
            // Here the mapping is the other way: actionType true is recorded as manual 1.
            CloudEvent event = new CloudEvent().setType("sensorEvent")
                    .setSensorId(disconnectedDevice.getName())
                    .setManual(actionType ? 1 : 0)
                    .setSubtype("Disconnect")
                    .setSubjectId((String) VitalClient.getInstance().getBuilder().getExtra("subjectId"))
                    .setRecordTime(System.currentTimeMillis());
            DatabaseManager.postCloudEventSave(event);
            CloudEventStore.saveEvent(disconnectedDevice.getName(), event);
        });
        // The connection runs through the hub's handler for this device with this connector;
        // nothing is written to the device table and no message is posted to the connect thread.
        DeviceHub.getInstance().getOrCreateHandler(device).connect(options, connector);
    }
}
