/*
 * Data stream configuration for VV310-family devices, where the mode cannot be changed and the
 * reported mode depends only on the device model.
 */
package com.brirotro.sdk.device.vv330.vv310;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.device.vv330.IDataStreamConfig;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

import java.io.Serializable;

public class DataStreamConfig_vv310 implements IDataStreamConfig, Serializable {
    private Device mDevice;
    private String fwVersion;

    public DataStreamConfig_vv310(EcgDeviceMaster master, Device device) {
        mDevice = device;
        fwVersion = DeviceInfoUtils.getFwVersion(device);
    }

    @Override
    public DataStreamMode getDataStreamMode() {
        // Reports DualMode when the device is a VV310 or its model is VV310_1, and None otherwise.
        if (DeviceInfoUtils.isVV310(mDevice) || DeviceInfoUtils.getModel(mDevice) == DeviceModel.VV310_1) {
            return DataStreamMode.DualMode;
        }
        return DataStreamMode.None;
    }

    @Override
    public void setDataStreamMode(DataStreamMode mode, Callback callback) {
        // Fails immediately with error 5100 without sending any command and without calling
        // onStart.
        callback.onError(5100, "un-support operation for VV310/VV310_1");
    }


}
