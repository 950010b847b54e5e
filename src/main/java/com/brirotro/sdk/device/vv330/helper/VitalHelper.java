package com.brirotro.sdk.device.vv330.helper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandType;
import com.brirotro.sdk.device.vv310.VitalHelper_VV310;
import com.brirotro.sdk.device2.CommandExecutor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

/**
 * Requests the SDK runs on the caller's behalf instead of handing them straight to the device:
 * a VV310 patch's own requests go to its helper, and the patch status (1017), which the connect
 * chain also reads, is run as an internal command.
 */
public class VitalHelper {

    public static boolean handleRequest(Device device, CommandRequest request, Callback callback) {
        if (DeviceInfoUtils.isVV310(device) && VitalHelper_VV310.handleRequest(device, request, callback)) {
            return true;
        }
        if (request.getType() == CommandType.checkPatchStatus) {
            CommandExecutor.getInstance().execute(device, request, callback);
            return true;
        }
        return false;
    }

    public static boolean handleRequest(RealCommand command) {
        if (command.getType() == CommandType.checkPatchStatus) {
            CommandExecutor.getInstance().executeInternal(command);
            return true;
        }
        return false;
    }
}
