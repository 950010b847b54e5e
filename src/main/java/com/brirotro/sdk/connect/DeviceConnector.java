/*
 * Keeps one device's BLE link alive by watching its incoming data and reconnecting it when a scan
 * sees it while disconnected. Each characteristic change for the device stamps lastDataTime and
 * re-arms dataCheckRunnable on the connector's Handler; when that check fires, a long silence
 * makes DeviceHub release the device's handler, and a shorter one sends a heartbeat command for
 * the VV330_1 model. A matching scan result passes the guards in onScanEvent, then resumeScan's
 * events and listener calls, then tryResume, which counts retries and posts resumeRunnable to
 * connect through DeviceHub. register subscribes the instance to EventBusHelper and clears stale
 * callbacks; unregisterAndStop clears them and unsubscribes. Connection callbacks cancel the data
 * check and forward to optional listeners.
 */
package com.brirotro.sdk.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.ConnectEventPublisher;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.base.eventbus.ScanEvent;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.event.OTAEvent;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.event.ConnectEvent;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalDevice;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.List;
import java.util.Map;

public class DeviceConnector extends ConnectEventPublisher implements IdentityLogger {

    public static final String TAG = "Connector";
    public static final int DEFAULT_PRIORITY = 1;

    public Device device;
    public Context context;
    public Handler handler;

    /**
     * Resume attempts scheduled since the last successful connection; reset to 0 by onConnected
     * and when tryResume gives up.
     */
    public long retryCount;

    public DeviceHub deviceHub;

    /**
     * Runs 200 ms after tryResume succeeds; it connects only when BluetoothUtils reports the
     * device id as cached, but clears isResuming either way so a later scan result can start a new
     * attempt.
     */
    public Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (BluetoothUtils.isCached(device.getId())) {
                DeviceHub.getInstance().connectInternal(device,
                        connectOptions2,
                        connectResumeListener);
                // Drops any further queued copies of this runnable so one resume does not connect
                // twice.
                handler.removeCallbacks(resumeRunnable);
            }
            isResuming = false;
        }
    };

    /**
     * Taken from the device's "options" extra at construction and replaced by setConnectOptions2
     * or applyOptions; null is treated as auto-connect allowed by onScanEvent and canResume.
     */
    public BleConnectOptions connectOptions2;
    /**
     * Null until the first characteristic change, which keeps both timeout checks false.
     */
    public volatile Long lastDataTime;

    public ConnectResumeStrategy resumeStrategy;

    public DatabaseManager databaseManager;
    /**
     * True only between an OTA_START event for this device and the next OTA event of any other
     * kind; while set, canResume refuses.
     */
    public volatile boolean isOtaInProgress;
    /**
     * Guards against overlapping resumes; set in onScanEvent and cleared by resumeRunnable, by
     * failed resume paths, by register and by unregisterAndStop.
     */
    public volatile boolean isResuming = false;
    /**
     * Fires one data-receive timeout after the last data event. For example, with a timeout of
     * 5000 ms and data last seen 5010 ms ago, the receive timeout is exceeded but not the doubled
     * one (10000 ms), so a VV330_1 gets a heartbeat. When the device is not connected, nothing
     * happens.
     */
    public final Runnable dataCheckRunnable = new Runnable() {
        @Override
        public void run() {
            int connectStatus = VitalClient.getInstance().getConnectStatus(device);
            boolean isConnected = VitalClient.getInstance().isConnected(device);
            if(isConnected) {
                boolean isDeviceReady = VitalClient.getInstance().isDeviceReady(device);
                if(isDeviceReady) {
                    // The doubled limit is tested first because any silence past it also passes
                    // the single-limit test.
                    if (isUpdateTimedOut()) {
                        VitalLog.w(TAG, LogCommon.getPrefix(device) + ", connected, ready, but data receive time out!");
                        DeviceHub.getInstance().releaseHandler(device);
                    } else if (isReceiveTimedOut()) {
                        if(device.getModel() == DeviceModel.VV330_1) {
                            VitalLog.d(TAG, device.getId() + ", " + device.getName() + " : " + "connected, but data update time out.");
                            startHeartbeat(device);
                        }
                        return;
                    }
                } else {
                    // Only connect status 0 leads to a release here; any other status leaves the
                    // link alone.
                    if(connectStatus == 0) {
                        VitalLog.w(TAG, LogCommon.getPrefix(device) + ", connected, but not ready, and data receive time out!");
                        DeviceHub.getInstance().releaseHandler(device);
                    }
                }
            }
        }
    };

    public DeviceConnector(Context context,
                           DeviceHub deviceHub,
                           Device device,
                           Looper looper,
                           ConnectResumeStrategy resumeStrategy,
                           BluetoothConnectListener connectListener) {
        super(connectListener);
        this.context = context;
        this.deviceHub = deviceHub;
        this.device = device;
        this.handler = new Handler(looper);
        this.resumeStrategy = resumeStrategy;
        // A missing extra leaves connectOptions2 null; an extra of another type makes the cast
        // throw.
        this.connectOptions2 = (BleConnectOptions) device.getExtraInfo("options");
        
        databaseManager = DatabaseManager.getInstance();
    }

    @Subscribe
    public void onCharacteristicChange(CharacteristicChangedEvent event) {
        // Events for other devices are ignored, matched by comparing the event's address to this
        // device's id.
        if (!event.device.getAddress().equals(device.getId())) {
            return;
        }
        // Re-arming on every event means the check only runs after a full timeout with no data.
        lastDataTime = System.currentTimeMillis();

        // remove last, post next
        handler.removeCallbacks(dataCheckRunnable);
        handler.postDelayed(dataCheckRunnable, resumeStrategy.getDataReceiveTimeOut());
    }

    @Override
    public void onConnected(Device device) {
        super.onConnected(device);
        // Resets the budget so the next disconnect gets the full number of resume attempts.
        retryCount = 0;

        if (null != onConnectedListener) {
            onConnectedListener.onConnected(device);
        }
    }

    @Override
    public void onDisconnected(Device device, boolean isForce) {

        deviceHub.removeDevice(device);

        // remove callback
        handler.removeCallbacks(dataCheckRunnable);

        super.onDisconnected(device, isForce);

        if (null != onDisconnectedListener) {
            onDisconnectedListener.onDisconnected(device, isForce);
        }

        // A forced disconnect stops all resume work; otherwise a scan is scheduled with zero
        // delay, and its results can come back through onScanEvent to resume the link.
        if (isForce) {
            unregisterAndStop();
        } else {
            DeviceHub.getInstance().getConnectionManager().scheduleScan(0L);
        }
    }

    @Override
    public void onError(Device device, int code, String msg) {

        // Unlike onDisconnected, an error neither schedules a scan nor unregisters, so resuming
        // stays possible.
        deviceHub.removeDevice(device);

        // remove callback
        handler.removeCallbacks(dataCheckRunnable);

        super.onError(device, code, msg);

        if (null != onErrorListener) {
            onErrorListener.onError(device, code, msg);
        }
    }

    @Subscribe
    public void onOTAEvent(OTAEvent event) {
        if (!event.mac.equals(device.getId())) {
            return;
        }
        // Any OTA event other than OTA_START (case-insensitive) clears the flag.
        isOtaInProgress = event.event.equalsIgnoreCase("OTA_START");
    }

    @Subscribe
    public void onScanEvent(ScanEvent event) {

        if (!event.event.equals("ON_SCAN_RESULT")) {
            return;
        }

        if (!event.device.getDevice().getAddress().equals(device.getId())) {
            return;
        }

        // Null options fall through, so a device without options still auto-resumes.
        if (connectOptions2 != null && !connectOptions2.isAutoConnect()) {
            return;
        }

        if (DeviceHub.getInstance().isConnecting(device)
                || DeviceHub.getInstance().isConnected(device)) {
            return;
        }

        // a resume is already in progress
        if (isResuming) {
            return;
        }

        // Set before the event post and listener calls, so another scan result seen meanwhile
        // returns at the check above.
        isResuming = true;

        VitalLog.d(TAG, device.getId() + ", " + device.getName() + " : " + "not connected, should resume connect.");
        EventBusHelper.getDefault().post(ConnectEvent.createResumeEvent(BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions2));

        // check if producer.onResume
        if (null != connectResumeListener
                && connectResumeListener.onResume(device)) {

            VitalLog.d(TAG, device.getId() + ", " + device.getName() + " : " + "onResume return true, abort resume connect");
            isResuming = false;
            return;
        }

        // resume scan
        resumeScan();

        // On success isResuming stays true until resumeRunnable runs and clears it.
        if (!tryResume()) {
            isResuming = false;
        }
    }

    /**
     * removeCallbacksAndMessages(null) cancels both pending runnables and anything else queued on
     * this handler.
     */
    public void unregisterAndStop() {

        isResuming = false;
        handler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
    }

    /**
     * Check status
     */
    public final void startHeartbeat(Device device) {

        long heartbeatTimeout = 3000L;
        CommandRequest request = new CommandRequest.Builder()
                .setTimeout(heartbeatTimeout)
                .setType(2002)
                .build();

        VitalClient.getInstance().execute(device, request, new Callback() {

            @Override
            public void onComplete(Map<String, Object> result) {
                // reschedule the data check
                handler.removeCallbacks(dataCheckRunnable);
                handler.postDelayed(dataCheckRunnable, resumeStrategy.getDataReceiveTimeOut());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                VitalLog.w(TAG, LogCommon.getPrefix(DeviceConnector.this.device)
                        + ", with HeartBeat command " + "error code = " + errorCode
                        + ", msg = " + errorMessage);
                DeviceHub.getInstance().releaseHandler(device);
            }
        });
    }

    /**
     * call back
     */
    public interface ConnectedListener {

        void onConnected(Device device);
    }

    /**
     * Each listener field starts null, and every callback checks for null before forwarding.
     */
    public ConnectedListener onConnectedListener = null;

    /**
     * call back
     */
    public interface ErrorListener {

        /**
         * onError passes the error code as the second argument.
         */
        void onError(Device device, int resumeCount, String msg);
    }

    public ErrorListener onErrorListener = null;

    /**
     * call back.
     */
    public interface DisconnectedListener {

        void onDisconnected(Device device, boolean isForce);
    }

    public DisconnectedListener onDisconnectedListener = null;

    /**
     * All four steps run one after another in this call, so listeners see start and stop with no
     * scan run by this method in between.
     */
    public final void resumeScan() {

        // post resume scan start.
        EventBusHelper.getDefault().post(ConnectEvent.createResumeScanStartEvent(BluetoothUtils.getRemoteDevice(device.getId()), connectOptions2));
        // check if producer.onResumeScan
        if (null != connectResumeListener) {
            connectResumeListener.onStartScan(device);
        }

        // post resume scan stop
        EventBusHelper.getDefault().post(ConnectEvent.createResumeScanStopEvent(BluetoothUtils.getRemoteDevice(device.getId()), connectOptions2));

        VitalLog.d(TAG, "onStopScan: " + "found = true, connectResumeListener == null ? " + (null == connectResumeListener));
        // check if producer.onStopResumeScan
        if (null != connectResumeListener) {
            connectResumeListener.onStopScan(device);
        }
    }

    /**
     * Per the log messages, status 1 means connecting and 3 disconnecting; both block a resume, as
     * do auto-connect being off, a non-zero BLE runtime code and an OTA in progress.
     */
    public final boolean canResume() {

        if (connectOptions2 != null && !connectOptions2.isAutoConnect()) {
            return false;
        }

        int runtimeCode = BleRuntimeChecker.checkBleRuntime(VitalClient.getInstance().getAppContext());
        if (runtimeCode != 0) {
            VitalLog.w("try resume connection error, runtime code = " + runtimeCode);
            return false;
        }

        if (isOtaInProgress) {
            VitalLog.d(TAG, "device: " + device + " is doing OTA ...");
            return false;
        }
        int connectStatus = VitalClient.getInstance().getConnectStatus(device);
        if (connectStatus == 1) {
            VitalLog.d(TAG, device.getId() + ", " + device.getName() + " is connecting ...");
            return false;
        }
        if (connectStatus == 3) {
            VitalLog.d(TAG, device.getId() + ", " + device.getName() + " is disconnecting ...");
            return false;
        }

        return true;
    }

    /**
     * Exceeded once the silence is longer than one data-receive timeout, e.g. more than 8000 ms
     * when the timeout is 8000.
     */
    public final boolean isReceiveTimedOut() {
        return lastDataTime != null && System.currentTimeMillis() - lastDataTime > resumeStrategy.getDataReceiveTimeOut();
    }

    /**
     * Uses twice the timeout, e.g. more than 16000 ms when the timeout is 8000.
     */
    public final boolean isUpdateTimedOut() {
        return lastDataTime != null && System.currentTimeMillis() - lastDataTime > resumeStrategy.getDataReceiveTimeOut() * 2L;
    }

    public boolean isRegistered() {
        return EventBusHelper.isRegister(this);
    }

    /**
     * The check uses '>', so with a total of 3 the calls at counts 0 to 3 each post a resume (four
     * attempts), and the fifth call unregisters and resets the count to 0.
     */
    public final boolean tryResume() {

        if (!canResume()) {
            return false;
        }
        if (retryCount > resumeStrategy.getRetryTotalCount()) {
            // After this the instance receives no scan events until register is called again.
            unregisterAndStop();

            // clear
            retryCount = 0;
            return false;
        }

        retryCount++;

        // connect next
        handler.postDelayed(resumeRunnable, 200);

        return true;
    }

    /**
     * Clears leftover runnables and the resume flag so a fresh registration starts from a clean
     * state.
     */
    public void register() {
        EventBusHelper.register(this);
        handler.removeCallbacksAndMessages(null);
        isResuming = false;
    }

    public void setOnConnectedListener(ConnectedListener onConnectedListener) {
        this.onConnectedListener = onConnectedListener;
    }

    public void setConnectOptions2(BleConnectOptions connectOptions) {
        this.connectOptions2 = connectOptions;
    }

    public void setOnErrorListener(ErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnDisconnectedListener(DisconnectedListener onDisconnectedListener) {
        this.onDisconnectedListener = onDisconnectedListener;
    }

    /**
     * Looks for options in the device's own extra first, then in the first database row for its
     * id; returns null when neither has them.
     */
    public final BleConnectOptions loadOptions(Device device) {
        // 优先使用
        BleConnectOptions options = (BleConnectOptions) device.getExtraInfo("options");
        if (options == null) {
            List<VitalDevice> vitalDevices = databaseManager.getDeviceDAO().query(device.getId());
            if (vitalDevices != null && vitalDevices.size() > 0) {
                Device queryDevice = new Device(vitalDevices.get(0).getDeviceID(), vitalDevices.get(0).getDeviceName(), vitalDevices.get(0).getExtras());
                DeviceInfoUtils.initModel(device);
                VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", query from DB VitalDevice = " + GSON.toJson(vitalDevices.get(0)));
                options = (BleConnectOptions) queryDevice.getExtraInfo("options");
            }
        }

        return options;
    }

    /**
     * Fallback order is the loaded options, then the strategy's existing options, then a
     * default-built set; the result is stored both in the strategy and in connectOptions2.
     */
    public final void applyOptions(Device device) {
        BleConnectOptions options = loadOptions(device);
        if (options == null) {
            if (resumeStrategy.getOptions() == null) {
                options = new BleConnectOptions.Builder().build();
            } else {
                options = resumeStrategy.getOptions();
            }
        }
        resumeStrategy.setOptions(options);

        setConnectOptions2(options);
    }

}
