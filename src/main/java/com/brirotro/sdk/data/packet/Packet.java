package com.brirotro.sdk.data.packet;

/**
 * One 20-byte status frame: its head (frame type) and index bytes, the frame, and the payload
 * bytes the record's CRC covers.
 */
public class Packet {
    /**
     * Fixed by each subclass constructor, unlike the fields filled while parsing.
     */
    public final PacketType type;
    public byte[] frame;
    public byte[] payload;
    public byte head;
    public byte index;

    public Packet(PacketType type) {
        this.type = type;
    }
}
