/*
 * Binds opcode 0xec (code 236) to the frame handling inherited from TemperatureFrameParser, and
 * tags samples with "0xec".
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser2.TemperatureFrameParser;

public class OpcodeEcProtocol extends TemperatureFrameParser {

    public static final String hexCode = "0xec";
    public static final int[] codes = new int[]{236};

    public OpcodeEcProtocol(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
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
