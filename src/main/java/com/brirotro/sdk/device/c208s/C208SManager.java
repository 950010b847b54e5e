/*
 * Gives a C208S device a synchronized front end over its DeviceMasterC208S handler, which it takes
 * from DeviceHub once at construction. Both notification calls target one fixed service and
 * characteristic pair. enableNotification adapts the listener result into a map for the caller's
 * Callback.
 */
package com.brirotro.sdk.device.c208s;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.DeviceMasterC208S;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class C208SManager {
    public DeviceMasterC208S masterC208S;
    public Device mDevice;

    public C208SManager(Device device) {
        mDevice = device;
        // Only ChoiceMMed_C208S is accepted; other models throw before any handler is fetched,
        // though mDevice is already set.
        if (device.getModel() != DeviceModel.ChoiceMMed_C208S) {
            throw new RuntimeException("not a c208s device");
        }
        masterC208S = (DeviceMasterC208S) DeviceHub.getInstance().getOrCreateHandler(device);
    }

    /**
     * synchronized serializes calls on the same manager instance only, not across instances.
     */
    public synchronized void disableNotification(Callback callback) {
        masterC208S.disableNotification(callback, UUID.fromString("00001822-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("00002a5f-0000-1000-8000-00805f9b34fb"), true);
    }

    public synchronized void enableNotification(Callback callback) {
        // Turns the boolean result into a map under the key "enable", so the caller gets enable
        // true or false; errors and start pass straight through.
        masterC208S.enableNotification(new NotifyRequest.NotifyChangeListener() {
            @Override
            public void onComplete(boolean enable) {
                Map<String, Object> res = new HashMap<>();
                res.put("enable", enable);
                callback.onComplete(res);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        }, UUID.fromString("00001822-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("00002a5f-0000-1000-8000-00805f9b34fb"),
                true);
    }

    public synchronized void readBatteryLevel(Callback callback) {
        masterC208S.readBatteryInfo(callback);
    }

    public synchronized void readDeviceInfo(Callback callback) {
        masterC208S.readDeviceInfo(callback);
    }
}
