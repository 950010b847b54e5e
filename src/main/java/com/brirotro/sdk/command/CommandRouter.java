/*
 * Picks the routed command type for a device and also creates patch clock commands. create returns
 * Vv310RoutedCommand when DeviceInfoUtils identifies a VV310 and RoutedCommand otherwise.
 * createPatchClockCommand ignores the device type and always returns a PatchClockCommand.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.firmware.PatchClockCommand;
import com.brirotro.sdk.generic.RoutedCommand;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.vv310.Vv310RoutedCommand;

public class CommandRouter {
    public static RealCommand create(Device device,
        CommandRequest request, Callback callback) {
        if(DeviceInfoUtils.isVV310(device)){
            return new Vv310RoutedCommand(device, request, callback);
        }else{
            return new RoutedCommand(device, request, callback);
        }
    }

    public static RealCommand createPatchClockCommand(Device device,
        CommandRequest request, Callback callback) {
        return new PatchClockCommand(device, request, callback);
    }

}
