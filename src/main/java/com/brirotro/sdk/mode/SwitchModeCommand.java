/*
 * Sets the patch's working mode with a one-byte frame and completes on an acknowledgement of
 * opcode 0x2B, reporting any other reply as a parse error.
 */
package com.brirotro.sdk.mode;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

/**
 * Switches the patch's working mode, parameter "mode" (0..255): FF FE 2B, the mode.
 */
public class SwitchModeCommand extends BaseCommand {

    public static final String MODE_KEY = "mode";

    public SwitchModeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        // A missing or non-Integer mode fails here through isTypeParameterOK.
        if (!isTypeParameterOK(Integer.class, params.get(MODE_KEY), MODE_KEY)) {
            return false;
        }
        int mode = (Integer) params.get(MODE_KEY);
        // The mode must fit the single data byte, so 256 or -1 is rejected with error 5000.
        if (mode < 0 || mode > 0xFF) {
            onError(5000, MODE_KEY + " must be in [0, 255], input " + MODE_KEY + " = " + mode);
            return false;
        }
        return true;
    }

    @Override
    public byte[] getRequestData() {
        // The mode, 0..255 once isParameterOK has passed, is the only data byte after 0x2B.
        return buildFrame(0x2B, (Integer) params.get(MODE_KEY));
    }

    @Override
    public void onResponse(byte[] data) {
        if (isAck(data, 0x2B)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return CommandAllType.switchMode;
    }
}
