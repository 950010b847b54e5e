/*
 * Chooses which command object serves a request for a device. Devices whose names start with "O2"
 * or "BabyO2" are tagged with the Checkme_O2 model and passed to the O2 factory. For any other
 * device, three request types get fixed command classes. Remaining types go to the VV310 factory
 * when DeviceInfoUtils marks the device as VV310, and to the default factory otherwise. A null
 * result means no command was created.
 */
package com.brirotro.sdk.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.command.Type1018Command;
import com.brirotro.sdk.command.Type1016Command;
import com.brirotro.sdk.command.SerialNumberCommand;
import com.brirotro.sdk.command.base.CommandType;
import com.brirotro.sdk.factory.VV310CommandFactory;
import com.brirotro.sdk.factory.DefaultCommandFactory;
import com.brirotro.sdk.factory.O2CommandFactory;

public class CommandFactory {

    public VV310CommandFactory vv310Factory;
    public DefaultCommandFactory defaultCommandFactory;
    public O2CommandFactory o2CommandFactory;

    public CommandFactory() {
        vv310Factory = new VV310CommandFactory();
        defaultCommandFactory = new DefaultCommandFactory();
        o2CommandFactory = new O2CommandFactory();
    }

    public RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        int reqType = request.getType();
        RealCommand command = null;
        // "O2M" names also start with "O2", so they take this branch too. The model is set before
        // the type check, so a device rejected below still keeps the Checkme_O2 model.
        if (device.getName().startsWith("O2") || device.getName().startsWith("BabyO2")) {
            device.setModel(DeviceModel.Checkme_O2);
            // O2M、BabyO2 设备对类型 24 的请求不创建命令
            if (request.getType() == 24
                    && (device.getName().startsWith("O2M") || device.getName().startsWith("BabyO2"))) {
                return null;
            }
            command = o2CommandFactory.createCommand(device, request, callback);
        } else {
            // These three types resolve here before the VV310 check, so a VV310 device asking for
            // one of them still gets the shared command class.
            switch (reqType) {
                case CommandType.readSnFromPatch:
                    command = new SerialNumberCommand(device, request, callback);
                    break;
                case CommandType.readDeviceInfo:
                    command = new Type1018Command(device, request, callback);
                    break;
                case CommandType.readPatchVersion:
                    command = new Type1016Command(device, request, callback);
                    break;
            }
            if (command != null) {
                return command;
            }

            // 310
            if (DeviceInfoUtils.isVV310(device)) {
                return vv310Factory.createCommand(device, request, callback);
            }
            return defaultCommandFactory.createCommand(device, request, callback);
        }
        // Only reached from the O2 branch, because the other branch returns from inside itself on
        // every path.
        return command;
    }
}
