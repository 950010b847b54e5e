/*
 * Drives one POz device over BLE on its own parser channel. The constructor registers the channel
 * with POzParserLib, gives the parser this object as its peripheral, and creates a POzProcessor
 * that receives the parser's callbacks. startMonitor and stopMonitor run on the worker handler and
 * share the isMonitor and isNotifyData flags with the connection and discovery callbacks.
 * Monitoring may be requested before services are discovered; onServiceDiscovered then calls
 * startMonitor again so notification on the measurement characteristic gets enabled. Notifications
 * are routed by characteristic UUID to the processor.
 */
package com.melnovio.cherosdk.poz;

import android.content.Context;
import android.os.Message;

import com.melnovio.cherosdk.ChDeviceController;
import com.melnovio.cherosdk.ChMonitorUserInfo;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChBleStatus;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.tool.CrLog;
import com.valrovio.pozparser.POzBluePeripheral;
import com.valrovio.pozparser.POzInfo;
import com.valrovio.pozparser.POzParserLib;

import java.util.UUID;

public class ChPOzDeviceController extends ChDeviceController implements POzBluePeripheral {

    public static final UUID POZ_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID POZ_MEASUREMENT_CHARACTERISTIC = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");

    /**
     * Owns the parser channel's data callback; it is built once per controller and gets both the
     * battery and the measurement notifications.
     */
    private POzProcessor mProcessor;
    private int mChannelId;
    /**
     * True only after notification on the measurement characteristic was enabled, and cleared on
     * connect, disconnect and stop, so startMonitor subscribes at most once per link.
     */
    private boolean isNotifyData;
    /**
     * Set by startMonitor and cleared by stopMonitor; it gates the parser start, the 500 ms retry
     * loop and the restart after service discovery.
     */
    private boolean isMonitor;
    /**
     * Captured only on the first start, so retries and the restart after discovery reuse it
     * whatever argument they pass.
     */
    private ChMonitorUserInfo mUserInfo;

    public ChPOzDeviceController(Context context, ChScanResult device, int channelId) {
        super(context, device, "MelnovioPOzHandleThread");
        mChannelId = channelId;
        // The channel is loaded with the device's system version before the peripheral and the
        // processor's data callback are registered on that same channel id.
        POzParserLib.loadChannelId(mChannelId, device.systemVersion);
        POzParserLib.setBluePeripheral(mChannelId, this);
        mProcessor = new POzProcessor(mChannelId, device);
    }

    @Override
    public void startMonitor(final ChMonitorUserInfo userInfo) {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                // The parser is started only on the transition from not monitoring, so a retry or
                // the call from onServiceDiscovered skips straight to the subscription step.
                if (!isMonitor) {
                    mUserInfo = userInfo;
                    POzInfo info = new POzInfo();
                    // A null userInfo still starts the parser, with null text fields and 0 for
                    // gender and age.
                    info.userInfoId = userInfo == null ? null : userInfo.patientId;
                    info.username = userInfo == null ? null : userInfo.username;
                    info.gender = userInfo == null ? 0 : userInfo.gender;
                    info.phone = userInfo == null ? null : userInfo.phone;
                    info.age = userInfo == null ? 0 : userInfo.age;
                    POzParserLib.start(mChannelId, info);
                }
                isMonitor = true;
                CrLog.i("[SDK Manager] startMonitor mProcessor=" + mProcessor);
                // Before discovery there is nothing to subscribe to; onServiceDiscovered calls
                // startMonitor again later because isMonitor is already true. If already
                // subscribed, a repeat call does nothing further.
                if (!isServiceDiscovered || isNotifyData) {
                    return;
                }
                boolean ret = listenData();
                if (ret) {
                    isNotifyData = true;
                } else {
                    // A failed subscribe is retried every 500 ms until it succeeds, or until
                    // stopMonitor clears isMonitor and ends the loop.
                    mWorkHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isMonitor) {
                                startMonitor(mUserInfo);
                            }
                        }
                    }, 500L);
                }
            }
        });
    }

    @Override
    public void changeToNormalHz() {
        // No-op
    }

    @Override
    public void changeToLowerHz() {
        // No-op
    }

    @Override
    public void reStart() {
        // Only resets the parser state for this channel; the notification subscription and both
        // flags stay as they are.
        POzParserLib.reset(mChannelId);
    }

    @Override
    public void stopMonitor() {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                // The unsubscribe is skipped when the link is down, but the flags are cleared
                // either way, so a later startMonitor starts the parser again.
                if (isConnected()) {
                    stopListenData();
                }
                isMonitor = false;
                isNotifyData = false;
            }
        });
    }

    @Override
    public void clearAccCalibration() {
        // No-op
    }

    @Override
    public void resetAccCalibration(int xAxis, int yAxis, int zAxis) {
        // No-op
    }

    @Override
    public boolean isMonitor() {
        return isMonitor;
    }

    @Override
    public boolean sendData(int dataType, byte[] datas) {
        // Always reports failure; this controller writes nothing to the device.
        return false;
    }

    @Override
    public void postRunableInThread(Runnable runnable) {
        // Everything posted here runs one at a time on the single worker handler, so flag reads
        // and writes in start, stop and retries never interleave.
        mWorkHandler.post(runnable);
    }

    @Override
    public void onRecevieDeviceStatus(int status) {

    }

    @Override
    public void onServiceDiscovered(Message message) {
        super.onServiceDiscovered(message);
        ChBleStatus status = (ChBleStatus) message.obj;
        // Battery notification is requested on every discovery, whether or not monitoring is
        // active.
        listenBattery();
        // Resumes monitoring that was requested earlier or that was active before a reconnect.
        // After 400 ms startMonitor reposts its work to the worker handler.
        if (isMonitor) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMonitor(mUserInfo);
                }
            }, 400);
        }
    }

    private void listenBattery() {
        boolean ret = listener.notifyCharacteristic(GattListener.UUID_ECG_BATTERY_SERVICE, GattListener.UUID_ECG_BATTERY_CHARACTER, true);
        // Retries every 500 ms, but only while services remain discovered, so a disconnect ends
        // the loop.
        if (!ret) {
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isServiceDiscovered)
                        listenBattery();
                }
            }, 500);
        }
    }

    private boolean listenData() {
        boolean ret = listener.notifyCharacteristic(POZ_SERVICE_UUID, POZ_MEASUREMENT_CHARACTERISTIC, true);
        if (!ret) {
            CrLog.e("[SDK Manager] listen spo2 failed, retry..");
        } else {
            CrLog.i("[SDK Manager] listen spo2 success.");
        }
        return ret;
    }

    private void stopListenData() {
        boolean ret = listener.stopNotifyCharacteristic(POZ_SERVICE_UUID, POZ_MEASUREMENT_CHARACTERISTIC);
        CrLog.i("[SDK Manager] stopListenData " + ret);
    }

    @Override
    protected void onDataCome(Message message) {
        super.onDataCome(message);
        ChBleData data = (ChBleData) message.obj;
        // Dispatch is by characteristic UUID; a notification from any other characteristic is
        // dropped after the base class has handled it.
        if (GattListener.UUID_ECG_BATTERY_CHARACTER.equals(data.characteristic.getUuid())) {
            mProcessor.onBatteryData(data.values);
        } else if (POZ_MEASUREMENT_CHARACTERISTIC.equals(data.characteristic.getUuid())) {
            mProcessor.onSpO2Data(data.values);
        }
    }

    @Override
    protected void onConnected() {
        super.onConnected();
        // A new link has no subscription yet, so clearing this lets the startMonitor call after
        // discovery subscribe again instead of returning early.
        isNotifyData = false;
    }

    @Override
    protected void onDisConnected() {
        super.onDisConnected();
        isNotifyData = false;
    }

    @Override
    protected void onRssi(Message message) {
        ChBleStatus status = (ChBleStatus) message.obj;
        // RSSI readings go straight to the SDK callback, tagged with the scanned device.
        ChSdkManager.getInstance().getCallback().onRssiData(mScanResult, status.rssi);
    }
}
