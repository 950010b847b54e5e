/*
 * Reads the Battery Service battery level of one device once and reports it to a callback. execute
 * resets the result map and starts the read; the listener relays start and errors to the poster
 * and, on success, puts the converted level under the batteryLevel name and completes with that
 * map. The constructor rejects a null device or callback.
 */
package com.brirotro.sdk.device.sig.glucose.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.device.sig.uuid.BatteryService;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ReadBatteryInfo {

    public Device device;
    public RealCommand.Poster poster;

    /**
     * Created anew by each execute call; the read listener writes into it, so execute must run
     * before a result can arrive, and a second execute starts from an empty map.
     */
    private Map<String, Object> ret;

    public ReadBatteryInfo(Device device, Callback callback) {
        Objects.requireNonNull(device);
        Objects.requireNonNull(callback);
        this.device = device;

        this.poster = new RealCommand.Poster();
        poster.registerCallback(callback);
    }

    private void readCharacteristic(CharacterRead.CharacterReadListener listener, UUID serviceUUID, UUID characteristicUUID) {
        BleController.getInstance().readCharacter(device.getId(), serviceUUID, characteristicUUID,
                listener, true);
    }

    private void read_batteryLevel() {
        readCharacteristic(new CharacterRead.CharacterReadListener() {

            @Override
            public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte[] data) {
                // The raw characteristic bytes are converted with ByteUtils.byte2UnsignedInt
                // before being stored.
                ret.put(BatteryService.Characteristics.batteryLevel.name(), ByteUtils.byte2UnsignedInt(data));
                poster.onComplete(ret);
            }

            @Override
            public void onError(int err, String msg) {
                poster.onError(err, msg);
            }

            @Override
            public void onStart() {
                poster.onStart();
            }
        }, BatteryService.uuid, BatteryService.Characteristics.batteryLevel.getUUID());
    }

    public void execute() {
        ret = new HashMap<>();
        read_batteryLevel();
    }

}
