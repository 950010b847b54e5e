/*
 * Writes a 16-bit interval. isParameterOK checks the "interval" parameter for type and range,
 * getRequestData splits it into two bytes after command 0x2D, and onResponse completes on an ack
 * for 0x2D. ReadBPSamplingIntervalCommand reuses INTERVAL_KEY for its result.
 */
package com.brirotro.sdk.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

/**
 * Sets the interval between blood-pressure samples, parameter "interval" in seconds
 * (1..65535): FF FE 2D, the interval high byte first.
 */
public class WriteBPSamplingIntervalCommand extends BaseCommand {

    public static final String INTERVAL_KEY = "interval";

    public WriteBPSamplingIntervalCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        if (!isTypeParameterOK(Integer.class, params.get(INTERVAL_KEY), INTERVAL_KEY)) {
            return false;
        }
        int interval = (Integer) params.get(INTERVAL_KEY);
        // Two bytes hold at most 0xFFFF, and zero is refused, so both 0 and 65536 fail. The
        // message then reads, for example, "interval must be in [1, 65535], input interval = 0".
        if (interval < 1 || interval > 0xFFFF) {
            onError(5000, INTERVAL_KEY + " must be in [1, 65535], input " + INTERVAL_KEY + " = " + interval);
            return false;
        }
        return true;
    }

    @Override
    public byte[] getRequestData() {
        int interval = (Integer) params.get(INTERVAL_KEY);
        // The cast assumes isParameterOK passed. interval >> 8 is the high byte: for 300 (0x012C)
        // it gives 1, followed by the low byte 0x2C.
        return buildFrame(0x2D, interval >> 8, interval);
    }

    @Override
    public void onResponse(byte[] data) {
        if (isAck(data, 0x2D)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return CommandAllType.writeBPSamplingInterval;
    }
}
