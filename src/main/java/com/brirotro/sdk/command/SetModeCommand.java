/*
 * Sends a mode change using the frame that buildModeRequest produces from modeValue. It accepts
 * only a 7-byte reply with 0x0A at index 2 and 0x09 at index 3.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.core.ModeRequestCommand;
import com.brirotro.sdk.model.Device;

/**
 * 设置设备Mode命令
 */
public class SetModeCommand extends ModeRequestCommand {

    /**
     * Each command carries its own mode; set it before getRequestData builds the frame.
     */
    public int modeValue;

    public SetModeCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public byte[] getRequestData() {
        // If modeValue is never assigned it keeps the int default of 0, and mode 0 is what gets
        // sent.
        return buildModeRequest(modeValue);
    }

    @Override
    public void onResponse(byte[] data) {
        int dataLength = 7;
        if (data == null || dataLength != data.length || (data[2] & 0xFF) != 0x0A || (data[3] & 0xFF) != 0x09) {
            onDataParseError(data);
            return;
        }
        onComplete();
    }

    @Override
    public int getType() {
        return 1011;
    }
}
