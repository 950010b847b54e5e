/*
 * Sends opcode 0x26 with argument 0 and completes when isAck accepts the reply for 0x26. The first
 * reply frame that isAck rejects ends the command with a parse error.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

/**
 * Stops the patch sending real-time data: FF FE 26 00.
 */
public class CloseRTSSendCommand extends BaseCommand {

    public CloseRTSSendCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(0x26, 0);
    }

    @Override
    public void onResponse(byte[] data) {
        // The reply is checked only against this command's opcode, 0x26.
        if (isAck(data, 0x26)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return CommandAllType.closeRTSSend;
    }
}
