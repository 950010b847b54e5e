package com.brirotro.sdk.vv310;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.CommandFactory2;
import com.brirotro.sdk.generic.ModeCommand;
import com.brirotro.sdk.model.Device;

/**
 * The VV310 data acknowledgement has no flash or window fields: FF FE 36 operate subN.
 */
public class Vv310ModeCommand extends ModeCommand {

    public Vv310ModeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        // Only operate and subN follow the opcode, with no flash or window bytes.
        return buildFrame(OPCODE, intParam(CommandFactory2.OPERATE_KEY), intParam(CommandFactory2.SUB_N_KEY));
    }
}
