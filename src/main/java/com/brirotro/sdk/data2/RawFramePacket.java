/*
 * Reads one ComposeUnit from a payload that begins with a 2-byte length counting its own two
 * bytes, so the data is that length minus two, taken after the prefix.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.protocol.AbsProtocol;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class RawFramePacket extends FramePacket implements Serializable {

    public ComposeUnit frameRecord;

    public RawFramePacket(Device device, AbsProtocol protocol) {
        super(device, protocol);
    }

    @Override
    public Map<String, Object> toMap(boolean bl) {
        return this.frameRecord.toMap();
    }

    @Override
    public void initBuffers(int payloadLength, int mtu, int crc_len) {
        super.initBuffers(payloadLength, mtu, crc_len);
        // The record is created with the buffers, so toMap needs initBuffers and then parsePayload
        // to have run.
        this.frameRecord = new ComposeUnit(protocol);
    }

    @Override
    public void parsePayload(AbsProtocol protocol) {
        if (this.payload.length < 2) {
            throw new RuntimeException("too short bytes, length = " + this.payload.length);
        }
        // Example: a length field of 10 gives len 8, and the data is payload[2..9]; a field below
        // 2 makes len negative and throws.
        int len = ByteUtils.byte2UnsignedInt(new byte[]{this.payload[0], this.payload[1]}) - 2;
        if (len < 0 || len + 2 > this.payload.length) {
            throw new RuntimeException("invalid data length = " + len + ", payload length = " + this.payload.length);
        }
        this.frameRecord.parse(Arrays.copyOfRange(this.payload, 2, len + 2));
    }

    @Override
    public int computeLength(int payloadLength, int mtu, int crc_len) {
        // payload + 2-byte length, no CRC bytes
        return payloadLength + 2;
    }
}
