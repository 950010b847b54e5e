/*
 * Decodes one compressed accelerometer record: a seconds value, a sequence byte and a compressed
 * body that is expanded into Motion samples. The constructor derives two values from the type
 * byte: the sample rate, and how many 45-sample frames one second of data spans. parse then trims
 * the decoded samples so that the last frame keeps only the remainder. ComposeUnit collects these
 * units, sorts them by sequence and joins their motions.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.protocol.FrameDataParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class AccUnit implements Serializable {

    public static final String TAG = "UnitAcc";
    public byte type;
    public int dataLength;

    public long timestamp;
    public int sequence;
    public Motion[] motions;
    public Map<String, Object> params = new HashMap<>();

    public transient FrameDataParser parser = new FrameDataParser();

    public int frequency;
    public int sampleCount;
    /**
     * The frame count is the frequency divided by 45, rounded up; e.g. 125 Hz gives 2 + 1 = 3
     * frames and 50 Hz gives 1 + 1 = 2. The constructor stores this value in sampleCount.
     */
    public static int frameCountOf(byte packetType){
        int frequency = frequencyOf(packetType);
        return  frequency / 45 + ((frequency % 45 == 0) ? 0 : 1);
    }
    /**
     * Any type byte not listed keeps the default of 5.
     */
    public static int frequencyOf(byte packetType) {
        int secondFrequency = 5;
        switch (packetType & 0xFF) {
            case 0x0A:
                secondFrequency = 10;
                break;
            case 0x19:
                secondFrequency = 25;
                break;
            case 0x32:
                secondFrequency = 50;
                break;
            case 0x7d:
                secondFrequency = 125;
                break;
            case 0x47:
                secondFrequency = 250;
                break;
        }
        return secondFrequency;
    }

    public AccUnit(byte packetType){
        this.type = packetType;
        sampleCount = frameCountOf(packetType);
        frequency = frequencyOf(packetType);
    }

    public void parse(int packetLength, byte[] bytes) {
        dataLength = packetLength;
        int length = packetLength;

        //跳过 type 字节
        int dataOffset = 1;
        long seconds = (long) parser.parseValue(DataKeys.SECONDS, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 4));
        timestamp = seconds;
        dataOffset += 4;
        sequence = ByteUtils.byte2UnsignedInt(FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 1));
        dataOffset += 1;

        // The body length leaves out the type byte, the four seconds bytes and the sequence byte.
        // Outside 15..270 the method logs and returns, so motions stays null and params gets no
        // acc entries.
        int accBytesLength = length - 1 - 4 - 1;
        if (accBytesLength < 15 || accBytesLength > 270) {
            VitalLog.d(TAG, "error acc unit typeBytesLen = " + accBytesLength);
            return;
        }

        byte[] accBytes = FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, accBytesLength);
        motions = PayloadDecoder.decodeAccel(accBytes);

        //最后一帧保留 frequency % 45 个点，其余帧保留 45 个
        int newLength = sequence == sampleCount - 1 ? frequency % 45 : 45;
        if (motions.length > newLength) {
            motions = ArrayUtils.subarray(motions, 0, newLength);
        }
        params.put(DataType.DataKey.accFrequency, frequency);
        params.put(DataType.DataKey.acc, motions);

    }
}
