package com.brirotro.sdk.core;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * Base of the commands that set the patch's mode: FF FE 09, the mode, the checksum; the patch
 * acknowledges with 0A 09.
 */
public abstract class ModeRequestCommand extends BaseCommand {

    public ModeRequestCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    public byte[] buildModeRequest(int mode) {
        // One mode byte makes a 6-byte frame.
        return buildFrame(0x09, mode);
    }
}
