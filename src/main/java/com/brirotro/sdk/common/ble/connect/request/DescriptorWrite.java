/*
 * Writes a byte value to one GATT descriptor, sending it in pieces one write at a time. The
 * constructor splits value with ArrayUtils.spliceArrays using 20. process writes the piece at
 * offset, and each onDescriptorWrite checks that the descriptor echoes that piece. The callback
 * then either advances offset and writes the next piece or, after the last piece, ends the request
 * and reports the full value. Timing is restarted for every piece, so each write is timed on its
 * own. Every failure calls onError with code 3200.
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
import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.ByteUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 类描述：写蓝牙描述
 */
public class DescriptorWrite extends BaseIORequest {

    UUID service;
    UUID character;
    UUID descriptor;
    /**
     * Pieces of value in send order. offset indexes the piece currently being written; it starts
     * at 0 and is advanced by onDescriptorWrite.
     */
    List<byte[]> valueArray;
    /**
     * The complete value as given. It is used in the start log and passed to the listener on
     * completion, rather than any single piece.
     */
    byte[] value;
    volatile int offset = 0;

    public interface DescriptorWriteListener extends RequestCallback {
        void onComplete(BluetoothGattDescriptor gattDescriptor, int status, byte[] value);
    }

    public DescriptorWrite(String mac, IORequestOptions requestOptions, DescriptorWriteListener listener,
                           UUID service, UUID character, UUID descriptor, byte[] value) {
        super(mac, listener, requestOptions);
        this.service = service;
        this.character = character;
        this.descriptor = descriptor;
        this.value = value;
        valueArray = ArrayUtils.spliceArrays(value, 20);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onDescriptorWrite for %s: status = %d, service = 0x%s, character = 0x%s, descriptor = 0x%s",
                    getBluetoothDevice().getAddress(),
                    status,
                    descriptor.getCharacteristic().getService().getUuid(),
                    descriptor.getCharacteristic().getUuid(),
                    descriptor.getUuid()
            ));
        }
        // A write counts only if the status is GATT_SUCCESS and the descriptor's current value
        // equals the piece just sent, byte for byte. Anything else aborts the whole value through
        // onError, and the piece is not retried.
        if (status == BluetoothGatt.GATT_SUCCESS
                && Arrays.equals(valueArray.get(offset), descriptor.getValue())) {
            // With three pieces, offset goes 0, 1, 2. The callbacks at 0 and 1 take the else
            // branch and write the next piece; at 2, offset equals size - 1, so the request
            // finishes.
            if (offset == valueArray.size() - 1) {
                finishRequest();
                if (callback != null && callback instanceof DescriptorWriteListener) {
                    ((DescriptorWriteListener) callback).onComplete(descriptor, status, value);
                }
            } else {
                // offset is advanced before the next write so that the callback for that write
                // compares against the matching piece.
                ++offset;
                startRequestTiming();
                doWriteValue(gatt, descriptor, valueArray.get(offset));
            }
        } else {
            onError(3200, "write descriptor exception");
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "writeDescriptor for %s: service = 0x%s, character = 0x%s, descriptor = 0x%s, value = 0x%s",
                    getBluetoothDevice().getAddress(),
                    UUIDUtils.to32BitsString(service),
                    UUIDUtils.to32BitsString(character),
                    UUIDUtils.to32BitsString(descriptor),
                    ByteUtils.byteToString(value)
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
        // Writes the piece at offset, which is 0 on a fresh request; later pieces are driven from
        // onDescriptorWrite.
        doWriteValue(bluetoothGatt, gattDescriptor, valueArray.get(offset));
    }

    private void doWriteValue(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor gattDescriptor, byte[] value) {
        // A null piece is sent as ByteUtils.EMPTY_BYTES. A false return from writeDescriptor means
        // the write was not started, so the error is raised here instead of waiting for a
        // callback.
        gattDescriptor.setValue(value == null ? ByteUtils.EMPTY_BYTES : value);
        boolean result = bluetoothGatt.writeDescriptor(gattDescriptor);
        if (!result) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "writeDescriptor failed"));
            }
            onError(3200, "writeDescriptor failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "DescriptorWrite";
    }
}
