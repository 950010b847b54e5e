/*
 * Reads one GATT descriptor, identified by service, characteristic and descriptor UUIDs, as a
 * queued request. process finds the descriptor in the cached services, checks that a BluetoothGatt
 * exists and starts the asynchronous read. The stack later calls onDescriptorRead, which ends the
 * request and hands the value to the listener. startRequestTiming runs in process and
 * stopRequestTiming runs in the callback, so the two bracket one read. Every failure path in this
 * class calls onError with code 3200 and its own message.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brirotro.sdk.common.ble.UUIDUtils;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;
import java.util.UUID;

/**
 * 类描述：读取蓝牙描述
 */
public class DescriptorRead extends BaseIORequest {

    /**
     * The three UUIDs locate the target: a service, a characteristic inside it, and a descriptor
     * inside that characteristic. All three are fixed at construction.
     */
    UUID service;
    UUID character;
    UUID descriptor;

    /**
     * The constructor's listener must implement this type for onComplete to be called, because
     * onDescriptorRead checks the callback with instanceof before casting it.
     */
    public interface DescriptorReadListener extends RequestCallback {
        void onComplete(BluetoothGattDescriptor gattDescriptor, int status, byte[] value);
    }

    public DescriptorRead(String mac, IORequestOptions requestOptions, DescriptorReadListener listener,
                          UUID service, UUID character, UUID descriptor) {
        super(mac, listener, requestOptions);
        this.service = service;
        this.character = character;
        this.descriptor = descriptor;
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onDescriptorRead for %s: status = %d, service = 0x%s, character = 0x%s, descriptor = 0x%s",
                    getBluetoothDevice().getAddress(),
                    status,
                    UUIDUtils.to32BitsString(descriptor.getCharacteristic().getService().getUuid()),
                    UUIDUtils.to32BitsString(descriptor.getCharacteristic().getUuid()),
                    UUIDUtils.to32BitsString(descriptor.getUuid())
            ));
        }
        // Only GATT_SUCCESS completes the request; any other status goes to onError and onComplete
        // is not called. finishRequest runs before the listener is told, and the value passed on
        // is whatever the descriptor object holds after the read.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            if (callback != null && callback instanceof DescriptorReadListener) {
                ((DescriptorReadListener) callback).onComplete(descriptor, status, descriptor.getValue());
            }
        } else {
            onError(3200, "onDescriptorRead exception");
        }
    }


    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "readDescriptor for %s: service = 0x%s, character = 0x%s, descriptor = 0x%s",
                    getBluetoothDevice().getAddress(),
                    UUIDUtils.to32BitsString(service),
                    UUIDUtils.to32BitsString(character),
                    UUIDUtils.to32BitsString(descriptor)
            ));
        }
        // Lookups go from characteristic to descriptor to gatt, and each missing piece returns
        // early after onError, so readDescriptor is only reached when all three are present.
        BluetoothGattCharacteristic characteristic = getCharacter(service, character);
        if (characteristic == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not exist!"));
            }
            onError(3200, "characteristic not exist!");
            return;
        }
        BluetoothGattDescriptor gattDescriptor = characteristic.getDescriptor(descriptor);
        if (gattDescriptor == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "descriptor not exist"));
            }
            onError(3200, "descriptor not exist");
            return;
        }

        final BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(3200, "ble gatt null");
            return;
        }
        // readDescriptor only starts the read. A false return means it could not be started, so no
        // onDescriptorRead is expected and the error is reported here.
        boolean result = bluetoothGatt.readDescriptor(gattDescriptor);
        if (!result) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "readDescriptor failed"));
            }
            onError(3200, "readDescriptor failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "DescriptorRead";
    }
}
