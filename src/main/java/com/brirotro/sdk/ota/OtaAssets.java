/*
 * Wraps one firmware update of a device through the Nordic DFU library and reports its life cycle.
 * Callers set the firmware file or Uri and the options through the chainable setters, then call
 * start. start registers on the event bus, opens the task queue, notifies listeners, checks the
 * file name and launches the DFU service against otaMac. DFU callbacks flow back into this object
 * and become OTAPoster events and, when postEvent is on, OTAEvent bus posts. cancel, fail and
 * complete end a run the same way: they drop the bus registration and queue, notify the poster,
 * which then clears its listeners, and post the matching OTAEvent.
 */
package com.brirotro.sdk.ota;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.dfu.DfuService;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.connect.event.OTAEvent;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.FileUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.IOException;

public class OtaAssets extends DfuProgressListenerAdapter implements Handler.Callback {

    public static final String TAG = "OTATask";
    /**
     * Handler message id that subclasses use for their own timeouts; the base handleMessage
     * ignores it.
     */
    public static final int TIMEOUT_MSG = 0x1024;

    // ota pair device
    public String otaMac;
    /**
     * otaMac and otaName default to the device's id and name. They are the address and name handed
     * to the DFU initiator and shown in log prefixes.
     */
    public String otaName;
    public Device device;
    public Context context;
    public Uri firmwareUri;
    public boolean notify;
    public File firmwareFile;
    /**
     * checkFile and postEvent both default to true: file names are checked against
     * isFileSupported, and OTAEvents are posted on the shared bus.
     */
    public boolean checkFile = true;
    public boolean postEvent = true;
    /**
     * Set by subscribeTaskQueue and cleared by disposeTaskQueue, so it is null outside a run.
     */
    public Subject<Runnable> taskSubject;
    public OTAPoster poster;
    public OTAListener listener;
    public Handler handler;

    public OtaAssets(Context mContext, Device mDevice) {
        this.context = mContext;
        this.device = mDevice;
        poster = new OTAPoster();
        poster.registerCallback(listener);
        // The handler runs on the main looper with this object as its callback, so a subclass's
        // handleMessage runs on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
        otaMac = device.getId();
        otaName = device.getName();

    }

    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        int state = event.state;
        // Bluetooth turning off at any stage fails the run with BLUETOOTH_NOT_ENABLED. These
        // events arrive only while the object is registered on the bus, which is between
        // notifyStart and the end of the run.
        if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
            fail(BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth not enable");
        }
    }

    /**
     * 连接成功
     */
    @Override
    public void onDeviceConnected(String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDeviceConnected");
    }

    /**
     * 连接中
     */
    @Override
    public void onDeviceConnecting(String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDeviceConnecting");
    }

    /**
     * 设备断开连接
     */
    @Override
    public void onDeviceDisconnected(String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDeviceDisconnected");
    }

    /**
     * 设备断开连接中
     */
    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDeviceDisconnecting");
    }

    /**
     * dfu was aborted
     */
    @Override
    public void onDfuAborted(final String deviceAddress) {
        // Each terminal DFU callback unregisters this progress listener, so no further DFU
        // broadcasts reach a finished task.
        DfuServiceListenerHelper.unregisterProgressListener(context, this);
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDfuAborted");
        cancel("dfu aborted");
    }

    /**
     * dfu has completed
     */
    @Override
    public void onDfuCompleted(final String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDfuCompleted");
        DfuServiceListenerHelper.unregisterProgressListener(context, this);
        complete();
    }

    /**
     * dfu process has started
     */
    @Override
    public void onDfuProcessStarted(String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDfuProcessStarted");
    }

    /**
     * dfu is about to start
     */
    @Override
    public void onDfuProcessStarting(final String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onDfuProcessStarting");
        // Only the starting stage is forwarded to listeners; the connection and validation
        // callbacks are only logged.
        poster.onDfuStart(device);
    }

    /**
     * Callback when the device is going to DFU mode
     */
    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onEnablingDfuMode");
    }

    /**
     * Called on dfu errors.
     */
    @Override
    public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
        DfuServiceListenerHelper.unregisterProgressListener(context, this);
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onError: " + message);
        // The DFU library's error number is passed through unchanged as the failure code.
        fail(error, message);
    }

    /**
     * The firmware is being validated.
     */
    @Override
    public void onFirmwareValidating(String deviceAddress) {
        VitalLog.w(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", onFirmwareValidating");
    }

    /**
     * Callback when progress changed.
     */
    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        // Maps the per-part percent onto the whole update, where each completed part is worth
        // 100/partsTotal. With partsTotal 2, currentPart 2 and percent 50 this gives 50 + 25 = 75;
        // with a single part, percent is returned unchanged.
        int progress = (int) ((currentPart - 1) * 1.0 * 100 / partsTotal + percent * 1.0 / partsTotal);
        VitalLog.v(TAG, LogCommon.getPrefix(otaMac, otaName) + ", " + getTaskType() + ", percent = " + percent + ", speed = " + speed + ", avgSpeed = " + avgSpeed + ", currentPart = " + currentPart + ", partsTotal = " + partsTotal + ", progress = " + progress);
        poster.onProgressChanged(device, progress);
    }

    public OtaAssets setCheckFile(boolean checkFile) {
        this.checkFile = checkFile;
        return this;
    }

    /**
     * notify drives both the foreground mode and the DFU notification in startDfuService.
     */
    public OtaAssets setNotify(boolean notify) {
        this.notify = notify;
        return this;
    }

    public void subscribeTaskQueue() {
        // Serialized so Runnables may be pushed from any thread; each one is run in turn on the io
        // scheduler, and errors reaching the observer are logged.
        taskSubject = PublishSubject.<Runnable>create().toSerialized();
        taskSubject.observeOn(Schedulers.io())
            .subscribe(new Observer<Runnable>() {
                @Override public void onSubscribe(Disposable d) {
                }
                @Override public void onNext(Runnable runnable) {
                    runnable.run();
                }
                @Override public void onError(Throwable e) {
                    VitalLog.e(e);
                }
                @Override public void onComplete() {
                }
            });
    }

    /**
     * Ends the run as cancelled: the poster queues onCancel to every listener and then drops them,
     * and OTA_CANCEL is posted only when postEvent is set.
     */
    public void cancel(String s) {
        unregisterEventBus();
        disposeTaskQueue();
        poster.onCancel(device, s);
        if (postEvent) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onCancel: " + s);
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_CANCEL"));
        }
    }

    public OtaAssets setOtaMac(String otaMac) {
        this.otaMac = otaMac;
        return this;
    }

    public void disposeTaskQueue() {
        if (taskSubject != null) {
            // Completing before nulling ends the io subscription, and the null check lets cancel,
            // fail and complete each call this without effect after the first teardown.
            taskSubject.onComplete();
            taskSubject = null;
        }
    }

    public void registerEventBus() {
        EventBusHelper.register(this);
    }

    /**
     * Listeners are told of the start before the file check, so a rejected name still produces
     * onStart followed by onError.
     */
    public void start() {
        notifyStart();
        if (checkFile && !isFileSupported()) {
            int errorCode = 4039;
            String errorMessage = "not supported file: " + firmwareFile.getName();
            fail(errorCode, errorMessage);
            VitalLog.e(TAG, LogCommon.getPrefix(device) + ", " + errorMessage);
            return;
        }

        // The progress listener is registered for otaMac before the service is launched, so
        // callbacks from this run reach this object.
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, otaMac);

        // start OTA
        startDfuService();
    }

    public void startDfuService() {
        // Sets five retries, no bond kept, no forced DFU, and buttonless secure DFU allowed.
        // Packet receipt notifications every 12 packets are enabled only below Android M (API 23).
        final DfuServiceInitiator starter = new DfuServiceInitiator(otaMac)
            .setNumberOfRetries(5)
            .setDeviceName(otaName)
            .setKeepBond(false)
            .setForceDfu(false)
            .setPacketsReceiptNotificationsEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            .setPacketsReceiptNotificationsValue(12)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        // Both the Uri and the file path are handed over; the path is null when no file was set.
        starter.setZip(firmwareUri, firmwareFile == null ? null : firmwareFile.getAbsolutePath());

        // If this value is false -> disable the notification.
        starter.setForeground(notify);
        starter.setDisableNotification(!notify);

        // The service is started with VitalClient's application context rather than the context
        // given to this task.
        starter.start(VitalClient.getInstance().getAppContext(), DfuService.class);
    }

    public void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    public boolean isFileSupported() {
        return true;
    }

    public static String previousMacAddress(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        macAddress = macAddress.replace(":", "");
        // Long.valueOf throws NumberFormatException on input that is not hex. For example,
        // AA:BB:CC:DD:EF:00 becomes AABBCCDDEF00, minus one is AABBCCDDEEFF, returned as
        // AA:BB:CC:DD:EE:FF.
        long macAddressLong = Long.valueOf(macAddress, 16);
        macAddressLong--;
        String hexString = Long.toHexString(macAddressLong);
        // Long.toHexString drops leading zeros, so an address whose first byte is 00 gives fewer
        // than 12 digits and yields null.
        if (hexString.length() < 12) {
            return null;
        }
        hexString = hexString.toUpperCase();
        return String.format("%s:%s:%s:%s:%s:%s",
            hexString.substring(0, 2),
            hexString.substring(2, 4),
            hexString.substring(4, 6),
            hexString.substring(6, 8),
            hexString.substring(8, 10),
            hexString.substring(10, 12));
    }

    public OtaAssets setFirmwareUri(Uri uri) {
        this.firmwareUri = uri;
        return this;
    }

    public void notifyStart() {
        registerEventBus();
        subscribeTaskQueue();
        poster.onStart(device);
        if (postEvent) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onStart");
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_START"));
        }
    }

    public OtaAssets setFirmwareFile(File file) {
        this.firmwareFile = file;
        return this;
    }

    public OtaAssets addListener(OTAListener listener) {
        this.poster.registerCallback(listener);
        return this;
    }

    public OtaAssets setOtaName(String otaName) {
        this.otaName = otaName;
        return this;
    }

    /**
     * Same teardown as cancel, but listeners get onError with code and msg, and the bus gets
     * OTA_ERROR.
     */
    public void fail(int code, String msg) {
        unregisterEventBus();
        disposeTaskQueue();
        poster.onError(device, code, msg);
        if (postEvent) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onError: code = " + code + ", msg = " + msg);
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_ERROR"));
        }
    }

    public OtaAssets setPostEvent(boolean postEvent) {
        this.postEvent = postEvent;
        return this;
    }

    /**
     * Mirrors previousMacAddress but adds one: AA:BB:CC:DD:EE:FF becomes AA:BB:CC:DD:EF:00. A
     * leading zero byte yields null, and a carry past FF:FF:FF:FF:FF:FF gives 13 digits, of which
     * only the first 12 are kept.
     */
    public static String nextMacAddress(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        macAddress = macAddress.replace(":", "");
        long macAddressLong = Long.valueOf(macAddress, 16);
        macAddressLong++;
        String hexString = Long.toHexString(macAddressLong);
        if (hexString.length() < 12) {
            return null;
        }
        hexString = hexString.toUpperCase();
        return String.format("%s:%s:%s:%s:%s:%s",
            hexString.substring(0, 2),
            hexString.substring(2, 4),
            hexString.substring(4, 6),
            hexString.substring(6, 8),
            hexString.substring(8, 10),
            hexString.substring(10, 12));
    }

    /**
     * Reached from onDfuCompleted; it does the same teardown, sending onComplete to listeners and
     * OTA_COMPLETE to the bus.
     */
    public void complete() {
        unregisterEventBus();
        disposeTaskQueue();
        poster.onComplete(device);
        if (postEvent) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onComplete");
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_COMPLETE"));
        }
    }

    public static String copyAssetToFilesDir(String filename) {
        Context context = VitalClient.getInstance().getAppContext();
        // The copy goes to android_assets under the app's files directory. An IOException is only
        // printed, and the path is returned whether or not the copy succeeded.
        String dir = context.getFilesDir() + "/android_assets/" + filename;
        try {
            FileUtils.copy(context.getAssets().open(filename), dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dir;
    }

    public void connect(final BluetoothConnectListener listener) {
        // Allows up to six connection attempts with a 10000 ms connect timeout and a direct rather
        // than auto connect; results come back through the given listener.
        BleConnectOptions options = new BleConnectOptions.Builder()
            .setConnectRetry(6)
            .setConnectTimeout(10000)
            .setAutoConnect(false)
            .build();
        VitalLog.d(TAG, LogCommon.getPrefix(device) + ", go to connect to device: " + device.getName());
        DeviceHub.getInstance().connectInternal(device, options, listener);
    }

    public String getTaskType() {
        // Subclasses override this with a fixed label; the default is the runtime class's simple
        // name, which appears in log lines.
        return getClass().getSimpleName();
    }

    /**
     * Consumes no message; subclasses that post TIMEOUT_MSG override this.
     */
    @Override public boolean handleMessage(Message msg) {
        return false;
    }
}
