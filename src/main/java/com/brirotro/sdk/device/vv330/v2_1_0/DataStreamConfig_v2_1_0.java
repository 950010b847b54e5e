package com.brirotro.sdk.device.vv330.v2_1_0;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.device.vv330.v2_2_0.DataStreamConfig_v2_2_0;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;

/**
 * Firmware 2.0.0 to 2.2.0: as 2.2.0, but the flash channel cannot be switched, so only the modes
 * that keep it as it is can be reached.
 */
public class DataStreamConfig_v2_1_0 extends DataStreamConfig_v2_2_0 {

    public DataStreamConfig_v2_1_0(EcgDeviceMaster master, Device device) {
        super(master, device);
    }

    @Override
    public void setDataStreamMode(DataStreamMode mode, Callback callback) {
        int[] target = mode == null ? null : switchesOf(mode);
        // Only the flash channel, index 3, is compared. For example, with it off, None, LiveMode
        // and RTSMode pass and DualMode fails.
        if (target != null && target[3] != bit(flashChannelEnable)) {
            callback.onError(5100, "un-support " + mode + " for firmware < 2.2.0");
            return;
        }
        super.setDataStreamMode(mode, callback);
    }
}
