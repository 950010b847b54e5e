/*
 * Manages one BLE GATT connection to a single device address, covering connect with retries and
 * timeouts, user and quiet disconnects, service discovery, notification forwarding and teardown. A
 * connect goes from connect to processConnect to process, which opens the GATT link; the system's
 * onConnectionStateChange callback then drives the state held in mConnectState. In that callback,
 * a success starts delayed service discovery, and a failure while CONNECTING goes to
 * tryReconnectWithError. Every path that gives up ends in closeAndReset, which empties the request
 * dispatcher, closes the link, sets DISCONNECTED and runs one final callback under mLock. Timeout
 * runnables on a main-looper handler make sure stuck connects and disconnects still reach that
 * end.
 */
package com.brirotro.sdk.common.ble.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.base.eventbus.ScanEvent;
import com.brirotro.sdk.common.ble.BleDeviceManager;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.HciStatus;
import com.brirotro.sdk.common.ble.UUIDUtils;
import com.brirotro.sdk.common.ble.connect.base.BaseGattIOOperation;
import com.brirotro.sdk.common.ble.connect.base.IConnectOperation;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.DiscoverService;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.utils.GSON;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 实现多参数连接和重试机制，组合会用到的基础处理和服务
 */
public class BleConnectMaster extends BaseGattIOOperation implements IConnectOperation, IdentityLogger {

    public static final String TAG = "BleConnectMaster";
    private static final String KEY_IS_FORCE = "KEY_IS_FORCE";
    protected static final int MSG_CONNECT_TIMEOUT = 32;
    protected static final int MSG_CONNECT_ON_CONNECTED = 33;
    protected static final int MSG_CONNECT_DISCOVER_SERVICE = 34;
    protected static final int MSG_CONNECT_ON_DISCONNECTED = 35;

    protected BleDeviceManager bleDeviceManager;
    protected BluetoothGatt mBluetoothGatt;
    protected BluetoothDevice bluetoothDevice;
    protected BleGattProfileManager mProfileManager;
    protected BleConnectOptions mConnectOptions;
    protected ConnectEventPoster poster;
    /**
     * Holds one of the BluetoothProfile STATE_* values; the initial 0 equals STATE_DISCONNECTED.
     * Retry decisions depend on it staying CONNECTING across attempts.
     */
    protected volatile int mConnectState = 0;
    /**
     * Counts connect attempts for the current connect call. process increments it before each
     * attempt, and a successful connection resets it.
     */
    protected int retryCount = 0;
    /**
     * Lock taken by closeAndReset so the guard, teardown, state change and final callback run as
     * one step.
     */
    protected final Object mLock = new Object();

    /**
     * Set only by postUserDisconnect and read by the disconnect callbacks. closeAndReset clears it
     * after its runnable has run.
     */
    private boolean userDisconnect = false;
    /**
     * Main-looper handler that carries only the connect and disconnect timeout runnables, so they
     * can be cancelled without touching other posted work.
     */
    private Handler mTimerHandler;
    /**
     * True from connect until the first successful connection. While true, auto-connect options
     * cannot stop the retry limit from ending the attempts.
     */
    private boolean isFirstConnect;
    /**
     * Keeps startMonitor and stopMonitor idempotent, so the receiver and event-bus registration
     * never happen twice or get undone twice.
     */
    private volatile boolean startedMonitor = false;

    /**
     * Resolves the device from the default adapter, sets up the profile manager and the timer
     * handler, and starts monitoring at once, so scan and adapter-state events are followed even
     * before connect.
     */
    public BleConnectMaster(Context context, String mac) {
        super(context, mac);
        this.bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        bleDeviceManager = BleDeviceManager.getInstance();

        this.poster = new ConnectEventPoster();

        // Discovery results come back here. Completion reports the services as ready, and an error
        // goes through tryReconnectWithError. Discovery runs only after CONNECTED, so that error
        // takes the close-and-report branch rather than a retry.
        this.mProfileManager = new BleGattProfileManager(mac, new DiscoverService.DiscoverServiceListener() {
            @Override
            public void onComplete() {
                poster.onServiceReady(mac);
            }

            @Override
            public void onError(int code, String msg) {
                tryReconnectWithError(code, msg);
            }
        });
        mTimerHandler = new Handler(Looper.getMainLooper());
        startMonitor();
    }

    /**
     * Registers the ACL broadcast receiver and this object on the event bus. The constructor calls
     * it, and connect calls it again after a disconnect has stopped monitoring.
     */
    private void startMonitor() {
        if (startedMonitor) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        mContext.registerReceiver(mAclConnectReceiver, intentFilter);
        EventBusHelper.register(this);
        startedMonitor = true;
    }

    /**
     * Undoes startMonitor. It is called after a completed disconnect and from onDestroy, so a
     * later connect has to re-register.
     */
    private void stopMonitor() {
        if (!startedMonitor) {
            return;
        }
        mContext.unregisterReceiver(mAclConnectReceiver);
        EventBusHelper.unregister(this);
        startedMonitor = false;
    }

    /**
     * Only logs ACL link events. Connection state itself comes from the GATT callback.
     */
    protected BroadcastReceiver mAclConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            // Broadcasts are system-wide, so events for other devices are dropped by address,
            // ignoring case.
            if (!device.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                return;
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                logD("AccessoryController", "ACL Connected Device: " + device.getName());
                return;
            }
            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(intent.getAction())) {
                logD("AccessoryController", "ACL Disconnect Request Device: " + device.getName());
            }
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                logD("AccessoryController", "ACL Disconnected Device: " + device.getName());
            }
        }
    };

    /**
     * The exact equals on the address means a new scan result replaces the held BluetoothDevice
     * only when its address matches the current one with the same case.
     */
    @Subscribe
    public void onScanEvent(ScanEvent updateEvent) {
        // 扫描到同一地址的设备时，更新持有的Device实例
        if (!"ON_SCAN_RESULT".equals(updateEvent.event)) {
            return;
        }
        if (!updateEvent.device.getDevice().getAddress().equals(this.bluetoothDevice.getAddress())) {
            return;
        }
        this.bluetoothDevice = updateEvent.device.getDevice();
    }

    /**
     * Only STATE_OFF is acted on. Any pending connect, retry or open link is torn down, and
     * listeners get BLUETOOTH_NOT_ENABLED instead of a disconnect.
     */
    @Subscribe
    public void onScanEvent(BluetoothStateEvent scanEvent) {
        // 取消重试处理
        if (scanEvent.state == BluetoothAdapter.STATE_OFF) {
            VitalLog.i(TAG, "onBluetoothStateChange for event = " + GSON.toJson(scanEvent));
            closeAndReset(new Runnable() {
                @Override
                public void run() {
                    poster.onError(mac, BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth not enable");
                }
            });
        }
    }

    /**
     * Handles both real system callbacks and the synthetic CONNECTING and DISCONNECTING calls made
     * by connect and postUserDisconnect, so state changes and poster events go through one path.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        VitalLog.i(TAG, "onConnectionStateChange for %s(master = %s): status = %d(%s), newState = %s",
                mac, System.identityHashCode(this) + "", status, HciStatus.fromValue(status).toString(), newState + " (" + stateToString(newState) + ")");

        // The connect timer is cancelled as soon as any state other than CONNECTING arrives. The
        // synthetic CONNECTING from connect leaves the timer running, so it covers the whole
        // attempt.
        if (newState != BluetoothProfile.STATE_CONNECTING) {
            stopConnectTiming();
        }

        if (newState != BluetoothProfile.STATE_DISCONNECTING) {
            stopDisconnectTiming();
        }

        // Captured before any handler changes mConnectState, so the failure path can tell a failed
        // connect from a dropped link.
        int previousState = mConnectState;

        HciStatus hciStatus = HciStatus.fromValue(status);

        // A non-success HCI status goes to the failure handler whatever newState is, even
        // DISCONNECTED.
        if (hciStatus == HciStatus.SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    successfullyDisconnected(hciStatus, previousState, newState);
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    successfullyConnected();
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    VitalLog.i(TAG, "peripheral " + bluetoothDevice.getAddress() + " is connecting");
                    setConnectStatus(BluetoothProfile.STATE_CONNECTING);
                    poster.onConnecting(bluetoothDevice.getAddress());
                    break;

                case BluetoothProfile.STATE_DISCONNECTING:
                    VitalLog.i(TAG, "peripheral " + bluetoothDevice.getAddress() + " is disconnecting");
                    setConnectStatus(BluetoothProfile.STATE_DISCONNECTING);
                    poster.onDisConnecting(bluetoothDevice.getAddress(), userDisconnect);
                    break;
                default:
                    VitalLog.e(TAG, "unknown state received");
                    break;
            }
        } else {
            connectionStateChangeUnsuccessful(hciStatus, previousState, newState);
        }
    }

    /**
     * Marks the link connected and clears retry bookkeeping, then waits before discovering
     * services. For example, a bonded device waits 1600 ms and an unbonded one 300 ms.
     */
    public void successfullyConnected() {
        setConnectStatus(BluetoothProfile.STATE_CONNECTED);
        poster.onConnected(mac);
        retryCount = 0;
        isFirstConnect = false;

        int discoverServiceDelay = 300;
        boolean hasBond = bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
        // 已配对的设备延迟更久再发现服务
        if (hasBond) {
            discoverServiceDelay = 1600;
        }
        // Discovery is posted rather than run inline, so it happens after this callback returns.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeDiscoveryService();
            }
        }, discoverServiceDelay);
    }

    /**
     * A clean system disconnect reports onDisconnected with the current userDisconnect flag and
     * stops monitoring, all inside closeAndReset so it fires at most once.
     */
    public void successfullyDisconnected(HciStatus status, int previousState, int newState) {
        closeAndReset(new Runnable() {
            @Override
            public void run() {
                // 正常断开
                poster.onDisconnected(mac, userDisconnect);
                stopMonitor();
            }
        });
    }

    /**
     * Decides between retrying and tearing down after a failed status.
     */
    public void connectionStateChangeUnsuccessful(final HciStatus status, final int previousState, final int newState) {
        // A failure during a connect attempt is treated as a connect error with code 3106, so the
        // retry limit applies instead of a disconnect report.
        if (previousState == BluetoothProfile.STATE_CONNECTING) {
            VitalLog.i(TAG, "connection failed with status '%s'(%d)", status, status.value);
            tryReconnectWithError(3106, "connection failed with status '" + status + "' (" + status.value + ")");
            return;
        }

        // These branches differ only in the log message; every non-connecting failure ends in the
        // same close and onDisconnected report below.
        if (previousState == BluetoothProfile.STATE_CONNECTED && newState == BluetoothProfile.STATE_DISCONNECTED) {
            VitalLog.i(TAG, "peripheral '%s' disconnected with status '%s' (%d)", bluetoothDevice.getName(), status, status.value);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            VitalLog.i(TAG, "peripheral '%s' disconnected with status '%s' (%d)", bluetoothDevice.getName(), status, status.value);
        } else {
            VitalLog.i(TAG, "unexpected connection state change for '%s' status '%s' (%d)", bluetoothDevice.getName(), status, status.value);
        }
        closeAndReset(new Runnable() {
            @Override
            public void run() {
                // 正常断开
                poster.onDisconnected(mac, userDisconnect);
                stopMonitor();
            }
        });
    }

    /**
     * Turns a BluetoothProfile state into a log label. Unknown values keep their number, for
     * example 7 gives "UNKNOWN (7)".
     */
    public static String stateToString(final int state) {
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "DISCONNECTING";
            default:
                return "UNKNOWN (" + state + ")";
        }
    }

    /**
     * Forwards a notification as a CharacteristicChangedEvent on the event bus, after logging the
     * device, service, characteristic and raw bytes.
     */
    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        if (bluetoothDevice == null) {
            return;
        }
        // The bytes are copied now, so the posted runnable sees this notification's value even if
        // the characteristic object's value changes before it runs.
        final byte[] data = Arrays.copyOf(characteristic.getValue(), characteristic.getValue().length);
        builder.setLength(0);
        final String printMsg = builder.append(bluetoothDevice.getAddress()).append(", name = ").append(bluetoothDevice.getName())
                .append(", service=0x").append(UUIDUtils.to32BitsString(characteristic.getService().getUuid()))
                .append(", character=0x").append(UUIDUtils.to32BitsString(characteristic.getUuid()))
                .append(", data\u258c: ")
                .append(ByteUtils.getRawData(data))
                .toString();

        // Logging and the event post are handed to post, so they happen off the binder callback;
        // the log string is built beforehand from the shared builder.
        post(new Runnable() {
            @Override
            public void run() {
                VitalLog.d(true, TAG, printMsg);
                // Empty notifications are logged but not turned into events.
                if (data != null && data.length > 0) {
                    CharacteristicChangedEvent event = new CharacteristicChangedEvent();
                    event.characteristic = characteristic;
                    event.device = bluetoothDevice;
                    event.data = data;
                    EventBusHelper.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Only logs the new connection parameters; it changes no state.
     */
    protected void onConnectionUpdated(final int interval, final int latency, final int timeout) {
        String content = "BleConnectMaster(" + System.identityHashCode(this) + " onConnectionUpdated, mac = " + mac + "), "
                + "interval = " + interval
                + ", latency = " + latency
                + ", timeout = " + timeout;
        VitalLog.w(true, content);
    }

    /**
     * Starts a connection with the given options. Only the latest listener stays registered,
     * because earlier ones are removed first.
     */
    @Override
    public void connect(final BleConnectOptions connectOptions, final BleConnectListener listener) {
        poster.unregisterCallbackAll();
        poster.registerCallback(listener);
        // A failed runtime check is reported to the listener and stops here, before monitoring
        // restarts or any state changes.
        int result = checkBleRuntime();
        if (result != 0) {
            poster.onError(mac, result, "runtime checking not pass, code = " + result);
            return;
        }
        // Re-registers monitoring that an earlier disconnect or destroy may have stopped.
        startMonitor();

        // 如果内存中为已连接并且实际设备还是连接状态
        if (mConnectState == BluetoothProfile.STATE_CONNECTED && BluetoothUtils.isDeviceConnected(mContext, mac)) {
            // The link is up both in memory and according to the system, so the listener is told
            // it is connected without reconnecting.
            poster.onConnected(mac);
            return;
        }

        // Options are saved before the synthetic CONNECTING call, because the retry and timeout
        // logic reads them.
        mConnectOptions = connectOptions;
        poster.onStart(mac);

        // A fresh connect always starts at retryCount 0 and as a first connect, so the retry limit
        // is enforced even when auto-connect is set.
        isFirstConnect = true;
        retryCount = 0;
        // Goes through the normal state handler to set CONNECTING and post onConnecting, which
        // tryReconnectWithError needs before it will retry.
        onConnectionStateChange(mBluetoothGatt, HciStatus.SUCCESS.value, BluetoothProfile.STATE_CONNECTING);
        processConnect(0);
    }

    /**
     * Runs one attempt through mMainHandler after the delay. The first attempt uses 0 ms and
     * retries use 200 ms.
     */
    protected void processConnect(long delay) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                process();
            }
        }, delay);
    }

    /**
     * 这里做一个假象，只关闭，内容仍然为连接中
     */
    protected void closeWithoutStatusChange() {
        // Refreshes the GATT cache, disconnects and closes the current handle, then drops the
        // reference. Exceptions are ignored, and it does nothing when no handle is open.
        try {
            if (mBluetoothGatt != null) {
                BluetoothUtils.refreshGattCache(mBluetoothGatt);
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Makes one connection attempt. Every exit either leaves a pending connectGatt or routes back
     * through tryReconnectWithError.
     */
    protected void process() {
        retryCount++;

        // The timer starts before the runtime check, so each attempt, even one that fails at once,
        // restarts the timeout window.
        startConnectTiming(getConnectTimeoutInMillis());

        VitalLog.i(true, String.format(Locale.US, "connect for %s", mac));

        // Runtime problems found at this point count as a failed attempt and go through the retry
        // logic, unlike the check in connect, which reports straight away.
        int result = checkBleRuntime();
        if (result != BleRuntimeChecker.CHECK_RESULT_OK) {
            BluetoothLog.e(String.format(Locale.US, "connect on error, ble runtime check failed for %s, code = %s", mac, result));
            tryReconnectWithError(3106, "ble runtime check failed");
            return;
        }

        // Any previous handle is closed first, without leaving CONNECTING, so only one GATT client
        // is open for this device.
        closeWithoutStatusChange();
        // Picks the connectGatt overload by API level. From O it passes the preferred PHY mask,
        // and above O it also gives a main-looper handler for callbacks. M and N force the LE
        // transport, and older levels use the basic call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int phy = getPreferPhy();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE, phy);
            } else {
                mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE, phy, new Handler(Looper.getMainLooper()));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, this);
        }

        // A null handle counts as a failed attempt with code 3101. Otherwise the profile manager
        // gets the new handle for discovery.
        if (mBluetoothGatt == null) {
            BluetoothLog.e(String.format(Locale.US, "connect failed: connectGatt return null!"));
            tryReconnectWithError(3101, "can not open Gatt");
        } else {
            mProfileManager.setBluetoothGatt(mBluetoothGatt);
        }
    }

    /**
     * Builds the PHY mask from what the adapter supports. LE 1M is always included, so with 2M
     * support and no coded support the mask is 1 | 2 = 3.
     */
    private int getPreferPhy() {
        int phy = BluetoothDevice.PHY_LE_1M_MASK;
        if (BluetoothUtils.isLe2MPhySupported(mContext)) {
            phy |= BluetoothDevice.PHY_LE_2M_MASK;
        }
        if (BluetoothUtils.isLeCodedPhySupported(mContext)) {
            phy |= BluetoothDevice.PHY_LE_CODED_MASK;
        }
        return phy;
    }

    /**
     * The listener gets onStart and any refusal directly. It is registered with the poster only
     * when a disconnect really starts, and both refusals use code 3206.
     */
    @Override
    public void disconnect(BleConnectListener listener) {
        listener.onStart(mac);
        // A disconnect is refused only when both the in-memory state and the device manager agree
        // the device is down.
        if (mConnectState == BluetoothProfile.STATE_DISCONNECTED && !BleDeviceManager.getInstance().isConnected(mac)) {
            listener.onError(mac, 3206, "device already disconnected");
            return;
        }

        if (mConnectState == BluetoothProfile.STATE_DISCONNECTING) {
            listener.onError(mac, 3206, "device is disconnecting");
            return;
        }
        poster.registerCallback(listener);
        postUserDisconnect();
    }

    /**
     * Same checks as the other disconnects, but it tears down at once through closeAndReset(null),
     * so no listener or poster event is sent.
     */
    @Override
    public void disconnectQuietly() {
        if (mConnectState == BluetoothProfile.STATE_DISCONNECTED && !BleDeviceManager.getInstance().isConnected(mac)) {
            // already disconnected, return directly
            return;
        }
        if (mConnectState == BluetoothProfile.STATE_DISCONNECTING) {
            // device is disconnecting, return directly
            return;
        }
        closeAndReset(null);
    }

    /**
     * Same checks as disconnect(listener) but with no listener and no error report when refused.
     */
    @Override
    public void disconnect() {
        if (mConnectState == BluetoothProfile.STATE_DISCONNECTED && !BleDeviceManager.getInstance().isConnected(mac)) {
            return;
        }
        if (mConnectState == BluetoothProfile.STATE_DISCONNECTING) {
            return;
        }
        postUserDisconnect();
    }

    /**
     * Marks the disconnect as user-requested, then goes through the synthetic DISCONNECTING state,
     * which posts onDisConnecting with userDisconnect already true.
     */
    private void postUserDisconnect() {
        userDisconnect = true;
        // 创建一个DISCONNECTING，状态处理在closeAndReset中
        onConnectionStateChange(mBluetoothGatt, HciStatus.SUCCESS.value, BluetoothProfile.STATE_DISCONNECTING);
        // The real disconnect runs on mMainHandler. The 5-second timer forces cleanup if the
        // DISCONNECTED callback never arrives, and the timer is started only when a handle exists.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                    startDisconnectTiming();
                }
            }
        });
    }

    /**
     * Reads only the in-memory state, unlike isDeviceConnected, which asks the system.
     */
    @Override
    public boolean isConnected() {
        return mConnectState == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public boolean isConnecting() {
        return mConnectState == BluetoothProfile.STATE_CONNECTING;
    }

    @Override
    public boolean isDisconnecting() {
        return mConnectState == BluetoothProfile.STATE_DISCONNECTING;
    }

    /**
     * 连接中出错时按重试配置决定重连还是报错，其他状态下直接关闭并报错
     */
    protected void tryReconnectWithError(final int code, final String msg) {
        // Retries are considered only while CONNECTING. In any other state an error closes the
        // link and reports the code and message as they are.
        if (mConnectState == BluetoothProfile.STATE_CONNECTING) {
            // Stops retrying when the limit is reached, the limit is not -1, and either
            // auto-connect is off or this is still the first connect. For example, with a limit of
            // 2 the first failure (retryCount 1) retries and the second (retryCount 2) reports the
            // error. With -1 it retries without end.
            if (retryCount >= mConnectOptions.getConnectRetry() && mConnectOptions.getConnectRetry() != -1 && (!mConnectOptions.isAutoConnect() || isFirstConnect)) {
                closeAndReset(new Runnable() {
                    @Override
                    public void run() {
                        retryCount = 0;
                        poster.onError(mac, code, "over retry count: " + mConnectOptions.getConnectRetry());
                    }
                });
            } else {
                // Listeners hear about each retry with the limit, the attempt number and the
                // timeout. The link is closed without leaving CONNECTING, so the next failure is
                // still judged as a connect failure.
                poster.onRetryConnect(mac, mConnectOptions.getConnectRetry(), retryCount, mConnectOptions.getConnectTimeout());
                closeWithoutStatusChange();
                processConnect(200);
            }
        } else {
            // This path serves timeouts, runtime failures and discovery errors outside a connect
            // attempt.
            closeAndReset(new Runnable() {
                @Override
                public void run() {
                    poster.onError(mac, code, msg);
                }
            });
        }
    }

    /**
     * Single teardown path used by every terminal case. The runnable runs under mLock after the
     * state becomes DISCONNECTED, so callbacks see the final state.
     */
    protected void closeAndReset(final Runnable runnable) {
        synchronized (mLock) {
            // Returns without running the runnable when the state is already DISCONNECTED and the
            // system also reports the device disconnected, so no callback fires twice. onDestroy
            // moves the state off DISCONNECTED first, so its cleanup always runs.
            if (mConnectState == BluetoothProfile.STATE_DISCONNECTED && BluetoothUtils.isDeviceDisconnected(mContext, mac)) {
                return;
            }
            // Pending and in-flight GATT requests are dropped first, so none run against the
            // handle that is about to close.
            dispatcher.clearAllRequest();
            currentRequest = null;
            closeWithoutStatusChange();
            setConnectStatus(BluetoothProfile.STATE_DISCONNECTED);
            if (runnable != null) {
                runnable.run();
            }
            // Reset after the runnable, so its callbacks still report whether the user asked for
            // this disconnect.
            userDisconnect = false;
        }
    }

    /**
     * Replaces any pending connect timeout, so only one timer is ever armed.
     */
    public void startConnectTiming(long connectTimeout) {
        stopConnectTiming();
        mTimerHandler.postDelayed(connectTimeoutRunnable, connectTimeout);
    }

    public void stopConnectTiming() {
        mTimerHandler.removeCallbacks(connectTimeoutRunnable);
    }

    /**
     * Replaces any pending disconnect timeout, so only one timer is ever armed.
     */
    public void startDisconnectTiming() {
        stopDisconnectTiming();
        // Fixed 5 seconds for the system to confirm a requested disconnect.
        long disconnectTimeoutInMillis = 5000;
        mTimerHandler.postDelayed(disconnectTimeoutRunnable, disconnectTimeoutInMillis);
    }

    public void stopDisconnectTiming() {
        mTimerHandler.removeCallbacks(disconnectTimeoutRunnable);
    }

    /**
     * Shared buffer for notification log lines, cleared with setLength(0) before each use.
     */
    StringBuffer builder = new StringBuffer();

    /**
     * On timeout the attempt goes through the retry logic with code 3105, like any other connect
     * failure.
     */
    Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            tryReconnectWithError(3105, "connect time out");
        }
    };

    /**
     * If no DISCONNECTED callback comes after a requested disconnect, this finishes it as a normal
     * disconnect, with the usual onDisconnected report and stopMonitor.
     */
    private Runnable disconnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            closeAndReset(new Runnable() {
                @Override
                public void run() {
                    poster.onDisconnected(mac, userDisconnect);
                    stopMonitor();
                }
            });
        }
    };

    /**
     * Uses the timeout from the saved options, or 30000 ms when none are set yet.
     */
    protected long getConnectTimeoutInMillis() {
        long timeoutInMillis = 30000;
        if (mConnectOptions != null) {
            timeoutInMillis = mConnectOptions.getConnectTimeout();
        }
        return timeoutInMillis;
    }

    /**
     * Queues a discovery request on the dispatcher with the connect options attached. Its result
     * comes back through the listener given to mProfileManager in the constructor.
     */
    protected void executeDiscoveryService() {
        IORequestOptions options = new IORequestOptions.Builder()
                .setLoggable(true)
                .build();
        DiscoverService request = new DiscoverService(mac, options, mProfileManager);
        request.setOptions(mConnectOptions);
        dispatcher.execute(request);
    }

    public int getConnectStatus() {
        return mConnectState;
    }

    /**
     * Only assigns the value and logs it. Callers must post any matching events themselves.
     */
    protected void setConnectStatus(int connectStatus) {
        BluetoothLog.i(String.format("setConnectStatus status = " + connectStatus));
        mConnectState = connectStatus;
    }

    /**
     * Lookups go to the profile manager and depend on discovery having completed.
     */
    public BluetoothGattCharacteristic getCharacter(UUID serviceUUID, UUID characterUUID) {
        return mProfileManager.getCharacter(serviceUUID, characterUUID);
    }

    public BleGattProfile getBleGattProfile() {
        return mProfileManager.getBleGattProfile();
    }

    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return mProfileManager.getDeviceProfile();
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * Asks the system about any address given, not just this master's device.
     */
    public boolean isDeviceConnected(String mac) {
        return BluetoothUtils.isDeviceConnected(mContext, mac);
    }

    /**
     * Returns BleRuntimeChecker.CHECK_RESULT_OK when Bluetooth can be used, otherwise a nonzero
     * code that callers report or retry on.
     */
    public int checkBleRuntime() {
        return BleRuntimeChecker.checkBleRuntime(mContext);
    }

    /**
     * Cancels the connect timer and stops monitoring first, so no timeout or event reaches the
     * object while it is being torn down.
     */
    @Override
    public void onDestroy() {
        stopConnectTiming();
        stopMonitor();
        // A device that already went down was reported then, so it is not reported again.
        final boolean alreadyDisconnected = mConnectState == BluetoothProfile.STATE_DISCONNECTED
                && BluetoothUtils.isDeviceDisconnected(mContext, mac);
        // Forcing DISCONNECTING here means closeAndReset never skips this cleanup.
        setConnectStatus(BluetoothProfile.STATE_DISCONNECTING);
        closeAndReset(new Runnable() {
            @Override
            public void run() {
                // The base class's onDestroy runs after the GATT handle is closed. The poster is
                // cleared only after the last onDisconnected, which is flagged as user-initiated.
                BleConnectMaster.super.onDestroy();
                if (!alreadyDisconnected) {
                    poster.onDisconnected(mac, true);
                }
                mProfileManager.clear();
                mConnectOptions = null;
                poster = null;
                retryCount = 0;
                bluetoothDevice = null;
                mBluetoothGatt = null;
            }
        });
    }

    /**
     * Tears down silently with no report. The nested lock is safe because Java monitors are
     * reentrant, and closeAndReset takes mLock again.
     */
    public void forceCloseGatt() {
        synchronized (mLock) {
            closeAndReset(null);
        }
    }
}
