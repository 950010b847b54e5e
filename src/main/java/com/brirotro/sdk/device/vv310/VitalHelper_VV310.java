/*
 * Intercepts start requests of type 1009: the request is rebuilt and sent through CommandExecutor,
 * and once it completes a 3000 ms RxTimer runs checkPatchStatus, which sends a type 1017 query
 * through VitalClient. The caller's callback gets onStart from the start command, but its final
 * onComplete or onError comes from the status check, so success means the patch was not charging
 * and, if sampling, had its leads on.
 */
package com.brirotro.sdk.device.vv310;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.utils.RxTimer;
import com.brirotro.sdk.device2.CommandExecutor;

import java.util.Map;

public class VitalHelper_VV310 {

    public VitalHelper_VV310() {
    }

    /**
     * after sampling, patch need check the status of lead off
     */
    public static void checkPatchStatus(Device device, Callback callback) {
        // Status query with a 3000 ms timeout; its onStart is left empty, so the caller only hears
        // the outcome.
        CommandRequest commandRequest = new CommandRequest.Builder().setTimeout(3000L).setType(1017).build();
        VitalClient.getInstance().execute(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Map<String, Object> data) {
                // A response without a PatchStatusInfo under the key "data" is passed to the
                // caller unchanged.
                if (data != null && data.get("data") != null && data.get("data") instanceof PatchStatusInfo) {
                    PatchStatusInfo info = (PatchStatusInfo) data.get("data");
                    BatteryInfo batteryInfo = info.batteryInfo;
                    // Any charge status other than NOT_INCHARGING ends the check with error 4104
                    // before the sampling state is looked at.
                    if (batteryInfo.getStatus() != BatteryInfo.ChargeStatus.NOT_INCHARGING) {
                        if (callback != null) {
                            callback.onError(4104, "patch on charging");
                        }
                        return;
                    }

                    // While sampling, leads off gives error 4103 and leads on completes with null
                    // data; when not sampling, the whole response is passed on.
                    if (info.isSampling()) {
                        if (!info.isLeadOn()) {
                            if (callback != null) {
                                callback.onError(4103, "patch already start sampling, but lead off");
                                return;
                            }
                        } else {
                            if (callback != null) {
                                callback.onComplete(null);
                            }
                        }
                    } else if (callback != null) {
                        callback.onComplete(data);
                    }
                } else if (callback != null) {
                    callback.onComplete(data);
                }

            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    public static boolean handleRequest(Device device, CommandRequest request, Callback callback) {
        // Only type 1009 is taken over; for any other type nothing is sent and false is returned,
        // so the caller must route it elsewhere.
        if (request.getType() == 1009) {
            // after the start command completes, wait a moment and then check the patch status
            CommandRequest start = new CommandRequest.Builder().setTimeout(request.getTimeout())
                    .setType(request.getType())
                    .addParams(request.getParams()).build();
            // The new request carries the original's timeout, type and params.
            CommandExecutor.getInstance().execute(device, start, new Callback() {
                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onComplete(Map<String, Object> data) {
                    // The start command's own result data is dropped; the caller's completion
                    // comes from checkPatchStatus after the 3000 ms delay.
                    new RxTimer().timer(3000L, new RxTimer.RxAction() {
                        @Override
                        public void action(long number) {
                            VitalHelper_VV310.checkPatchStatus(device, callback);
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    // If the start command fails, the error is forwarded and no status check is
                    // scheduled.
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }
            });

            return true;
        }
        return false;
    }
}
