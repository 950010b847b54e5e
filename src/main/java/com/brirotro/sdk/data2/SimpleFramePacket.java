/*
 * Reads one ComposeUnit from a payload that begins with a 2-byte length covering only the data
 * after it, and exposes that record's map as the packet's output. Length and frame handling come
 * from FramePacket unchanged.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.protocol.AbsProtocol;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses a 0x48 type data packet into a single composed record.
 */
public class SimpleFramePacket extends FramePacket implements Serializable {

    public static final String TAG = "Data_0x48";
    /**
     * Replaced by a new ComposeUnit on every parsePayload call and null until then, so toMap must
     * follow parsePayload.
     */
    public ComposeUnit frameRecord;

    public SimpleFramePacket(Device device, AbsProtocol protocol) {
        super(device, protocol);
    }

    public AccUnit createRecord(byte type, int dataLength, byte[] data) {
        AccUnit frameRecord = new AccUnit(type);
        frameRecord.parse(dataLength, data);
        return frameRecord;
    }

    public AccOffsetUnit createRawRecord(int dataLength, byte[] data) {
        AccOffsetUnit frameRecord = new AccOffsetUnit();
        frameRecord.parse(dataLength, data);
        return frameRecord;
    }

    public EcgUnit createFrameRecord(int dataLength, byte[] data) {
        EcgUnit frameRecord = new EcgUnit(this.protocol);
        frameRecord.parse(dataLength, data);
        return frameRecord;
    }

    @Override
    public Map<String, Object> toMap(boolean bl) {
        Map<String, Object> params = new HashMap<>();
        // Copies the record's entries into a new map, so puts or removals on the returned map do
        // not reach the record; bl is not used.
        params.putAll(this.frameRecord.toMap());
        return params;
    }

    @Override
    public void parsePayload(AbsProtocol protocol) {
        if (this.payload.length < 4) {
            throw new RuntimeException("too short bytes, length = " + this.payload.length);
        }
        // 2-byte length prefix
        int len = ByteUtils.byte2UnsignedInt(this.payload[0], this.payload[1]);
        // Example: a length of 8 needs at least 10 payload bytes, and the data is payload[2..9];
        // any bytes beyond that are ignored.
        if (len + 2 > this.payload.length) {
            throw new RuntimeException("invalid data length = " + len + ", payload length = " + this.payload.length);
        }
        this.frameRecord = new ComposeUnit(protocol);
        this.frameRecord.parse(Arrays.copyOfRange(this.payload, 2, len + 2));
    }
}
