/*
 * Adds a connect-first step to the inherited update. start notifies listeners and connects when
 * the device needs a connection and is not yet connected. It then runs startOtaTransfer, which
 * checks the file, registers for DFU progress on otaMac and launches the DFU service. Subclasses
 * replace startOtaTransfer to insert their own steps before DFU.
 */
package com.brirotro.sdk.ota;

import android.content.Context;

import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.device2.DeviceNameMatcher;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

public class OtaTaskBase extends OtaAssets {

    public static final String TAG2 = "VV_OTA";

    public OtaTaskBase(Context mContext, Device mDevice) {
        super(mContext, mDevice);
    }


    @Override public void start() {
        notifyStart();
        // A connection failure ends the run through fail; when the device is ready, the transfer
        // starts from the connect callback.
        if (shouldConnectFirst()) {
            if (VitalClient.getInstance().isConnected(device)) {
                startOtaTransfer();
            } else {
                connect(new BluetoothConnectListener() {
                    @Override public void onStart(Device device) {
                    }
                    @Override public void onError(Device device, int errorCode, String errorMsg) {
                        fail(errorCode, errorMsg);
                    }
                    @Override public void onDeviceReady(Device device) {
                        startOtaTransfer();
                    }
                });
            }
        } else {
            startOtaTransfer();
        }
    }

    public boolean shouldConnectFirst() {
        // No connection is made for devices that DeviceInfoUtils.isCheckmeO2 accepts or whose name
        // DeviceNameMatcher.matches accepts.
        if (DeviceInfoUtils.isCheckmeO2(device)) {
            return false;
        }
        return !DeviceNameMatcher.matches(device.getName());
    }

    public void startOtaTransfer() {
        if (checkFile && !isFileSupported()) {
            int errorCode = 4039;
            String errorMessage = "not supported file: " + firmwareFile.getName();
            fail(errorCode, errorMessage);
            return;
        }
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, otaMac);
        startDfuService();
    }
}
