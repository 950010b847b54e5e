/*
 * Reads the Current Time characteristic once through BleController and turns its value into epoch
 * milliseconds. Start, result or error is reported through a Poster that wraps the caller's
 * callback. The constructor registers the callback, execute starts the read, and the listener
 * passes onStart and onError on unchanged.
 */
package com.brirotro.sdk.device.sig.glucose.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.device.sig.uuid.CurrentTimeService;
import com.brirotro.sdk.model.Device;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import no.nordicsemi.android.ble.common.callback.DateTimeDataCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Reads the device clock from the Current Time service; the result is the time in epoch
 * milliseconds under "currentTime".
 */
public class ReadCurrentTime {

    public Device device;
    public RealCommand.Poster poster;

    public ReadCurrentTime(Device device, Callback callback) {
        // A null device or callback fails here with NullPointerException instead of later inside
        // the BLE callback.
        Objects.requireNonNull(device);
        Objects.requireNonNull(callback);
        this.device = device;
        this.poster = new RealCommand.Poster();
        poster.registerCallback(callback);
    }

    public void execute() {
        BleController.getInstance().readCharacter(device.getId(), CurrentTimeService.uuid,
                CurrentTimeService.Characteristics.currentTime.getUUID(), new CharacterRead.CharacterReadListener() {
                    @Override
                    public void onComplete(BluetoothGattCharacteristic characteristic, int status, byte[] value) {
                        // A null value, or bytes for which readDateTime at offset 0 yields null,
                        // leaves calendar null and fails the command with 4017.
                        Calendar calendar = value == null ? null : DateTimeDataCallback.readDateTime(new Data(value), 0);
                        if (calendar == null) {
                            poster.onError(4017, "invalid current time");
                            return;
                        }
                        Map<String, Object> ret = new HashMap<>();
                        // The key is the enum constant's name, "currentTime".
                        ret.put(CurrentTimeService.Characteristics.currentTime.name(), calendar.getTimeInMillis());
                        poster.onComplete(ret);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        poster.onError(code, msg);
                    }

                    @Override
                    public void onStart() {
                        poster.onStart();
                    }
                }, true);
    }
}
