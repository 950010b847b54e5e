/*
 * Turns indications for one characteristic on or off. process checks that the characteristic
 * exists and supports indication, then enables or disables it locally with
 * setCharacteristicNotification. It then writes the client characteristic configuration descriptor
 * so the remote device learns the setting. The request ends in onDescriptorWrite, which calls
 * onComplete on GATT_SUCCESS and onError with 3200 otherwise. Each failed step in process also
 * calls onError with 3200 and returns.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brirotro.sdk.common.ble.BleConstants;
import com.brirotro.sdk.common.ble.UUIDUtils;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * 类描述：蓝牙特征的 Indicate 设置
 */
public class IndicateRequest extends BaseIORequest {

    UUID service;
    UUID character;
    /**
     * true enables indications and false disables them; the same flag picks the descriptor value
     * written in process.
     */
    boolean enable;


    public interface IndicateListener extends RequestCallback {
        void onComplete();
    }

    public IndicateRequest(String mac, IORequestOptions requestOptions, IndicateListener listener,
                           UUID service, UUID character, boolean enable) {
        super(mac, listener, requestOptions);
        this.service = service;
        this.character = character;
        this.enable = enable;
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        stopRequestTiming();
        // Any descriptor write reported to this request is taken as the result. The descriptor
        // argument is not compared with the configuration descriptor, and the listener gets no
        // status or flag.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            if (callback != null && callback instanceof IndicateListener) {
                ((IndicateListener) callback).onComplete();
            }
        } else {
            onError(3200, "set indicate failed");
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "setCharacteristicIndication for %s, service = 0x%s, character = 0x%s, enable = %b",
                    mac,
                    UUIDUtils.to32BitsString(service),
                    UUIDUtils.to32BitsString(character),
                    enable
            ));
        }
        BluetoothGattCharacteristic characteristic = getCharacter(service, character);
        if (characteristic == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not exist!"));
            }
            onError(3200, "characteristic not exist!");
            return;
        }

        // The property check runs before any gatt call, so a characteristic that cannot indicate
        // fails without touching the local or remote setting.
        if (!BluetoothUtils.isCharacteristicIndicatable(characteristic)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not indicatable!"));
            }
            onError(3200, "characteristic not indicatable!");
            return;
        }

        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(3200, "ble gatt null");
            return;
        }

        // Both steps are needed. setCharacteristicNotification only changes local delivery of
        // changes to the app, while the descriptor write below tells the peripheral to send them.
        // If the local step fails, no descriptor write is attempted.
        boolean result = bluetoothGatt.setCharacteristicNotification(characteristic, enable);
        if (!result) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "setCharacteristicIndication failed"));
            }
            onError(3200, "setCharacteristicIndication failed");
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                BleConstants.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "getDescriptor for indicate null!"));
            }
            onError(3200, "getDescriptor for indicate null!");
            return;
        }
        // Enabling writes ENABLE_INDICATION_VALUE. Disabling writes DISABLE_NOTIFICATION_VALUE,
        // which Android defines as the value that turns off both notifications and indications.
        boolean setValueResult = descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        if (!setValueResult) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "setValue for indicate descriptor failed!"));
            }
            onError(3200, "setValue for indicate descriptor failed!");
            return;
        }
        // A false return means the write never started, so no onDescriptorWrite follows and the
        // error is raised here.
        result = bluetoothGatt.writeDescriptor(descriptor);
        if (!result) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "writeDescriptor for indicate failed"));
            }
            onError(3200, "writeDescriptor for indicate failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "IndicateRequest";
    }
}
