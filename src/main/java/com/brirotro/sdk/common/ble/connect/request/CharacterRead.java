/*
 * Reads one GATT characteristic as a queued request: process looks up the characteristic, checks
 * that it can be read and starts the read, and the outcome arrives later through
 * onCharacteristicRead. Every failure goes through onError with a code: 3200 for problems before
 * the read starts, and 3208 for a non-success status in the callback. Logging happens only when
 * options are present and loggable.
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

import java.util.Locale;
import java.util.UUID;

public class CharacterRead extends BaseIORequest {

    /**
     * Service and characteristic UUIDs are fixed at construction; the characteristic is resolved
     * against them in process.
     */
    private final UUID service;
    private final UUID character;

    public CharacterRead(String mac, IORequestOptions requestOptions, CharacterReadListener callback, UUID service, UUID character) {
        super(mac, callback, requestOptions);
        this.service = service;
        this.character = character;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Stops the timing begun in process as soon as any answer arrives, whether it reports
        // success or failure.
        stopRequestTiming();
        if (requestOptions != null && requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onCharacteristicRead for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getBluetoothDevice().getAddress(),
                    status,
                    UUIDUtils.to32BitsString(characteristic.getService().getUuid()),
                    UUIDUtils.to32BitsString(characteristic.getUuid()),
                    ByteUtils.byteToString(characteristic.getValue())));
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The request is finished before the listener runs, and the value handed over is the
            // one the characteristic holds when the callback fires.
            finishRequest();
            ((CharacterReadListener) callback).onComplete(characteristic, status, characteristic.getValue());
        } else {
            onError(3208, "onCharacteristicRead exception, status = " + status);
        }
    }

    @Override
    public void process() {
        // Timing starts before the checks, so a request that fails a check has already begun
        // timing when onError runs.
        startRequestTiming();
        if (requestOptions != null && requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "readCharacteristic for %s: service = 0x%s, character = 0x%s", getBluetoothDevice().getAddress(),
                    UUIDUtils.to32BitsString(service),
                    UUIDUtils.to32BitsString(character)));
        }
        // Null here means the lookup found no match for the service and characteristic UUIDs.
        BluetoothGattCharacteristic tmpCharacter = getCharacter(service, character);
        if (tmpCharacter == null) {
            if (requestOptions != null && requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not exist!"));
            }
            onError(3200, "characteristic not exist!");
            return;
        }
        if (!BluetoothUtils.isCharacteristicReadable(tmpCharacter)) {
            if (requestOptions != null && requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "characteristic not readable!"));
            }
            onError(3200, "characteristic not readable!");
            return;
        }
        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions != null && requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(3200, "ble gatt null");
            return;
        }
        // readCharacteristic only reports whether the read was started; the value itself comes
        // back through onCharacteristicRead.
        if (!bluetoothGatt.readCharacteristic(tmpCharacter)) {
            if (requestOptions != null && requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "readCharacteristic failed"));
            }
            onError(3200, "readCharacteristic failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "CharacterRead";
    }

    /**
     * Success-side callback for this request; errors go through the RequestCallback it extends.
     */
    public interface CharacterReadListener extends RequestCallback {
        void onComplete(final BluetoothGattCharacteristic characteristic, final int status, final byte[] value);
    }
}
