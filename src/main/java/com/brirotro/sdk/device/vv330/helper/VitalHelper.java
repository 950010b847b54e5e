package com.brirotro.sdk.device.vv330.helper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandType;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.device.vv310.VitalHelper_VV310;
import com.brirotro.sdk.device2.CommandExecutor;
import com.brirotro.sdk.events.PatchEvents;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.Map;

/**
 * Requests the SDK runs on the caller's behalf instead of handing them straight to the device: a
 * VV310 patch's own requests go to its helper, and every patch status read (1017) is run here so
 * that the new status is also posted to the patch's connection (PatchStatusEvent).
 */
public class VitalHelper {

    public static boolean handleRequest(final Device device, CommandRequest request, final Callback callback) {
        // VV310 requests that its helper declines fall through to the status check below.
        if (DeviceInfoUtils.isVV310(device) && VitalHelper_VV310.handleRequest(device, request, callback)) {
            return true;
        }
        // true means the caller must not send the request itself; this callback answers it.
        if (request.getType() == CommandType.checkPatchStatus) {
            CommandExecutor.getInstance().execute(device, request, new Callback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onComplete(Map<String, Object> data) {
                    // The status is posted only when "data" holds a PatchStatusInfo; the caller
                    // gets the result either way.
                    Object status = data == null ? null : data.get("data");
                    if (status instanceof PatchStatusInfo) {
                        // Posted before the caller's onComplete.
                        EventBusHelper.getDefault().post(new PatchEvents.PatchStatusEvent(device, (PatchStatusInfo) status));
                    }
                    callback.onComplete(data);
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onError(code, msg);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * A command that is already built carries its own callback, so it is always sent as it is.
     */
    public static boolean handleRequest(RealCommand command) {
        return false;
    }
}
