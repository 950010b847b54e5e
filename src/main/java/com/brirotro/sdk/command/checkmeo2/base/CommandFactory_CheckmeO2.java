/*
 * Chooses the Checkme O2 command set for devices whose names start with O2 or BabyO2, setting the
 * device model before delegating creation. Any other name yields null.
 */
package com.brirotro.sdk.command.checkmeo2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.commandset.CheckmeO2CommandSet;

public class CommandFactory_CheckmeO2 {
    public CheckmeO2CommandSet checkmeO2_commandSet;

    public CommandFactory_CheckmeO2() {
        this.checkmeO2_commandSet = new CheckmeO2CommandSet();
    }

    public RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        // setModel，当前device设备，以哪个命令集优先发送
        if (device.getName().startsWith("O2")
                || device.getName().startsWith("BabyO2")
        ) {
            device.setModel(DeviceModel.Checkme_O2);

            // Request type 24 returns null for names starting with O2M or BabyO2, although these
            // are otherwise handled as Checkme O2 devices.
            if (request.getType() == 24
                    && (device.getName().startsWith("O2M")
                    || device.getName().startsWith("BabyO2"))) {
                return null;
            }
            return checkmeO2_commandSet.create(device, request, callback);//checkmeO2
        } else {
            return null;
        }
    }
}
