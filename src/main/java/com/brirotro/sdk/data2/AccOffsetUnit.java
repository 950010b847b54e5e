/*
 * Decodes one accelerometer offset record from raw bytes: a type byte, four seconds bytes, one
 * sequence byte, then offset bytes that are each read as an unsigned int. The results go into
 * fields and into params under the acc offset key. ComposeUnit reads offsets and dataLength from
 * here to attach one offset to each motion sample.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.protocol.FrameDataParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Byte:
 * [0]	: Type
 * [1~4]	: Seconds
 * [5]	: Sequence number
 * [6~(Len-1)]	: Bytes of accelerometer offset
 */


public class AccOffsetUnit implements Serializable {

    public byte type;

    public int dataLength;
    public long timestamp;
    public int sequence;
    public int[] offsets;
    public Map<String, Object> params = new HashMap<>();

    public transient FrameDataParser parser = new FrameDataParser();


    public void parse(int packetLength, byte[] bytes) {
        dataLength = packetLength;
        int dataOffset = 0;
        type = bytes[dataOffset];
        dataOffset += 1;
        long seconds = (long) parser.parseValue(DataKeys.SECONDS, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 4));
        timestamp = seconds;
        dataOffset += 4;
        sequence = ByteUtils.byte2UnsignedInt(FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 1));
        dataOffset += 1;

        // The offset count is the record length minus the six header bytes; e.g. packetLength 250
        // gives 244 offsets.
        byte[] accOffsetBytes = FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, packetLength - 1 - 4 - 1);
        offsets = PayloadDecoder.toUnsignedInts(accOffsetBytes);
        params.put(DataType.DataKey.accOffset, offsets);
    }
}
