/*
 * Answers Bluetooth pairing requests for devices whose name passes DeviceNameMatcher. For
 * PIN-entry requests it aborts the broadcast and supplies, through ClsUtils.setPin, a PIN built
 * from the device name.
 */
package com.brirotro.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirotro.sdk.common.utils.ClsUtils;
import com.brirotro.sdk.device2.DeviceNameMatcher;
import com.brirotro.sdk.bleclient.PinGenerator;

public class PairRequestReceiver extends BroadcastReceiver {
    /**
     * Holds the last PIN supplied, and keeps its initial value until a PIN request is handled.
     */
    public String pin = "123456";

    @Override
    public void onReceive(Context context, Intent i) {
        if (i == null || TextUtils.isEmpty(i.getAction()))
            return;

        if (!i.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST"))
            return;

        BluetoothDevice device = i.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null || !DeviceNameMatcher.matches(device.getName()))
            return;

        try {
            // A missing extra yields Integer.MIN_VALUE, which never equals 0, so such requests are
            // left alone.
            int type = i.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", Integer.MIN_VALUE);
            // variant 0: PIN entry pairing
            if (type == 0) {
                // abortBroadcast takes effect only for ordered broadcasts, where it keeps
                // lower-priority receivers from seeing the request.
                abortBroadcast();
                pin = PinGenerator.generatePin(device.getName());
                ClsUtils.setPin(device.getClass(), device, pin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
