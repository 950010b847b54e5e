package com.brirotro.sdk.data2;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.protocol.AbsProtocol;
import com.brirotro.sdk.protocol.FrameDataParser;

import java.io.Serializable;
import java.util.Map;

/**
 * Frame data packet
 */
public abstract class FramePacket implements Serializable {

    // Frame data packet length
    public int frameSize;
    // Frame payload length
    public int totalLength;
    // Device information
    public Device device;
    // Protocol
    public AbsProtocol protocol;
    // Raw data
    public byte[] rawBuffer;
    public byte[] payload;
    public int mtu;
    // Index of the last frame of the packet
    public int lastSegmentIndex;

    public FramePacket(Device device, AbsProtocol protocol) {
        this.device = device;
        this.protocol = protocol;
    }

    /**
     * Each frame starts with a 2-byte header. payload drops it and rawBuffer keeps it; frame[1] is
     * the segment index.
     */
    public void appendFrame(byte[] frame) {
        payload = FrameDataParser.concatBytes(payload, frame, 2, frame.length - 2);
        rawBuffer = FrameDataParser.concatBytes(rawBuffer, frame, 0, frame.length);
    }

    public void initBuffers(int payloadLength, int mtu, int crc_len) {
        int length = computeLength(payloadLength, mtu, crc_len);
        this.totalLength = length;
        int mMtu = mtu;
        this.mtu = mMtu;

        int packetSize;
        // Each frame carries mtu - 2 payload bytes, and the frame count rounds up. Example: length
        // 250 and mtu 20 give 18 per frame, 14 frames, last index 13, and frameSize 250 + 28 =
        // 278.
        if (length % (mMtu - 2) == 0) {
            packetSize = length / (mMtu - 2);
        } else {
            packetSize = (length / (mMtu - 2)) + 1;
        }
        this.lastSegmentIndex = packetSize - 1;
        payload = new byte[0];
        this.frameSize = length + packetSize * 2;
        this.rawBuffer = new byte[0];
    }

    public void parse(FrameDataParser frameDataParser) {
        // The CRC16 covers the raw frames minus their last two bytes. The payload's last two bytes
        // are read as the expected CRC.
        if (hasTrailingByte()) {
            // one byte left over in the last frame: copy and zero it before appending
            int length = frameSize - 2;
            // Works on a copy, so rawBuffer itself is never changed.
            byte[] data = new byte[length];
            System.arraycopy(this.rawBuffer, 0, data, 0, length);
            data[length - 2] = 0;
            frameDataParser.appendFrame(DataKeys.CRC16_BYTES, data, 0, length);
        } else {
            frameDataParser.appendFrame(DataKeys.CRC16_BYTES, this.rawBuffer, 0, frameSize - 2);
        }
        // last two bytes of the payload
        frameDataParser.appendFrame(DataKeys.CRC16_FW, this.payload, totalLength - 2, 2);
    }

    /**
     * True when the last frame holds exactly one payload byte. Example: length 19 and mtu 20 give
     * 19 % 18 = 1.
     */
    public boolean hasTrailingByte() {
        return totalLength % (mtu - 2) == 1;
    }

    public boolean isLastFrame(byte[] frame) {
        // Index of the current frame
        int segmentIndex = frame[1] & 0xFF;
        return segmentIndex == this.lastSegmentIndex;
    }

    public abstract Map<String, Object> toMap(boolean bl);

    public abstract void parsePayload(AbsProtocol protocol);

    /**
     * Compute the frame payload length
     *
     * @param payloadLength Payload length
     * @param mtu           MTU
     * @param crc_len       CRC length
     * @return Frame payload length
     */
    public int computeLength(int payloadLength, int mtu, int crc_len) {
        // payload + 2-byte length + CRC
        return payloadLength + 2 + crc_len;
    }
}
