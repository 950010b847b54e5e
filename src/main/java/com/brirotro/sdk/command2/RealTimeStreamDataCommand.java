package com.brirotro.sdk.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

/**
 * Switches the patch's real-time data stream. Parameter "open" (Boolean): FF FE 2F 01 to switch it on, FF FE 2F 00 to
 * switch it off.
 */
public class RealTimeStreamDataCommand extends BaseCommand {

    public static final String OPEN_KEY = "open";

    public RealTimeStreamDataCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        // A missing or non-Boolean "open" fails here, so flagParam below always sees a Boolean.
        return isTypeParameterOK(Boolean.class, params.get(OPEN_KEY), OPEN_KEY);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(0x2F, flagParam(OPEN_KEY));
    }

    @Override
    public void onResponse(byte[] data) {
        // Only an acknowledgement of 0x2F completes the command; every other reply fails it.
        if (isAck(data, 0x2F)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return CommandAllType.realTimeStreamData_Control;
    }
}
