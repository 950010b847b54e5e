/*
 * Turns a device and a CommandRequest into a RealCommand and hands it to the DeviceHub singleton,
 * which routes it to that device's handler. execute marks requests internal. dispatch first offers
 * them to VitalHelper.handleRequest and goes on only when that returns false. Both paths meet in
 * realExecute and sendCommand.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.vv330.helper.VitalHelper;
import com.brirotro.sdk.model.Device;

import java.lang.reflect.Constructor;

/**
 * The purpose of this class is to dispatch command to it's target device
 *
 */
public class CommandExecutor {

    /**
     * The instance is built on the first call, when the holder class is initialised, and class
     * initialisation ensures it is built once across threads.
     */
    public static CommandExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final CommandExecutor INSTANCE = new CommandExecutor();

        public static CommandExecutor getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public CommandFactory factory;
    public DeviceHub hub;

    public CommandExecutor() {
        // Any failure to find, construct or cast this factory class, including errors as well as
        // exceptions, falls back to the plain CommandFactory, so factory is never left null here.
        try {
            //try to load engineering command factory for advance developer
            Class<?> clazz = Class.forName("com.brirotro.sdk.command.EngineerFactory");
            Constructor<?> c = clazz.getConstructor();
            factory = (CommandFactory) c.newInstance();
        } catch (Throwable e) {
            factory = new CommandFactory();
        }

        hub = DeviceHub.getInstance();
    }

    public void execute(Device device, CommandRequest request, Callback callback) {
        realExecute(device, request, callback, true);
    }

    public void dispatch(Device device, CommandRequest request, Callback callback) {
        // A true result means VitalHelper has taken the request, so no command is built or sent.
        if (VitalHelper.handleRequest(device, request, callback)) {
            return;
        }

        realExecute(device, request, callback, false);
    }

    public void dispatch(RealCommand command) {
        if (VitalHelper.handleRequest(command)) {
            return;
        }
        sendCommand(command, false);
    }

    public void executeInternal(RealCommand command) {
        sendCommand(command, true);
    }

    public final void realExecute(Device device, CommandRequest request, Callback callback, boolean internal) {
        // The device is set on the request before logging and command creation, so both see it.
        request.setDevice(device);
        if (request.isLoggable()) {
            VitalLog.i("VitalClient#realExecute(" + device + ", " + request + ")");
        }

        // The factory gets the device VitalClient maps this one to, while the request keeps the
        // caller's device.
        Device realDevice = VitalClient.getInstance().getSDKDevice(device);
        RealCommand command = factory.createCommand(realDevice, request, callback);
        // A null command means the factory has no command for this request: the callback, if any,
        // gets 4024 and nothing reaches the hub.
        if (command == null) {
            if (callback != null) {
                callback.onError(4024, "unsupported command");
            }
            VitalLog.w("VitalClient.realExecute: null call" + ", request = " + request);
            return;
        }

        sendCommand(command, internal);
    }

    // internal commands are flagged in the request params before being handed to the hub
    public final void sendCommand(RealCommand command, boolean internal) {
        // A failing put is only logged and the command is still sent.
        if (internal) {
            try {
                command.getRequest().getParams().put("internal", internal);
            } catch (Exception e) {
                VitalLog.e(e);
            }
        }
        hub.sendCommand(command);
    }
}
