package com.brirotro.sdk.data.packet;

import com.brirotro.sdk.model.Motion;

/**
 * Index 2: the fifth acceleration point and the first ECG bytes.
 */
public class Body2Packet extends Packet {
    /**
     * Holds the fifth point, after Body1Packet's four.
     */
    public Motion[] acc;
    public byte[] ecg;

    public Body2Packet() {
        super(PacketType.BODY_2);
    }
}
