/*
 * A device type that adds only a name constant and inherits every connection and data behaviour
 * from Bp5sDeviceMaster.
 */
package com.brirotro.sdk.device2;

import android.content.Context;

import com.brirotro.sdk.model.Device;

public class Bp5cDevice extends Bp5sDeviceMaster {

    public Bp5cDevice(Context context, DeviceHub deviceHub, Device device) {
        super(context, deviceHub, device);
    }

    public static final String BP5C_NAME = "DeviceMaster_BP5C";
}
