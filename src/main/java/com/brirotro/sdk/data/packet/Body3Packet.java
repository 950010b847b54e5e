package com.brirotro.sdk.data.packet;

/**
 * Indexes 3 to 15: ECG bytes.
 */
public class Body3Packet extends Packet {
    public byte[] ecg;

    /**
     * The same BODY_3 type is used for every index from 3 to 15.
     */
    public Body3Packet() {
        super(PacketType.BODY_3);
    }
}
