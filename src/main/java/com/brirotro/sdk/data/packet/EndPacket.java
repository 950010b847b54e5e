package com.brirotro.sdk.data.packet;

/**
 * Index 16: the last ECG bytes and the record's CRC.
 */
public class EndPacket extends Packet {
    /**
     * Checked against the payload bytes of the record's frames.
     */
    public byte[] ecg;
    public int crc;

    public EndPacket() {
        super(PacketType.END);
    }
}
