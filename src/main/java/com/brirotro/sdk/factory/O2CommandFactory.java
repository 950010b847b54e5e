package com.brirotro.sdk.factory;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.command.checkmeo2.command.GetDeviceInfo;
import com.brirotro.sdk.command.checkmeo2.command.GetRealTimeWaveform;
import com.brirotro.sdk.model.Device;

/**
 * The commands of a Checkme O2 oximeter; the device-info request of the patches (readDeviceInfo)
 * reads the oximeter's own device info. Other requests get no command.
 */
public class O2CommandFactory {

    /**
     * Unlike the patch factory, this returns null for every other type, so the caller must handle
     * null.
     */
    public RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        switch (request.getType()) {
            // Both request types fall through to one command.
            case CommandAllType.getDeviceInfo:
            case CommandAllType.readDeviceInfo:
                return new GetDeviceInfo(device, request, callback);
            case CommandAllType.getRealTimeWaveform:
                return new GetRealTimeWaveform(device, request, callback);
            default:
                return null;
        }
    }
}
