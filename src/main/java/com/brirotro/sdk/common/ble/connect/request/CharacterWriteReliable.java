/*
 * Writes a whole value to one characteristic inside a GATT reliable-write transaction. process
 * stores the value, opens the transaction with beginReliableWrite and writes.
 * onCharacteristicWrite compares the echoed bytes with the full value and either executes or
 * aborts the transaction; onReliableWriteCompleted then finishes the request and calls the
 * listener. Unlike CharacterWrite, the value is not split into pieces, and the timing runs from
 * process until the execute step completes.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.common.ble.UUIDUtils;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.utils.ByteUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class CharacterWriteReliable extends BaseIORequest {

    UUID service;
    UUID character;
    /**
     * The full value is sent in one write and compared byte for byte against the echo.
     */
    byte[] value;

    /**
     * Saved from the write echo so that onReliableWriteCompleted, which receives no
     * characteristic, can hand it to the listener.
     */
    private BluetoothGattCharacteristic characteristic;

    public CharacterWriteReliable(String mac, final CharacterWriteReliableListener callback, UUID service, UUID character, byte[] value) {
        // Same as the full constructor, with requestOptions passed as null.
        this(mac, null, callback, service, character, value);
    }

    public CharacterWriteReliable(String mac, IORequestOptions requestOptions, final CharacterWriteReliableListener callback, UUID service, UUID character, byte[] value) {
        super(mac, callback, requestOptions);
        this.service = service;
        this.character = character;
        this.value = value;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Stored before any check, so it holds the latest echo even when the write is then
        // aborted.
        this.characteristic = characteristic;
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicWriteReliable for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(),
                    status,
                    UUIDUtils.to32BitsString(characteristic.getService().getUuid()),
                    UUIDUtils.to32BitsString(characteristic.getUuid()),
                    ByteUtils.byteToString(characteristic.getValue())));
        }
        // A reliable write lets the client verify the echoed value before committing. Only an
        // exact match with success status commits through executeReliableWrite; anything else
        // aborts, so the device discards the queued value.
        if (status == BluetoothGatt.GATT_SUCCESS && Arrays.equals(value, characteristic.getValue())) {
            gatt.executeReliableWrite();
        } else {
            gatt.abortReliableWrite();
            onError(3208, "onCharacteristicWriteReliable exception, status = " + status);
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // Timing is stopped here rather than on the echo, because the request is not done until
        // the execute step answers.
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicReliableWriteComplete for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(),
                    status,
                    UUIDUtils.to32BitsString(service),
                    UUIDUtils.to32BitsString(character),
                    ByteUtils.byteToString(value)));
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            // The listener gets the characteristic saved from the echo and the original requested
            // value.
            if (callback != null && callback instanceof CharacterWriteReliableListener) {
                ((CharacterWriteReliableListener) callback).onComplete(characteristic, status, value);
            }
        } else {
            onError(3208, "on characteristic write exception, status = " + status);
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "writeCharacteristicReliable for %s: service = 0x%s, character = 0x%s, value = 0x%s", getBluetoothDevice().getAddress(),
                    UUIDUtils.to32BitsString(service),
                    UUIDUtils.to32BitsString(character),
                    ByteUtils.byteToString(value)));
        }
        BluetoothGattCharacteristic tmpCharacter = getCharacter(service, character);
        if (tmpCharacter == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not exist!"));
            }
            onError(3200, "characteristic not exist!");
            return;
        }
        // Only with-response writes are accepted here, since a reliable write needs the device's
        // echo of the value.
        if (!BluetoothUtils.isCharacteristicWritable(tmpCharacter)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not writable!"));
            }
            onError(3200, "characteristic not writable!");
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
        tmpCharacter.setValue(value == null ? ByteUtils.EMPTY_BYTES : value);
        // The transaction is opened after setValue and just before the write. It is aborted if the
        // write cannot even be started, so the GATT is not left inside an open transaction.
        bluetoothGatt.beginReliableWrite();
        if (!bluetoothGatt.writeCharacteristic(tmpCharacter)) {
            bluetoothGatt.abortReliableWrite();
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "writeCharacteristic failed"));
            }
            onError(3200, "writeCharacteristic failed");
        }
    }

    @Override
    protected String getRequestName() {
        // Reports the same name as CharacterWrite.
        return "CharacterWrite";
    }

    public interface CharacterWriteReliableListener extends RequestCallback {
        void onComplete(BluetoothGattCharacteristic characteristic, final int status, byte[] reqData);
    }
}
