package com.brirotro.sdk.device.sig.bp.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

/**
 * Reads a Bluetooth SIG blood-pressure monitor's Device Information service, the same way as
 * for the C208S.
 */
public class ReadDeviceInfo extends com.brirotro.sdk.device.c208s.command.ReadDeviceInfo {

    /**
     * Adds nothing; all behaviour comes from the C208S command.
     */
    public ReadDeviceInfo(Device device, Callback callback) {
        super(device, callback);
    }
}
