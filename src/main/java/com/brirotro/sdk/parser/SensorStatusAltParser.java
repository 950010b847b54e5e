/*
 * Decodes a nine-byte sensor status record: two signed big-endian shorts for the temperatures, two
 * unsigned single bytes, and a three-byte step total.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

import java.nio.ByteBuffer;

/**
 * Resolve sensor status
 */
public class SensorStatusAltParser implements ByteParser {

    public final short readShort(byte... bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return buffer.getShort();
    }

    @Override
    public SensorStatus parse(byte[] sensorStatusBytes) {
        SensorStatus result = new SensorStatus();

        // Acc temperature counts half-unit steps plus 23, e.g. raw 10 gives 28.0; this is the only
        // scale that differs from SensorStatusParser.
        result.accTemperature = readShort(sensorStatusBytes[0], sensorStatusBytes[1]) / 2.0f + 23;
        result.chipTemperature = readShort(sensorStatusBytes[2], sensorStatusBytes[3]) / 4.0f;

        result.accActivity = sensorStatusBytes[4] & 0xFF;
        result.accStepOffset = sensorStatusBytes[5] & 0xFF;
        result.accStepTotal = ByteUtils.byte2UnsignedInt(sensorStatusBytes[6], sensorStatusBytes[7], sensorStatusBytes[8]);


        return result;
    }

}
