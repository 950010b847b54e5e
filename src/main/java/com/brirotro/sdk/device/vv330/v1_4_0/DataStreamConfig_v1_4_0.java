package com.brirotro.sdk.device.vv330.v1_4_0;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.device.vv330.v2_2_0.DataStreamConfig_v2_2_0;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;

/**
 * Firmware before 2.0.0: only sending real-time data can be switched on and off; a mode that
 * needs any other switch changed is refused.
 */
public class DataStreamConfig_v1_4_0 extends DataStreamConfig_v2_2_0 {

    public DataStreamConfig_v1_4_0(EcgDeviceMaster master, Device device) {
        super(master, device);
    }

    @Override
    public void setDataStreamMode(DataStreamMode mode, Callback callback) {
        int[] target = mode == null ? null : switchesOf(mode);
        // Only target[1], RTS send, may differ from the current switches. For example, with the
        // RTS channel on and sending off, LiveMode passes.
        if (target != null && (target[0] != bit(RTSChannelEnable) || target[2] != bit(RTSDataSaveToFlash)
                || target[3] != bit(flashChannelEnable))) {
            callback.onError(5100, "un-support " + mode + " for firmware < 2.0.0");
            return;
        }
        // A null or UNRECOGNIZED mode passes the check, and the parent refuses it with 5000.
        super.setDataStreamMode(mode, callback);
    }
}
