package com.brirotro.sdk.data.packet;

import com.brirotro.sdk.model.Motion;

/**
 * Index 1: the heart rate's low byte, five R-wave levels and four acceleration points.
 */
public class Body1Packet extends Packet {
    /**
     * A signed byte: mask it with 0xFF before combining it into the heart rate.
     */
    public byte hrLow;
    public int[] rwl;
    public Motion[] acc;

    public Body1Packet() {
        super(PacketType.BODY_1);
    }
}
