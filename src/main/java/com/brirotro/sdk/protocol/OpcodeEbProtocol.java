/*
 * Binds opcode 0xeb (code 235) to the frame handling inherited from FrameType17Parser, and tags
 * samples with "0xeb".
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser2.FrameType17Parser;

public class OpcodeEbProtocol extends FrameType17Parser {

    public static final String hexCode = "0xeb";
    public static final int[] codes = new int[]{235};

    public OpcodeEbProtocol(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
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
