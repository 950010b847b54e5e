/*
 * Chooses the mode command implementation for a device. VV310 devices get Vv310ModeCommand, and
 * every other device gets the generic ModeCommand, both built from the same device, request and
 * callback. The string constants name parameter keys, which this class itself never reads.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.generic.ModeCommand;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.vv310.Vv310ModeCommand;

public abstract class CommandFactory2 {

    /*----------------------- 参数 ----------------*/

    public static final String IS_FLASH_KEY = "isFlash";
    public static final String MODE_KEY = "mode";
    public static final String OPERATE_KEY = "operate";
    public static final String SUB_N_KEY = "subN";

    public static RealCommand create(Device device, CommandRequest request,
                                     Callback callback) {
        if (DeviceInfoUtils.isVV310(device)) {
            return new Vv310ModeCommand(device, request, callback);
        } else {
            return new ModeCommand(device, request, callback);
        }
    }
}
