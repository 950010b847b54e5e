/*
 * Drives one C208S pulse-oximeter connection over BLE and turns its readings into stored samples.
 * The connection first reads device information into the device extras, then reads the battery. On
 * the first battery result it marks the device ready, which starts a 60-second battery poll, reads
 * the battery again, and checks for the measurement characteristic. If the characteristic is
 * present it subscribes to it; otherwise it drops the connection. Each 12-byte notification is
 * decoded into SpO2, pulse rate, PI and battery, passed to the data listener, and posted to the
 * database. The latest battery level is shared in batteryData, which starts null until the first
 * read.
 */
package com.brirotro.sdk.device2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.command.checkmeo2.CheckmeO2Constants;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.c208s.command.ReadDeviceInfo;
import com.brirotro.sdk.device.sig.glucose.command.ReadBatteryInfo;
import com.brirotro.sdk.device.sig.glucose.command.ReadCurrentTime;
import com.brirotro.sdk.device.sig.uuid.BatteryService;
import com.brirotro.sdk.device.sig.uuid.DeviceInfoService;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.DeviceInfoGsonUtils;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.utils.MacUtils;
import com.brirotro.sdk.utils.RxTimer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

public class DeviceMasterC208S extends DeviceConnection {
    public static final String TAG = "DeviceMaster_C208S";
    //测量数据服务
    public static final UUID SERVICE_UUID = UUID.fromString("00001822-0000-1000-8000-00805f9b34fb");
    //测量数据特征
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("00002a5f-0000-1000-8000-00805f9b34fb");

    /**
     * Set by hasCharacteristic when the measurement service and characteristic are found.
     */
    public BluetoothGattCharacteristic gattCharacteristic;
    /**
     * Runs the periodic battery read, and timerId is the handle later passed to cancel.
     */
    public RxTimer timer;
    /**
     * Holds the latest battery snapshot as a single "batteryLevel" entry; it stays null until
     * setBatteryLevel runs.
     */
    public Map<String, Object> batteryData;
    public long timerId;

    /**
     * Reassigns the same context, device and hub the superclass receives, then creates the timer
     * and a main-thread handler.
     */
    public DeviceMasterC208S(Context context, DeviceHub deviceHub, Device device) {
        super(context, deviceHub, device);
        this.context = context;
        this.device = device;
        this.deviceHub = deviceHub;
        timer = new RxTimer();
        mainHandler = new Handler(Looper.getMainLooper());
        // Registers this instance with the event bus so it can receive events as soon as it is
        // built.
        EventBusHelper.register(this);
    }
    /**
     * 获取设备当前时间
     */
    public void readCurrentTime(Callback callback) {
        // The result goes straight to the caller's callback and does not update this object.
        new ReadCurrentTime(device, callback).execute();
    }

    /**
     * Returns the current battery snapshot map itself, which is null before any battery level has
     * been set.
     */
    @Override
    public Map<String, Object> newDataMap() {
        return batteryData;
    }

    /**
     * 订阅数据通知
     */
    public final void subscribeDataNotify() {
        // Registers the packet handler before notifications are opened, so the first notified
        // packet already has a listener.
        BleController.getInstance().addDataListener(device.getId(), new BleController.CharacteristicChangedCallback() {
            @Override
            public void onCharacteristicChanged(CharacteristicChangedEvent event) {
                if (event == null) {
                    return;
                }
                byte[] data = event.data;
                // Only 12-byte payloads are decoded, because parseMeasurement reads up to index
                // 11; any other length is ignored.
                if (data != null && data.length == 12) {
                    parseMeasurement(data);
                }

            }
        });
        // Once notify enabling finishes, whatever the enabled flag says, the battery chain runs
        // again; the device is ready by then, so that chain only refreshes the battery extra.
        BleController.getInstance().openNotify(device.getId(), SERVICE_UUID, CHARACTERISTIC_UUID, new NotifyRequest.NotifyChangeListener() {
            @Override
            public void onComplete(boolean enabled) {
                requestBatteryInfo(DeviceMasterC208S.this);
            }
        }, true);
    }
    /**
     * 读取电池信息，然后检查服务并订阅数据通知
     */
    public final void readBatteryInfo() {
        // The first battery read decides readiness: whether it succeeds or fails, a device that is
        // not yet ready is marked ready and read a second time.
        new ReadBatteryInfo(device, new Callback() {
            @Override
            public void onComplete(Map<String, Object> map) {
                // The unboxing cast expects the result map to contain the battery level key; a
                // missing entry would throw here.
                int batteryLevel = (int) map.get(BatteryService.Characteristics.batteryLevel.name());
                device.putExtraInfo("batteryLevel", batteryLevel);
                // Resets the inherited timing fields after each successful read, including the
                // later reads made when notifications open.
                lastTime = -1;
                lastRetryTime = System.currentTimeMillis();
                // The ready check limits the ready signal, second read, characteristic check and
                // subscription to the first completed read. Later calls only update the extra and
                // the timing fields.
                if (!isDeviceReady()) {
                    notifyDeviceReady(connectListener);

                    // The second read stores the level in batteryData and reports it to the
                    // listener before the characteristic check.
                    readBatteryInfo(new Callback() {
                        @Override
                        public void onComplete(Map<String, Object> map) {
                            int batteryLevel = (int) map.get(BatteryService.Characteristics.batteryLevel.name());
                            setBatteryLevel(batteryLevel);

                            if (dataReceiveListener != null) {
                                dataReceiveListener.onBatteryChange(device, batteryData);
                            }
                            // Subscribes only when the measurement characteristic exists.
                            // Otherwise it releases the link and reports error 3108 to the connect
                            // listener.
                            if(checkCharacteristic(DeviceMasterC208S.this, device)){
                                subscribeDataNotify();
                            } else {
                                releaseConnection();

                                if (connectListener != null) {
                                    connectListener.onError(device, 3108, "required service not supported");
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The failure path follows the same steps as the success path, except that no
                // battery extra or timing field is set from the failed read.
                if (!isDeviceReady()) {
                    notifyDeviceReady(connectListener);

                    readBatteryInfo(new Callback() {
                        @Override
                        public void onComplete(Map<String, Object> map) {
                            int batteryLevel = (int) map.get(BatteryService.Characteristics.batteryLevel.name());
                            setBatteryLevel(batteryLevel);

                            if (dataReceiveListener != null) {
                                dataReceiveListener.onBatteryChange(device, batteryData);
                            }
                            if(checkCharacteristic(DeviceMasterC208S.this, device)){
                                subscribeDataNotify();
                            } else {
                                releaseConnection();

                                if (connectListener != null) {
                                    connectListener.onError(device, 3108, "required service not supported");
                                }
                            }
                        }
                    });
                }
            }
        }).execute();
    }

    /**
     * Used by the polling timer, this reads the battery and reports the new level without any
     * readiness or subscription logic.
     */
    public final void readBatteryLevel() {
        readBatteryInfo(new Callback() {
            @Override
            public void onComplete(Map<String, Object> map) {
                int batteryLevel = (int) map.get(BatteryService.Characteristics.batteryLevel.name());
                setBatteryLevel(batteryLevel);

                if (dataReceiveListener != null) {
                    dataReceiveListener.onBatteryChange(device, batteryData);
                }
            }
        });
    }

    public void startBatteryPolling() {
        // Cancelling the previous handle first keeps at most one polling interval running when
        // this is called again.
        timer.cancel(timerId);
        // Every 60000 ms the action calls readBatteryLevel, so the battery listener fires about
        // once a minute while connected.
        timerId = timer.interval(60000, new RxTimer.RxAction() {

            @Override
            public void action(long number) {
                readBatteryLevel();
            }
        });
    }

    public void stopBatteryPolling() {
        timer.cancel(timerId);
    }

    public final void setBatteryLevel(int batteryLevel) {
        // Builds a new map each time rather than changing the old one, so a map handed out earlier
        // keeps its own value.
        Map<String, Object> batteryData = new HashMap<>();
        batteryData.put("batteryLevel", batteryLevel);
        this.batteryData = batteryData;
        device.putExtraInfo("batteryLevel", batteryLevel);
    }
    /**
     * Reads device information first, and the battery chain starts only once that read completes.
     */
    @Override
    public void connectDevice2(BluetoothConnectListener connectListener, BleConnectOptions option) {
        new ReadDeviceInfo(device, new Callback() {
            @Override
            public void onComplete(Map<String, Object> map) {
                // Copies the device-information fields into the device extras under this class's
                // own key names, for example "firmwareVersion" becomes "fwVersion".
                device.putExtraInfo("modelNumber", map.get("modelNumber"));
                device.putExtraInfo("fwVersion", map.get("firmwareVersion"));
                device.putExtraInfo("hwVersion", map.get("hardwareVersion"));
                device.putExtraInfo("softwareVersion", map.get("softwareVersion"));
                device.putExtraInfo("manufacturer", map.get("manufacture"));
                // The serial number is built from "C208S_" plus the value from
                // MacUtils.getMacAddress(context), not from the device-information result.
                device.putExtraInfo("sn", "C208S_" + MacUtils.getMacAddress(context));

                requestBatteryInfo(DeviceMasterC208S.this);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed information read releases the connection and passes the same code and
                // message to the connect listener.
                releaseConnection();

                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }
            }
        }).execute();
    }
    /**
     * Needs a GATT object registered for the device id; the result is true whenever the
     * gattCharacteristic field is non-null after the lookup.
     */
    public final boolean hasCharacteristic(Device mDevice){
        BluetoothGatt bluetoothGatt = BleController.getInstance().getBluetoothGatt(mDevice.getId());
        BluetoothGattService service = bluetoothGatt.getService(SERVICE_UUID);
        if (service != null) {
            gattCharacteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
        }
        if(gattCharacteristic != null){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取设备信息
     */
    public void readDeviceInfo(Callback callback) {
        // Only success is forwarded; the caller's callback gets the map with its serial number
        // replaced.
        new ReadDeviceInfo(device, new Callback() {
            @Override
            public void onComplete(Map<String, Object> map) {
                // Overwrites the serialNumber entry the same way connectDevice2 builds "sn", so
                // both paths give the same value.
                map.put(DeviceInfoService.Characteristics.serialNumber.name(), "C208S_" + MacUtils.getMacAddress(context));
                callback.onComplete(map);
            }
        }).execute();
    }

    /**
     * Each static helper here just calls the same-named instance method on the object passed in.
     */
    public static void requestBatteryInfo(DeviceMasterC208S DeviceMasterC208S) {
        DeviceMasterC208S.readBatteryInfo();
    }

    public static void subscribeDataNotify(DeviceMasterC208S DeviceMasterC208S) {
        DeviceMasterC208S.subscribeDataNotify();
    }

    public static boolean checkCharacteristic(DeviceMasterC208S DeviceMasterC208S, Device device) {
        return DeviceMasterC208S.hasCharacteristic(device);
    }

    /**
     * Handles raw characteristic values pushed to this connection; only the standard battery level
     * characteristic is acted on.
     */
    @Override
    public void handleBytes(Device device, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic.getUuid().equals(BatteryService.Characteristics.batteryLevel.getUUID()) ) {
            Data data = new Data(value);
            // Expects exactly one byte, which is read as an unsigned 8-bit value, 0 to 255.
            if (data.size() == 0x01) {
                int batteryLevel = data.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                // Values above 100 are dropped, so batteryData and the listener only ever see a
                // percentage.
                if (batteryLevel >= 0 && batteryLevel <= 100) {
                    setBatteryLevel(batteryLevel);

                    if (dataReceiveListener != null) {
                        dataReceiveListener.onBatteryChange(this.device, batteryData);
                    }
                }
            }
        }
    }

    /**
     * Unlike readBatteryInfo(), this hands the raw result to the caller and changes no state
     * itself.
     */
    public void readBatteryInfo(Callback callback) {
        new ReadBatteryInfo(device, callback).execute();
    }

    public static void readBatteryLevel(DeviceMasterC208S DeviceMasterC208S) {
        DeviceMasterC208S.readBatteryLevel();
    }

    public static void setBatteryLevel(DeviceMasterC208S DeviceMasterC208S, int batteryLevel) {
        DeviceMasterC208S.setBatteryLevel(batteryLevel);
    }

    /**
     * Forwards each of its six callbacks to dataReceiveListener when one is set, and drops the
     * event otherwise.
     */
    public DataReceiveListener receiveListener = new DataReceiveListener() {
        @Override
        public void onBatteryChange(Device device, Map<String, Object> data) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onBatteryChange(device, data);
            }
        }

        @Override
        public void onDeviceInfoUpdate(Device device, Map<String, Object> data) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onDeviceInfoUpdate(device, data);
            }
        }

        @Override
        public void onFlashStatusChange(Device device, int remainderFlashBlock) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onFlashStatusChange(device, remainderFlashBlock);
            }
        }

        @Override
        public void onFlashUploadFinish(Device device) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onFlashUploadFinish(device);
            }
        }

        @Override
        public void onLeadStatusChange(Device device, boolean connected) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onLeadStatusChange(device, connected);
            }
        }

        @Override
        public void onReceiveData(Device device, Map<String, Object> data) {
            if (dataReceiveListener != null) {
                dataReceiveListener.onReceiveData(device, data);
            }
        }

    };

    /**
     * Expects a 12-byte packet (byte 0 is a flag, bytes 1-2 SpO2, bytes 3-4 pulse rate, bytes
     * 10-11 PI), and builds one sample from it.
     */
    public void parseMeasurement(byte[] data){
        if(data == null){
            return;
        }
        // Any flag other than 28 (0x1C) makes the whole packet ignored, so nothing is reported or
        // saved.
        int flag = data[0] & 0xff;
        if(flag != 28) {
            return;
        }

        // SpO2 and pulse rate are unsigned little-endian 16-bit values; for example bytes 0x62
        // 0x00 give 98.
        int spo2 = ByteBuffer.wrap(Arrays.copyOfRange(data, 1, 3))
                .order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;

        int pr = ByteBuffer.wrap(Arrays.copyOfRange(data, 3, 5))
                .order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;

        // Bytes 10 and 11 form a little-endian raw value that is first tested against the special
        // codes below; for example data[10]=0x2D and data[11]=0xF0 give 0xF02D.
        int pi2 = ByteBuffer.wrap(Arrays.copyOfRange(data, 10, data.length)) // 低字段在前面
                .order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;

        double pi = -1;
        // For the four logged codes and for 0x801, pi keeps the value -1, and the sample is still
        // built and saved.
        if (pi2 == 0x7ff) {

            VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pi = 0x07ff, NaN");

        } else if (pi2 == 0x800) {
            VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pi = 0x800, NRes");
        } else if (pi2 == 0x1fe) {

            VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pi = 0x1fe, + infinity");

        } else if (pi2 == 0x802) {

            VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pi = 0x802, - infinity");

        } else if (pi2 == 0x801) {
            pi = -1;
        } else {

            // data[11]高4位为10的指数，data[10]为尾数
            byte tmpData = data[11];
            // For a negative byte this gives the same result as an arithmetic shift right by 4,
            // because ~(x-1) is -x. For example 0xF0 becomes -1.
            if (tmpData < 0) {
                tmpData = (byte) (-1 * (~((tmpData >> 4) - 1)));

            } else {
                tmpData = (byte) (tmpData >> 4);
            }

            // The mantissa is the signed byte data[10], and the low nibble of data[11] is not
            // used. With 0x2D and 0xF0 this is 45 × 10^-1 = 4.5.
            pi = data[10] * Math.pow(10, tmpData);
            // The absolute value makes a negative mantissa give a positive PI, so 0xD3 (-45) with
            // exponent -1 also gives 4.5.
            pi = Math.abs(pi);
        }
        // A LinkedHashMap keeps the insertion order pi, time, spo2, pr, battery for anyone who
        // iterates the result.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(CheckmeO2Constants.DataKeys.pi, pi);
        // 使用本地时间作为数据时间
        map.put(DataType.DataKey.time, System.currentTimeMillis());
        map.put(CheckmeO2Constants.DataKeys.spo2, spo2);
        map.put(CheckmeO2Constants.DataKeys.pr, pr);
        // Uses the last stored battery level, or -1 when no level has been read yet.
        if (batteryData != null && batteryData.get("batteryLevel") != null) {
            map.put(DataType.DataKey.battery, batteryData.get("batteryLevel"));
        } else {
            map.put(DataType.DataKey.battery, -1);
        }
        VitalData vitalData = new VitalData();
        vitalData.deviceID = device.getId();
        vitalData.deviceModel = DeviceModel.ChoiceMMed_C208S;
        vitalData.deviceName = device.getName();
        vitalData.deviceSN = device.getSn();
        // The sample time and the time entry both use the local clock reading made when the packet
        // was parsed, not a time from the device.
        vitalData.setTime((Long) map.get(DataType.DataKey.time));
        vitalData.putData(DataType.DataKey.time, map.get(DataType.DataKey.time));
        vitalData.putData(DataType.DataKey.receiveTime, map.get(DataType.DataKey.time));
        vitalData.putData(DataType.DataKey.flash, false);
        vitalData.putData(DataType.DataKey.rssi, device.getRssi());
        // This second put gives receiveTime a new clock reading, which replaces the one set two
        // lines earlier.
        vitalData.putData(DataType.DataKey.receiveTime, System.currentTimeMillis());
        // Stores the device extras, including the model, versions and serial number gathered at
        // connect, as a JSON string with each sample.
        vitalData.putData(DataType.DataKey.deviceInfo, DeviceInfoGsonUtils.toJson(device.getExtras()));

        vitalData.addExtras(map);

        SampleData data2 = new SampleData(vitalData);
        // The "data" entry holding the SampleData is added only when a listener exists, right
        // before the map is passed to it.
        if (dataReceiveListener != null) {
            map.put("data", data2);
            dataReceiveListener.onReceiveData(device, map);
        }
        VitalLog.v(TAG, LogCommon.getPrefix(device, this) + ", " + GSON.toJson(vitalData));
        // The sample is posted for saving whether or not a listener is attached.
        DatabaseManager.postDataSaveEvent(vitalData);
    }

    @Override
    public void notifyDeviceReady(BluetoothConnectListener connectListener) {
        super.notifyDeviceReady(connectListener);
        // Battery polling begins only after the base class has signalled readiness.
        startBatteryPolling();
    }

    @Override
    public void destroy() {
        // Polling is stopped before the base teardown, so no timer read runs against a destroyed
        // connection.
        stopBatteryPolling();
        super.destroy();
    }
}
