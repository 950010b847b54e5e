/*
 * Binds opcode 0x69 to the inherited frame-type-18 parsing. The constructor passes its device, ack
 * handler and sample callback straight to the parent, and the overrides report the opcode as a hex
 * string and as an int array.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser2.FrameType18Parser;

public class Ack0x69Command extends FrameType18Parser {

    public Ack0x69Command(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleCallback) {
        super(device, ackHandler, sampleCallback);
    }

    public static final String opcodeHex = "0x69";
    public static final int[] opcodes = new int[]{0x69};

    @Override
    public String getHexCode() {
        return opcodeHex;
    }

    @Override
    public int[] getCodes() {
        return opcodes;
    }
}
