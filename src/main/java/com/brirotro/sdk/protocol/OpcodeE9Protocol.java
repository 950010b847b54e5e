/*
 * Binds opcode 0xe9 (code 233) to the frame handling inherited from FrameType18Parser, and tags
 * samples with "0xe9".
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser2.FrameType18Parser;

public class OpcodeE9Protocol extends FrameType18Parser {

    public static final String hexCode = "0xe9";
    public static final int[] codes = new int[]{233};

    public OpcodeE9Protocol(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public int[] getCodes() {
        return codes;
    }

    /**
     * Never valid, so every sample built here carries flash false whatever its timestamp.
     */
    @Override
    public boolean isTimeValid(Long millis) {
        return false;
    }

    @Override
    public String getHexCode() {
        return hexCode;
    }
}
