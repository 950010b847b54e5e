/*
 * Drives the Bluetooth LE connection of one Device through the shared BleController. It registers
 * itself as the controller's connect listener and passes each connection callback on to a single
 * BluetoothConnectListener. On service ready it reads RSSI, registers as the data listener and
 * marks the device ready. Notification bytes arrive from the controller or as RawBytesEvent posts
 * on the event bus; both go into one serialized subject, are handled on an io thread, are filtered
 * to this device and are passed to handleBytes, which does nothing in this class. Decoded results
 * leave through dataReceiveProxy to up to three listeners. connect and setConnectWatchDog must run
 * before the device becomes ready, because notifyDeviceReady reads both the options and the
 * watchdog; destroy ends the subject, GATT, wake lock and bus registration.
 */
package com.brirotro.sdk.device2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataListener;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DeviceStatusListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.cloudevent.CloudEventStore;
import com.brirotro.sdk.cloudlog.CloudLogger;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.ConnectionPriorityRequest;
import com.brirotro.sdk.common.ble.connect.request.MtuRequest;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.connect.ConnectionManager;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

// handler ble
// deal bles' connections
public class DeviceConnection implements BleConnectListener,
    BleController.CharacteristicChangedCallback {

    /**
     * Serialized so that onNext calls arriving from the controller callback thread and the event
     * bus thread are delivered one at a time; destroy completes it and sets it to null.
     */
    public Subject<CharacteristicChangedEvent> eventSubject = PublishSubject
        .<CharacteristicChangedEvent>create()
        .toSerialized();
    /**
     * 设备操作对象
     */
    public BleController bleClient;
    /**
     * Used here only so that destroy can drop any pending posts.
     */
    public Handler mainHandler;
    public Context context;
    public Device device;
    public Profile profile;
    /**
     * Only read and written through getLastTime and setLastTime; volatile makes writes visible
     * across threads.
     */
    public volatile long lastTime = 0;
    /**
     * Set true in notifyDeviceReady and reset to false first thing in destroy.
     */
    public volatile boolean deviceReady = false;
    public volatile long lastRetryTime = 0;
    /**
     * Set by connect and passed every connection callback; destroy does not clear it, so the final
     * onDisconnected or onError still reaches it.
     */
    public BluetoothConnectListener connectListener;
    /**
     * Set by connect; notifyDeviceReady calls isAutoConnect on it, so it must be non-null by then.
     */
    public BleConnectOptions connectOptions;
    public DeviceHub deviceHub;
    /**
     * Must be supplied through setConnectWatchDog before autoConnect or attachDevice, which both
     * call it directly.
     */
    public ConnectionManager connectWatchDog;
    /**
     * A partial wake lock tagged with the device id; acquired in onStart and released once in
     * destroy.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * 用来接收数据，状态变化等
     */
    public DataReceiveListener dataReceiveListener;
    /**
     * Receives the status callbacks from dataReceiveProxy but never onReceiveData.
     */
    public DeviceStatusListener deviceStatusListener;

    /**
     * Receives only payloads whose "data" entry is a SampleData.
     */
    public SampleDataReceiveListener sampleDataListener;

    /**
     * Forwards data and status changes to the registered listeners
     */
    public DataReceiveListener dataReceiveProxy = new DataReceiveListener() {
        @Override
        public void onBatteryChange(Device device, Map<String, Object> data) {
            // The field is copied into a local first, so clearing it on another thread between the
            // null check and the call cannot turn the call into a null dereference.
            DeviceStatusListener dataListener = dataReceiveListener;
            if (dataListener != null) {
                dataListener.onBatteryChange(device, data);
            }
            DeviceStatusListener statusListener = deviceStatusListener;
            if (statusListener != null) {
                statusListener.onBatteryChange(device, data);
            }
        }

        @Override
        public void onDeviceInfoUpdate(Device device, Map<String, Object> data) {
            DeviceStatusListener dataListener = dataReceiveListener;
            if (dataListener != null) {
                dataListener.onDeviceInfoUpdate(device, data);
            }
            DeviceStatusListener statusListener = deviceStatusListener;
            if (statusListener != null) {
                statusListener.onDeviceInfoUpdate(device, data);
            }
        }

        @Override
        public void onFlashStatusChange(Device device, int remainderFlashBlock) {
            DeviceStatusListener dataListener = dataReceiveListener;
            if (dataListener != null) {
                dataListener.onFlashStatusChange(device, remainderFlashBlock);
            }
            DeviceStatusListener statusListener = deviceStatusListener;
            if (statusListener != null) {
                statusListener.onFlashStatusChange(device, remainderFlashBlock);
            }
        }

        @Override
        public void onFlashUploadFinish(Device device) {
            DeviceStatusListener dataListener = dataReceiveListener;
            if (dataListener != null) {
                dataListener.onFlashUploadFinish(device);
            }
            DeviceStatusListener statusListener = deviceStatusListener;
            if (statusListener != null) {
                statusListener.onFlashUploadFinish(device);
            }
        }

        @Override
        public void onLeadStatusChange(Device device, boolean isLeadOn) {
            // Records the lead state against this connection's own device before any listener
            // runs.
            CloudLogger.record(DeviceConnection.this.device, "leadStatus", isLeadOn);
            DeviceStatusListener dataListener = dataReceiveListener;
            if (dataListener != null) {
                dataListener.onLeadStatusChange(device, isLeadOn);
            }
            DeviceStatusListener statusListener = deviceStatusListener;
            if (statusListener != null) {
                statusListener.onLeadStatusChange(device, isLeadOn);
            }
        }

        @Override
        public void onReceiveData(Device device, Map<String, Object> data) {
            DataListener dataListener = dataReceiveListener;
            if (dataListener != null) {
                dataListener.onReceiveData(device, data);
            }
            // The whole map always goes to dataReceiveListener; the sample listener also gets it
            // only when "data" holds a SampleData, and instanceof is false for a missing entry, so
            // a map without that key is skipped.
            if (sampleDataListener != null && data.get("data") instanceof SampleData) {
                SampleData sampleData = (SampleData) data.get("data");
                sampleDataListener.onReceiveSampleData(device, sampleData.isFlash(), sampleData);
            }
        }
    };

    public DeviceConnection(Context context, DeviceHub deviceHub, Device device) {
        // Keeps the application context, so the connection holds no reference to a shorter-lived
        // caller context.
        this.context = context.getApplicationContext();
        this.device = device;
        this.deviceHub = deviceHub;
        PowerManager powerManager = ((PowerManager) context
            .getSystemService(Context.POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, device.getId());
        bleClient = BleController.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
        // Characteristic events are handled in arrival order on an io thread, away from the BLE
        // callback and event bus threads.
        eventSubject.observeOn(Schedulers.io())
            .doOnError(throwable -> VitalLog.e(throwable))
            .subscribe(characteristicChangedEvent -> {
                handleCharacteristicChanged(characteristicChangedEvent);
            }, throwable -> {
            });
        // Needed for onInitProfileEvent and onRawBytesEvent to receive posts; undone in destroy.
        EventBusHelper.register(this);
    }

    /**
     * Posts the profile of the given device on the event bus
     */
    public static void postInitProfile(Device device, Profile profile) {
        // Every registered DeviceConnection receives the event, and only the one whose device
        // equals event.device stores the profile.
        InitProfileEvent event = new InitProfileEvent();
        event.device = device;
        event.profile = profile;
        EventBusHelper.getDefault().post(event);
    }

    /**
     * Reads the rssi first, then finishes the connection
     */
    public void readRssiAndConnect(final BluetoothConnectListener connectListener,
        final BleConnectOptions connectOptions) {
        // On failure the GATT is force-closed and the error is reported, so connectDevice2 never
        // runs and the device is never marked ready.
        readRssi(new Callback() {
            @Override
            public void onComplete(Map<String, Object> map) {
                // The instanceof check also rejects null, so a result without an Integer "rssi"
                // leaves the stored RSSI unchanged.
                if (map.get("rssi") != null && map.get("rssi") instanceof Integer) {
                    Integer rssi = (Integer) map.get("rssi");
                    device.setRssi(rssi);
                }
                // Proceeds whether or not an RSSI value was stored.
                connectDevice2(connectListener, connectOptions);
            }

            @Override
            public void onError(int code, String msg) {
                releaseConnection();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        });
    }

    /**
     * Guarded against a null device or a blank id before the GATT is force-closed.
     */
    public void releaseConnection() {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleClient.forceCloseGatt(device.getId());
        }
    }

    /**
     * Holds the same value as DeviceMasterConstants.MASTER_NAME.
     */
    public static final String MASTER_NAME = "DeviceMaster";


    /**
     * Registers the characteristic callback and reports the device as ready
     */
    public void connectDevice2(BluetoothConnectListener connectListener,
        BleConnectOptions connectOptions) {
        // The data listener is registered before the device is reported ready, so notifications
        // sent right after onDeviceReady already reach onCharacteristicChanged.
        registerConnectCallback(connectListener, connectOptions);
        notifyDeviceReady(connectListener);
    }

    public void readRssi(Callback callback) {
        readRssiWithLog(callback, true);
    }

    /**
     * Converts the controller's RSSI callback into the generic Callback, returning the value under
     * "rssi"; loggable controls both local logging and the controller's own logging.
     */
    public void readRssiWithLog(Callback callback, boolean loggable) {
        bleClient.readRemoteRssi(device.getId(), new ReadRemoteRssi.ReadRssiListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(int rssi, int status) {
                if (loggable) {
                    VitalLog.i(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                        "readRemoteRssi onComplete(rssi = " + rssi + ", status = " + status + ")");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("rssi", rssi);
                callback.onComplete(params);
            }

            @Override
            public void onError(int code, String msg) {
                if (loggable) {
                    VitalLog.w(
                        LogCommon.getPrefix(device, DeviceConnection.this) + ", readRemoteRssi " +
                            "onError(code = " + code + ", msg = " + msg + ")");
                }
                callback.onError(code, msg);
            }
        }, loggable);
    }

    /**
     * The map's "mtu" holds the value passed to the completion callback, which shadows the
     * requested mtu, so callers see the reported MTU rather than the one they asked for.
     */
    public void requestMtu(int mtu, Callback callback, boolean loggable) {
        bleClient.requestMtu(device.getId(), mtu, new MtuRequest.MtuListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(int mtu, int status) {
                if (loggable) {
                    VitalLog.i(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                        "requestMtu onComplete(mtu = " + mtu + ", status = " + status + ")");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("mtu", mtu);
                callback.onComplete(params);
            }

            @Override
            public void onError(int code, String msg) {
                if (loggable) {
                    VitalLog.w(
                        LogCommon.getPrefix(device, DeviceConnection.this) + ", readRemoteRssi " +
                            "onError(code = " + code + ", msg = " + msg + ")");
                }
                callback.onError(code, msg);
            }
        }, loggable);
    }

    /**
     * Writes into the shared Device object, so the value is visible to every holder of that
     * device.
     */
    public void putExtraInfo(String key, Object value) {
        device.putExtraInfo(key, value);
    }

    @Override
    public void onStart(String macAddress) {
        // The isHeld check keeps the lock from being acquired twice; wake locks are
        // reference-counted by default, and destroy releases only once.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (connectListener != null) {
            connectListener.onStart(device);
        }
    }

    @Override
    public void onConnecting(String macAddress) {
        VitalLog.i(
            LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                "BluetoothConnectListener#onConnecting(" + macAddress + ")");
        if (connectListener != null) {
            connectListener.onConnecting(device);
        }
    }

    @Override
    public void onConnected(String macAddress) {
        // Copies the name and RSSI from the scanner's latest record of this MAC, if it has one,
        // before listeners hear of the connection.
        Device remoteDevice = BleScanner.getInstance().findByMac(macAddress);
        if (remoteDevice != null) {
            updateDeviceInfo(remoteDevice);
        }
        VitalLog.i(
            LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                "BluetoothConnectListener#onConnected(" + macAddress + ")");
        if (connectListener != null) {
            connectListener.onConnected(device);
        }
    }

    @Override
    public void onServiceReady(String macAddress) {
        VitalLog.i(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
            "BluetoothConnectListener#onServiceReady()");
        if (connectListener != null) {
            connectListener.onServiceReady(device);
        }
        // Listeners hear onServiceReady first; onDeviceReady follows only after the RSSI read
        // finishes.
        readRssiAndConnect(connectListener, connectOptions);
    }

    @Override
    public void onTryReconnect(String macAddress) {
        if (connectListener != null) {
            connectListener.onTryReconnect(device);
        }
    }

    @Override
    public void onTryScanning(String macAddress) {
        if (connectListener != null) {
            connectListener.onTryRescanning(device);
        }
    }

    @Override
    public void onDisConnecting(String macAddress, boolean isManual) {
        VitalLog.i(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
            "BluetoothConnectListener#onDisConnecting()");
        if (connectListener != null) {
            connectListener.onDisConnecting(device, isManual);
        }
    }

    @Override
    public void onDisconnected(String macAddress, boolean isManual) {
        VitalLog.i(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
            "BluetoothConnectListener#onDisconnected(mac = " + macAddress + ", isForce = " +
            isManual + ")");
        // On a manual disconnect the device is handed to the watchdog before teardown; the log
        // labels the flag isForce.
        if (isManual) {
            attachDevice(device);
        }
        destroy();
        if (connectListener != null) {
            connectListener.onDisconnected(device, isManual);
        }
    }

    @Override
    public void onError(String macAddress, int errorCode, String extMsg) {
        VitalLog.i(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
            "BluetoothConnectListener#onError(code = " + errorCode + ", msg = " + extMsg + ")");
        // The connection is torn down before the error is reported; connectListener survives
        // destroy, so the report still goes out.
        destroy();
        if (connectListener != null) {
            connectListener.onError(device, errorCode, extMsg);
        }
    }

    @Override
    public void onRetryConnect(String macAddress, int maxRetryCount, int retryTimes, long period) {
        if (connectListener != null) {
            connectListener.onRetryConnect(device, maxRetryCount, retryTimes, period);
        }
    }

    /**
     * 接收设备的 profile
     */
    @Subscribe
    public void onInitProfileEvent(InitProfileEvent event) {
        // Matching relies on Device.equals; profiles for other devices are ignored.
        if (!device.equals(event.device)) {
            return;
        }
        profile = event.profile;
    }

    @Subscribe
    public void onRawBytesEvent(RawBytesEvent bytesEvent) {
        // A null device or byte list throws here, on the event bus delivery thread.
        Objects.requireNonNull(bytesEvent.device);
        if (!device.equals(bytesEvent.device)) {
            return;
        }
        Objects.requireNonNull(bytesEvent.bytes);
        // An empty list is logged and dropped.
        if (bytesEvent.bytes.size() == 0) {
            VitalLog
                .e(LogCommon.getPrefix(device, DeviceConnection.this) + ", error bytesEvent data " +
                    "!!!");
            return;
        }

        // Each array becomes a synthetic event addressed to this device's id as a MAC, with a
        // characteristic whose UUID is SERVICE_UUID. This lets it pass the filters in
        // handleCharacteristicChanged like a real notification; getRemoteDevice throws
        // IllegalArgumentException if the id is not a valid MAC.
        for (byte[] bytes : bytesEvent.bytes) {
            CharacteristicChangedEvent changedEvent = new CharacteristicChangedEvent();
            changedEvent.data = bytes;
            changedEvent
                .device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getId());
            changedEvent.characteristic = new BluetoothGattCharacteristic(BleUuids.SERVICE_UUID, 0,
                0);
            eventSubject.onNext(changedEvent);
        }
    }

    @Override
    public void onCharacteristicChanged(CharacteristicChangedEvent event) {
        // Only enqueues; all filtering happens later on the io thread.
        eventSubject.onNext(event);
    }

    /**
     * Drops events with no device or an empty address, events from another address (a
     * case-sensitive String.equals against the device id), events without a characteristic UUID,
     * and events with null or zero-length data. Only what remains reaches handleBytes.
     */
    public final void handleCharacteristicChanged(CharacteristicChangedEvent event) {
        if (event.device == null || event.device.getAddress().isEmpty()) {
            return;
        }
        if (!event.device.getAddress().equals(device.getId())) {
            return;
        }
        if (event.characteristic == null || event.characteristic.getUuid() == null) {
            return;
        }
        if (event.data == null || event.data.length == 0) {
            return;
        }
        handleBytes(device, event.characteristic, event.data);
    }

    /**
     * A hook that receives only non-empty data already matched to this device, and does nothing in
     * this class.
     */
    public void handleBytes(Device device, BluetoothGattCharacteristic characteristic,
        byte[] bytes) {
    }

    public void handleCommand(RealCommand cmd) {
    }

    /**
     * Returns the controller's state code for this device id.
     */
    public int getConnectState() {
        return bleClient.getConnectStatus(device.getId());
    }

    /**
     * Returns a new mutable map on each call, so callers never share one.
     */
    public Map<String, Object> newDataMap() {
        return new HashMap<>();
    }

    /**
     * Lead and sampling state are written on every call, while the two acc flags are written only
     * when present, so an absent flag keeps its earlier value; a non-Boolean extra throws
     * ClassCastException at the cast.
     */
    public void updatePatchStatus(PatchStatusInfo statusInfo) {
        putExtraInfo("patchLeadStatus", statusInfo.isLeadOn());
        putExtraInfo("patchSamplingStatus", statusInfo.isSampling());
        Boolean leadOffAccEnabled = (Boolean) statusInfo.getExtra("leadOffAccEnable");
        if (leadOffAccEnabled != null) {
            putExtraInfo("leadOffAccEnable", leadOffAccEnabled);
        }
        Boolean accSamplingEnabled = (Boolean) statusInfo.getExtra("accSamplingEnable");
        if (accSamplingEnabled != null) {
            putExtraInfo("accSamplingEnable", accSamplingEnabled);
        }
    }

    /**
     * Stores the battery state and records a low battery event when the battery is empty
     */
    public void updateBatteryInfo(BatteryInfo extraInfo) {
        // Level and status are stored on every call; an event is saved only when the percent is
        // exactly 0 (a report of 1 saves nothing), and each call at 0 saves another event.
        putExtraInfo("batteryLevel", extraInfo.getLevel());
        putExtraInfo("batteryStatus", extraInfo.getStatus());
        if (extraInfo.getPercent() == 0) {
            // The sensor id is the device name, the subject id comes from the client builder's
            // "subjectId" extra, and the event goes to both the database and CloudEventStore.
            CloudEvent event = new CloudEvent().setSubtype("BatteryLow")
                .setType("sensorEvent")
                .setSensorId(device.getName())
                .setSubjectId((String) VitalClient.getInstance().getBuilder()
                    .getExtra("subjectId"))
                .setRecordTime(System.currentTimeMillis())
                .setManual(1);
            DatabaseManager.postCloudEventSave(event);
            CloudEventStore.saveEvent(device.getName(), event);
        }
    }

    public DataReceiveListener getDataListener() {
        return dataReceiveListener;
    }

    public Device getDevice() {
        return device;
    }

    public long getLastTime() {
        return lastTime;
    }

    public boolean isConnected() {
        return bleClient.isConnected(device.getId());
    }

    public boolean isPaired() {
        return bleClient.isPaired(device.getId());
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }

    public void clearDataListener() {
        dataReceiveListener = null;

    }

    public void clearDeviceStatusListener() {
        deviceStatusListener = null;
    }

    public void clearSampleDataListener() {
        sampleDataListener = null;
    }

    /**
     * Auto-connect is armed first, then the ready flag is set, then the given listener is told;
     * that listener can differ from the stored field.
     */
    public void notifyDeviceReady(BluetoothConnectListener connectListener) {

        autoConnect(device, connectOptions);
        deviceReady = true;
        VitalLog.i(
            LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                "BluetoothConnectListener#onDeviceReady()");
        if (connectListener != null) {
            connectListener.onDeviceReady(device);
        }
    }

    /**
     * Only asks the controller to disconnect; teardown follows in onDisconnected when the
     * controller reports it.
     */
    public void disconnectDevice() {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleClient.disconnect(device.getId());
        }
    }

    /**
     * A null source is ignored, an empty name does not overwrite the current one, and an RSSI of
     * -100 is treated as no reading.
     */
    public void updateDeviceInfo(Device from) {
        if (from == null) {
            return;
        }
        if (!StringUtils.isEmpty(from.getName())) {
            device.setName(from.getName());
        }
        if (from.getRssi() != -100) {
            device.setRssi(from.getRssi());
        }
    }

    public void setDataListener(DataReceiveListener dataListener) {
        this.dataReceiveListener = dataListener;
    }

    public void setDeviceStatusListener(DeviceStatusListener deviceStatusListener) {
        this.deviceStatusListener = deviceStatusListener;
    }

    public void setSampleDataListener(SampleDataReceiveListener sampleDataReceiveListener) {
        this.sampleDataListener = sampleDataReceiveListener;
    }

    /**
     * Posted by postInitProfile and consumed by onInitProfileEvent.
     */
    public static class InitProfileEvent {
        public Device device;
        public Profile profile;
    }

    /**
     * Each array in bytes becomes one characteristic event for the matching connection.
     */
    public static class RawBytesEvent {
        public Device device;
        public List<byte[]> bytes;
    }

    /**
     * Uses the default BleUuids service and characteristic.
     */
    public void enableNotification(NotifyRequest.NotifyChangeListener callback) {
        enableNotificationWithLog(callback, true);
    }

    public void enableNotificationWithLog(NotifyRequest.NotifyChangeListener callback,
        boolean loggable) {
        enableCharacteristicNotification(callback, BleUuids.SERVICE_UUID,
            BleUuids.CHARACTERISTIC_UUID, loggable);
    }

    public void enableNotification(NotifyRequest.NotifyChangeListener callback, UUID serviceUUID,
        UUID characteristicUUID, boolean loggable) {
        enableCharacteristicNotification(callback, serviceUUID, characteristicUUID, loggable);
    }

    /**
     * Completion and errors are logged at warning level whatever loggable is; the flag is passed
     * only to the controller.
     */
    public void enableCharacteristicNotification(NotifyRequest.NotifyChangeListener callback,
        UUID serviceUUID, UUID characteristicUUID, boolean loggable) {
        bleClient.openNotify(device.getId(), serviceUUID, characteristicUUID,
            new NotifyRequest.NotifyChangeListener() {
                @Override
                public void onComplete(boolean enable) {
                    VitalLog.w(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                        "enableNotification onComplete: " + enable
                    );
                    callback.onComplete(enable);
                }

                @Override
                public void onError(int code, String msg) {
                    VitalLog.w(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                        "enableNotification onError(code = " + code + ", msg = " + msg + ")");
                    callback.onError(code, msg);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            }, loggable);
    }

    public void disableNotification(Callback callback) {
        disableNotificationWithLog(callback, true);
    }

    public void disableNotificationWithLog(Callback callback, boolean loggable) {
        disableCharacteristicNotification(callback, BleUuids.SERVICE_UUID,
            BleUuids.CHARACTERISTIC_UUID, loggable);
    }

    public void disableNotification(Callback callback, UUID serviceUUID, UUID characteristicUUID,
        boolean loggable) {
        disableCharacteristicNotification(callback, serviceUUID, characteristicUUID, loggable);
    }

    public void disableCharacteristicNotification(Callback callback, UUID serviceUUID,
        UUID characteristicUUID, boolean loggable) {
        bleClient.closeNotify(device.getId(),
            serviceUUID, characteristicUUID,
            new NotifyRequest.NotifyChangeListener() {
                @Override
                public void onComplete(boolean aBoolean) {
                    VitalLog.w(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                        "disableNotification onComplete(null)");
                    // The controller's boolean result is discarded, and the caller always receives
                    // null.
                    callback.onComplete(null);
                }

                @Override
                public void onError(int code, String msg) {
                    VitalLog.w(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                        "disableNotification onError(code = " + code + ", msg = " + msg +
                        ")");
                    callback.onError(code, msg);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            }, loggable);
    }

    /**
     * The result map carries the requested priority plus the interval, latency and timeout the
     * controller reported.
     */
    public void requestConnectionPriority(int priority, Callback callback, boolean loggable) {
        bleClient.requestConnectionPriority(device.getId(), priority,
            new ConnectionPriorityRequest.ConnectionPriorityListener() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onComplete(int interval, int latency, int timeout, int status) {
                    if (loggable) {
                        VitalLog.i(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                            "requestConnectionPriority onComplete(priority = " + priority + ", " +
                            "interval: " + interval + ", latency: " + latency + ", timeout: " +
                            timeout + ", status = " + status + ")");
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("priority", priority);
                    params.put("interval", interval);
                    params.put("latency", latency);
                    params.put("timeout", timeout);
                    callback.onComplete(params);
                }

                @Override
                public void onError(int code, String msg) {
                    if (loggable) {
                        VitalLog
                            .w(LogCommon.getPrefix(device, DeviceConnection.this) + ", " +
                                "requestConnectionPriority onError(code = " + code + ", msg = " + msg + ")");
                    }
                    callback.onError(code, msg);
                }
            }, loggable);
    }

    /**
     * Options and listener are stored before the controller starts, so callbacks arriving from it
     * find them; the options are also saved in the device's extra info under "options".
     */
    public void connect(final BleConnectOptions connectOptions,
        final BluetoothConnectListener connectListener) {
        this.connectOptions = connectOptions;
        this.connectListener = connectListener;
        device.putExtraInfo("options", connectOptions);
        bleClient.connect(device.getId(), connectOptions, this);
    }

    public final void registerConnectCallback(final BluetoothConnectListener connectListener,
        final BleConnectOptions connectOptions) {
        // Registers this object as the controller's data listener for the device id, which routes
        // notifications to onCharacteristicChanged; destroy removes it.
        bleClient.addDataListener(device.getId(), this);
    }

    /**
     * Hands the device to the watchdog only when the options enable auto connect.
     */
    public void autoConnect(Device device, BleConnectOptions connectOptions) {

        if (connectOptions.isAutoConnect()) {
            connectWatchDog.connect(device, connectOptions);
        }
    }

    public void attachDevice(Device device) {
        connectWatchDog.watch(device);
    }

    /**
     * Replaces the controller's connect callback for this device with a new ConnectCallback built
     * from the device and listener, and does nothing when the id is blank.
     */
    public void connectWithListener(BluetoothConnectListener connectListener) {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleClient.setConnectCallback(device.getId(),
                new ConnectCallback(device, connectListener));
        }
    }

    /**
     * Tears down in order: the ready flag, the event stream, pending handler posts, the GATT and
     * data listener, the hub entry, the wake lock, three listeners and the bus registration. The
     * null and isRegistered guards let a second call skip the steps already done.
     */
    public void destroy() {
        deviceReady = false;
        if (eventSubject != null) {
            eventSubject.onComplete();
            eventSubject = null;
        }
        // A null token removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
        bleClient.forceCloseGatt(device.getId());
        bleClient.removeDataListener(device.getId());
        deviceHub.removeHandler(device);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        clearDeviceStatusListener();
        clearDataListener();
        clearSampleDataListener();
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setConnectWatchDog(ConnectionManager watchDog) {
        connectWatchDog = watchDog;
    }

}
