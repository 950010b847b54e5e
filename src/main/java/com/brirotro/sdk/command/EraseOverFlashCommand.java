/*
 * Sends opcode 0x29 with no argument and completes when isAck accepts the reply for 0x29. The
 * first reply frame that isAck rejects ends the command with a parse error.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

/**
 * Erases the samples that overflowed the patch's flash: FF FE 29.
 */
public class EraseOverFlashCommand extends BaseCommand {

    public EraseOverFlashCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        // Unlike the other commands, buildFrame gets only the opcode here.
        return buildFrame(0x29);
    }

    @Override
    public void onResponse(byte[] data) {
        if (isAck(data, 0x29)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return CommandAllType.eraseOverFlash;
    }
}
