/*
 * Binds opcode 0xf0 (code 240) to the frame handling inherited from AccFrameParser, and tags
 * samples with "0xf0".
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser2.AccFrameParser;

public class OpcodeF0Protocol extends AccFrameParser {

    public static final String hexCode = "0xf0";
    public static final int[] codes = new int[]{240};

    public OpcodeF0Protocol(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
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
