package com.brirotro.sdk.data.packet;

/**
 * Index 0: the time (seconds and milliseconds), lead-on and activity, five RR intervals and the
 * heart rate's high byte.
 */
public class HeaderPacket extends Packet {
    /**
     * Whole seconds; the milliseconds part is in millis.
     */
    public long time;
    public int millis;
    public boolean leadOn;
    public boolean activity;
    public int[] rri;
    public byte hrHigh;

    public HeaderPacket() {
        super(PacketType.HEADER);
    }
}
