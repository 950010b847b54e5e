/*
 * Binds opcode 0x70 (code 112) to the frame handling inherited from AccFrameParser, and tags
 * samples with "0x70".
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser2.AccFrameParser;

public class Opcode70Protocol extends AccFrameParser {

    public static final String hexCode = "0x70";
    /**
     * Returned as is by getCodes, without copying.
     */
    public static final int[] codes = new int[]{112};

    public Opcode70Protocol(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public int[] getCodes() {
        return codes;
    }

    @Override
    public String getHexCode() {
        return hexCode;
    }
}
