/*
 * Sends opcode 0x25 with argument 1 and completes when isAck accepts the reply for 0x25. The first
 * reply frame that isAck rejects ends the command with a parse error.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

/**
 * Switches the patch's baseline algorithm on: FF FE 25 01.
 */
public class OpenBaselineAlgorithmCommand extends BaseCommand {

    public OpenBaselineAlgorithmCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        // CloseBaselineAlgorithmCommand uses the same opcode; argument 1 selects on.
        return buildFrame(0x25, 1);
    }

    @Override
    public void onResponse(byte[] data) {
        if (isAck(data, 0x25)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return CommandAllType.openBaselineAlgorithm;
    }
}
