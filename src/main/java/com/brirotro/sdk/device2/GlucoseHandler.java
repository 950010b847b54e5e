/*
 * Connection handler for a standard Bluetooth glucose meter. Connecting registers the connect
 * callback, turns on notifications for the measurement characteristic and, once that completes,
 * reports the device ready with no further reads. Each notification on that characteristic is
 * parsed with the BLE library's glucose measurement parser and passed to the data listener proxy
 * as a small map.
 */
package com.brirotro.sdk.device2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.common.callback.glucose.GlucoseMeasurementDataCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Drives a Bluetooth SIG glucose meter: after connect it switches on the measurement
 * notifications and reports each measurement it receives (time, concentration, unit, sequence
 * number) to the data listener.
 */
public class GlucoseHandler extends DeviceConnection {

    /**
     * The service and measurement UUIDs are the pair that enableNotificationWithLog,
     * disableNotificationWithLog and handleBytes use.
     */
    public static final UUID serviceUuid = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    public static final UUID measurementUuid = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    public static final UUID contextUuid = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb");
    public static final UUID racpUuid = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");

    public GlucoseHandler(Context context, DeviceHub deviceHub, Device device) {
        super(context, deviceHub, device);
    }

    @Override
    public void connectDevice2(final BluetoothConnectListener listener, BleConnectOptions options) {
        registerConnectCallback(listener, options);
        enableNotification(new NotifyRequest.NotifyChangeListener() {
            @Override
            public void onComplete(boolean enabled) {
                if (listener != null) {
                    listener.onEnableNotify(device);
                }
                notifyDeviceReady(listener);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed notify setup releases the connection before the listener hears of the
                // error.
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }
            }
        });
    }

    /** What is known of the meter (battery level and the like): its device's extra info. */
    public Map<String, Object> getDeviceStatus() {
        return device.getExtras();
    }

    @Override
    public void enableNotificationWithLog(NotifyRequest.NotifyChangeListener callback, boolean loggable) {
        enableCharacteristicNotification(callback, serviceUuid, measurementUuid, loggable);
    }

    @Override
    public void disableNotificationWithLog(com.brirotro.sdk.Callback callback, boolean loggable) {
        disableCharacteristicNotification(callback, serviceUuid, measurementUuid, loggable);
    }

    @Override
    public void handleBytes(final Device device, BluetoothGattCharacteristic characteristic, byte[] bytes) {
        // Notifications from any other characteristic are ignored, so only measurement records
        // reach the parser.
        if (!measurementUuid.equals(characteristic.getUuid())) {
            return;
        }
        // A new parser object is made for each notification and fed the raw bytes; no
        // BluetoothDevice is at hand, so null is passed, and the callback reports with the
        // handler's Device instead.
        new GlucoseMeasurementDataCallback() {
            @Override
            public void onGlucoseMeasurementReceived(BluetoothDevice bluetoothDevice, int sequenceNumber, Calendar time,
                                                     Float glucoseConcentration, Integer unit, Integer type,
                                                     Integer sampleLocation, GlucoseStatus status, boolean contextInformationFollows) {
                Map<String, Object> data = new HashMap<>();
                // Falls back to the phone's clock when the record has no time: a record without a
                // timestamp is stamped with System.currentTimeMillis() at receipt.
                data.put(DataType.DataKey.time, time == null ? System.currentTimeMillis() : time.getTimeInMillis());
                // Only sequence number, concentration and unit are kept; type, sample location,
                // status and the context flag are dropped. Concentration and unit are boxed and
                // may be null in the map.
                data.put("sequenceNumber", sequenceNumber);
                data.put("glucoseConcentration", glucoseConcentration);
                data.put("unit", unit);
                dataReceiveProxy.onReceiveData(device, data);
            }
        }.onDataReceived(null, new Data(bytes));
    }
}
