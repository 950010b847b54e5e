/*
 * Binds opcode 0x6c (code 108) to the frame handling inherited from TemperatureFrameParser, and
 * tags samples with "0x6c".
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser2.TemperatureFrameParser;

public class Opcode6cProtocol extends TemperatureFrameParser {

    public static final String hexCode = "0x6c";
    /**
     * getCodes returns this shared array itself rather than a copy.
     */
    public static final int[] codes = new int[]{108};

    public Opcode6cProtocol(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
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
