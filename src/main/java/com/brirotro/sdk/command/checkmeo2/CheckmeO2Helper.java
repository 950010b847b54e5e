/*
 * Starts a history-data pull for a CheckmeO2 device over the command channel of the connection
 * that DeviceHub holds for it.
 */
package com.brirotro.sdk.command.checkmeo2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.command.GetHistoryData;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.device2.CheckmeO2Handler;

public class CheckmeO2Helper {

    /**
     * 拉取设备闪存数据
     *
     * @param device
     * @param commandRequest
     * @param callback
     */
    public static void syncHistoryData(Device device, CommandRequest commandRequest, Callback callback) {
        // If the device's connection is not a CheckmeO2Handler, nothing runs and the callback is
        // never called. The caller gets no error in that case.
        DeviceConnection deviceHandler = DeviceHub.getInstance().getOrCreateHandler(device);
        if (deviceHandler instanceof CheckmeO2Handler) {
            CheckmeO2Handler checkmeO2Handler = (CheckmeO2Handler) deviceHandler;
            new GetHistoryData(checkmeO2Handler.getCommandChannel(), device, commandRequest, callback).doWork();
        }
    }

}
