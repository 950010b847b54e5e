/*
 * Drives one SpO2 device over BLE on its own SpO2ParserLib channel, mirroring the POz controller.
 * The constructor registers the channel and creates a SpO2Processor to receive the parser's
 * callbacks. startMonitor and stopMonitor run on the worker handler and share the isMonitor and
 * isNotifyData flags with the connection and discovery callbacks, which reset or resume the
 * subscription. Unlike the POz controller, it also turns off device-info reading, raises
 * connection priority on each connect and asks for a larger MTU after each discovery.
 */
package com.melnovio.cherosdk.spo2;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.melnovio.cherosdk.ChDeviceController;
import com.melnovio.cherosdk.ChMonitorUserInfo;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChBleStatus;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.tool.CrLog;
import com.valrovio.spo2parser.SpO2Info;
import com.valrovio.spo2parser.SpO2ParserLib;

import java.util.UUID;

public class ChSpO2DeviceController extends ChDeviceController {

    public static final UUID SPO2_SERVICE_UUID = UUID.fromString("0000180D-0000-1000-8000-00805f9b34fb");
    private static final UUID SPO2_MEASUREMENT_CHARACTERISTIC = UUID.fromString("00002A37-0000-1000-8000-00805f9b34fb");

    /**
     * Receives both the battery notifications and the measurement notifications, and is the parser
     * channel's data callback.
     */
    private SpO2Processor mProcessor;
    private int mChannelId;
    /**
     * True only once notification on the measurement characteristic has succeeded; it is cleared
     * on connect, disconnect and stop so each link subscribes once.
     */
    private boolean isNotifyData;
    /**
     * Gates the parser start, the 500 ms subscribe retries and the restart scheduled by
     * onServiceDiscovered.
     */
    private boolean isMonitor;
    /**
     * Stored on the first start only; later calls that come from retries or discovery reuse it.
     */
    private ChMonitorUserInfo mUserInfo;

    public ChSpO2DeviceController(Context context, ChScanResult device, int channelId) {
        super(context, device, "CheroeeSpO2HandleThread");
        mChannelId = channelId;
        SpO2ParserLib.loadChannelId(mChannelId, device.systemVersion);
        SpO2ParserLib.setBluePeripheral(mChannelId, this);
        mProcessor = new SpO2Processor(mChannelId, device);
        // The GATT listener for this controller is told not to read device information.
        listener.setReadDeviceInfo(false);
    }

    @Override
    public void startMonitor(final ChMonitorUserInfo userInfo) {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                // A repeat call while monitoring skips the parser start and only retries the
                // subscription.
                if (!isMonitor) {
                    mUserInfo = userInfo;
                    SpO2Info info = new SpO2Info();
                    // A null userInfo gives null text fields and 0 for gender and age, and the
                    // parser still starts.
                    info.userInfoId = userInfo == null ? null : userInfo.patientId;
                    info.username = userInfo == null ? null : userInfo.username;
                    info.gender = userInfo == null ? 0 : userInfo.gender;
                    info.phone = userInfo == null ? null : userInfo.phone;
                    info.age = userInfo == null ? 0 : userInfo.age;
                    SpO2ParserLib.start(mChannelId, info);
                }
                isMonitor = true;
                CrLog.i("[SDK Manager] startMonitor mProcessor=" + mProcessor);
                // Without discovered services the subscription waits for onServiceDiscovered to
                // call this again, and once subscribed nothing more is done.
                if (!isServiceDiscovered || isNotifyData) {
                    return;
                }
                boolean ret = listenData();
                if (ret) {
                    isNotifyData = true;
                } else {
                    // Loops every 500 ms until notification succeeds or stopMonitor clears
                    // isMonitor.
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
        // 无
    }

    @Override
    public void changeToLowerHz() {
        // 无
    }

    @Override
    public void reStart() {
        // Resets only the parser channel; the subscription and the flags are left untouched.
        SpO2ParserLib.reset(mChannelId);
    }

    @Override
    public void stopMonitor() {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                // The unsubscribe happens only while connected, but both flags are cleared
                // regardless, so the next start runs the parser start again.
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
        // Always returns false; nothing is written to the device.
        return false;
    }

    @Override
    public void postRunableInThread(Runnable runnable) {
        // Runs on the single worker handler, which serializes the flag updates made by start, stop
        // and the retries.
        mWorkHandler.post(runnable);
    }

    @Override
    public void onRecevieDeviceStatus(int status) {

    }

    @Override
    public void onServiceDiscovered(Message message) {
        super.onServiceDiscovered(message);
        ChBleStatus status = (ChBleStatus) message.obj;
        // Battery notification is requested on every discovery, independent of monitoring.
        listenBattery();
        // If monitoring was requested before discovery or survived a reconnect, it is resumed
        // after 400 ms through startMonitor, which then hops to the worker handler.
        if (isMonitor) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMonitor(mUserInfo);
                }
            }, 400);
        }
        // Three seconds after each discovery the listener asks for an MTU of 247, whether or not
        // monitoring is on.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.requestMTU(247);
            }
        }, 3000);
    }

    private void listenBattery() {
        boolean ret = listener.notifyCharacteristic(GattListener.UUID_ECG_BATTERY_SERVICE, GattListener.UUID_ECG_BATTERY_CHARACTER, true);
        // Retried every 500 ms only while services stay discovered.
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
        boolean ret = listener.notifyCharacteristic(SPO2_SERVICE_UUID, SPO2_MEASUREMENT_CHARACTERISTIC, true);
        if (!ret) {
            CrLog.e("[SDK Manager] listen spo2 failed, retry..");
        } else {
            CrLog.i("[SDK Manager] listen spo2 success.");
        }
        return ret;
    }

    private void stopListenData() {
        boolean ret = listener.stopNotifyCharacteristic(SPO2_SERVICE_UUID, SPO2_MEASUREMENT_CHARACTERISTIC);
        CrLog.i("[SDK Manager] stopListenData " + ret);
    }

    @Override
    protected void onDataCome(Message message) {
        super.onDataCome(message);
        ChBleData data = (ChBleData) message.obj;
        // Dispatch by characteristic UUID; any other characteristic is ignored after the base
        // handling.
        if (GattListener.UUID_ECG_BATTERY_CHARACTER.equals(data.characteristic.getUuid())) {
            mProcessor.onBatteryData(data.values);
        } else if (SPO2_MEASUREMENT_CHARACTERISTIC.equals(data.characteristic.getUuid())) {
            mProcessor.onSpO2Data(data.values);
        }
    }

    @Override
    protected void onConnected() {
        super.onConnected();
        // Clearing the flag lets the startMonitor call after the next discovery subscribe on the
        // new link.
        isNotifyData = false;
        // BluetoothGatt.requestConnectionPriority exists only from Android 5.0 (API 21), so older
        // devices keep the default priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listener.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
    }

    @Override
    protected void onDisConnected() {
        super.onDisConnected();
        isNotifyData = false;
    }

    @Override
    protected void onRssi(Message message) {
        ChBleStatus status = (ChBleStatus) message.obj;
        // Forwards each RSSI reading to the SDK callback with the scanned device.
        ChSdkManager.getInstance().getCallback().onRssiData(mScanResult, status.rssi);
    }
}
