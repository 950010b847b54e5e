/*
 * Reads one EcgUnit from a payload that starts with a 2-byte data length, and returns that
 * record's params as the packet's map.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.protocol.AbsProtocol;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class TypedFramePacket extends FramePacket implements Serializable {

    public EcgUnit frameRecord;

    public TypedFramePacket(Device device, AbsProtocol protocol) {
        super(device, protocol);
    }

    @Override
    public Map<String, Object> toMap(boolean bl) {
        // Returns the record's own params map, not a copy, and does not use bl.
        return this.frameRecord.getParams();
    }

    @Override
    public void initBuffers(int payloadLength, int mtu, int crc_len) {
        super.initBuffers(payloadLength, mtu, crc_len);
        // Each initBuffers call creates a fresh record for parsePayload to fill.
        this.frameRecord = new EcgUnit(protocol);
    }

    @Override
    public void parsePayload(AbsProtocol protocol) {
        if (this.payload.length < 2) {
            throw new RuntimeException("too short bytes, length = " + this.payload.length);
        }
        // The length excludes its own two bytes. Example: 12 needs a payload of at least 14 and
        // passes payload[2..13] with length 12 to EcgUnit.parse.
        int dataLength = ByteUtils.byte2UnsignedInt(new byte[]{this.payload[0], this.payload[1]});
        if (dataLength + 2 > this.payload.length) {
            throw new RuntimeException("invalid data length = " + dataLength + ", payload length = " + this.payload.length);
        }
        this.frameRecord.parse(dataLength, Arrays.copyOfRange(this.payload, 2, dataLength + 2));
    }
}
