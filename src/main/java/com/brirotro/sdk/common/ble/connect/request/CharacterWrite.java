/*
 * Writes a value to one GATT characteristic as a series of pieces, one GATT write per piece.
 * process checks the characteristic and sends the first piece. Each successful
 * onCharacteristicWrite whose echoed bytes match the piece just sent advances offset and sends the
 * next piece. The listener is told only after the last piece.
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
import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.ByteUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CharacterWrite extends BaseIORequest {

    UUID service;
    UUID character;
    byte[] value;

    /**
     * The pieces of value come from spliceArrays with a limit of 20 and are built once in the
     * constructor.
     */
    List<byte[]> valueArray;
    /**
     * Index of the piece currently in flight; it is volatile so that an update made in one
     * callback is seen by the thread running the next.
     */
    volatile int offset = 0;

    public CharacterWrite(String mac, IORequestOptions requestOptions, final CharacterWriteListener callback, UUID service, UUID character, byte[] value) {
        super(mac, callback, requestOptions);
        this.service = service;
        this.character = character;
        this.value = value;
        valueArray = ArrayUtils.spliceArrays(value, 20);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        stopRequestTiming();
        byte[] dataBytes = characteristic.getValue();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicWrite for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(),
                    status,
                    UUIDUtils.to32BitsString(characteristic.getService().getUuid()),
                    UUIDUtils.to32BitsString(characteristic.getUuid()),
                    ByteUtils.byteToString(dataBytes)));
        }
        // The echoed bytes must equal the piece at offset, not the full value. A mismatch or a
        // non-success status ends the whole request with 3208, and the remaining pieces are not
        // sent.
        if (status == BluetoothGatt.GATT_SUCCESS && Arrays.equals(valueArray.get(offset), dataBytes)) {
            // With three pieces, offset goes 0, 1, 2, and only the callback seen at offset 2
            // finishes the request. The listener then receives the original full value rather than
            // the last piece.
            if (offset == valueArray.size() - 1) {
                finishRequest();
                if (callback != null && callback instanceof CharacterWriteListener) {
                    ((CharacterWriteListener) callback).onComplete(characteristic, status, value);
                }
            } else {
                offset++;
                // Timing restarts for each piece, so each piece gets its own timing window instead
                // of sharing one for the whole value.
                startRequestTiming();
                doWriteValue(gatt, characteristic, valueArray.get(offset));
            }
        } else {
            onError(3208, "on characteristic write exception, status = " + status);
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "writeCharacteristic for %s: service = 0x%s, character = 0x%s, value = 0x%s", getBluetoothDevice().getAddress(),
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
        // Either write type is accepted; the characteristic's own write type is left as it is.
        if (!BluetoothUtils.isCharacteristicWritable(tmpCharacter)
                && !BluetoothUtils.isCharacteristicNoRspWritable(tmpCharacter)) {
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
        // offset starts at 0, so only the first piece goes out here; the rest follow from
        // onCharacteristicWrite.
        doWriteValue(bluetoothGatt, tmpCharacter, valueArray.get(offset));
    }

    private void doWriteValue(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic tmpCharacter, byte[] temp) {
        // A null piece is written as ByteUtils.EMPTY_BYTES. setValue must come before
        // writeCharacteristic because the write sends the value currently stored in the
        // characteristic.
        tmpCharacter.setValue(temp == null ? ByteUtils.EMPTY_BYTES : temp);
        if (!bluetoothGatt.writeCharacteristic(tmpCharacter)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "writeCharacteristic failed"));
            }
            onError(3200, "writeCharacteristic failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "CharacterWrite";
    }

    public interface CharacterWriteListener extends RequestCallback {
        void onComplete(BluetoothGattCharacteristic characteristic, final int status, final byte[] reqData);
    }
}
