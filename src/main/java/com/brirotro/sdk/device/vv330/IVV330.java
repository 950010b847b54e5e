package com.brirotro.sdk.device.vv330;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

/**
 * The data stream modes a VV330 patch can be switched to.
 */
public interface IVV330 {

    /**
     * Success or refusal is left to the callback.
     */
    void switchToNoneMode(Device device, Callback callback);

    void switchToLiveMode(Device device, Callback callback);

    void switchToRTSMode(Device device, Callback callback);

    void switchToDualMode(Device device, Callback callback);

    void switchToFullDualMode(Device device, Callback callback);
}
