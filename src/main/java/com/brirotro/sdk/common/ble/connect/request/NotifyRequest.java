/*
 * Turns notifications for one characteristic on or off in the same two steps as an indicate
 * request: a local setCharacteristicNotification, then a write of the client characteristic
 * configuration descriptor. process checks each prerequisite in turn and stops at the first
 * missing one with onError code 3200. onDescriptorWrite logs the result, finishes the request on
 * GATT_SUCCESS and tells the listener which way the setting went.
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
 * 类描述：设置蓝牙特征的notify
 */
public class NotifyRequest extends BaseIORequest {

    UUID service;
    UUID character;
    /**
     * Requested state, fixed at construction. It selects the descriptor value and is echoed to the
     * listener.
     */
    boolean enable;

    /**
     * onComplete receives the enable flag this request was built with, not a value read back from
     * the device.
     */
    public interface NotifyChangeListener extends RequestCallback {
        void onComplete(boolean enabled);
    }

    public NotifyRequest(String mac, IORequestOptions requestOptions, NotifyChangeListener listener,
                         UUID service, UUID character, boolean enable) {
        super(mac, listener, requestOptions);
        this.service = service;
        this.character = character;
        this.enable = enable;
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicNotificationSet for %s: status = %d, service = 0x%s, character = 0x%s, descriptor = 0x%s",
                    getBluetoothDevice().getAddress(),
                    status,
                    UUIDUtils.to32BitsString(descriptor.getCharacteristic().getService().getUuid()),
                    UUIDUtils.to32BitsString(descriptor.getCharacteristic().getUuid()),
                    UUIDUtils.to32BitsString(descriptor.getUuid())
            ));
        }
        // The result is judged on status alone. The descriptor passed in is logged but not checked
        // against the configuration descriptor before the request is finished.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            if (callback != null && callback instanceof NotifyChangeListener) {
                ((NotifyChangeListener) callback).onComplete(enable);
            }
        } else {
            onError(3200, "set notify failed");
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "setCharacteristicNotification for %s, service = %s, character = %s, enable = %b",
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

        // Rejects characteristics that BluetoothUtils.isCharacteristicNotifyable reports as
        // lacking notify support, before any state is changed locally or on the device.
        if (!BluetoothUtils.isCharacteristicNotifyable(characteristic)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not notifyable!"));
            }
            onError(3200, "characteristic not notifyable!");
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

        // Local enablement comes first so the app is ready to receive changes once the peripheral
        // starts sending. A false return stops here without writing the descriptor.
        boolean result = bluetoothGatt.setCharacteristicNotification(characteristic, enable);
        if (!result) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "setCharacteristicNotification failed"));
            }
            onError(3200, "setCharacteristicNotification failed");
            return;
        }
        // The configuration descriptor is looked up by BleConstants.CLIENT_CHARACTERISTIC_CONFIG.
        // A characteristic without it cannot be switched remotely, so the request fails even
        // though the local setting has already been changed.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                BleConstants.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "getDescriptor for notify null!"));
            }
            onError(3200, "getDescriptor for notify null!");
            return;
        }
        // Enabling writes ENABLE_NOTIFICATION_VALUE and disabling writes
        // DISABLE_NOTIFICATION_VALUE. setValue only stores the bytes on the descriptor object;
        // writeDescriptor sends them.
        boolean setValueResult = descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        if (!setValueResult) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "setValue for notify descriptor failed!"));
            }
            onError(3200, "setValue for notify descriptor failed!");
            return;
        }
        // A false return means no write was queued, so no onDescriptorWrite will arrive and the
        // failure is reported immediately.
        result = bluetoothGatt.writeDescriptor(descriptor);
        if (!result) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "writeDescriptor for notify failed"));
            }
            onError(3200, "writeDescriptor for notify failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "NotifyRequest";
    }
}
