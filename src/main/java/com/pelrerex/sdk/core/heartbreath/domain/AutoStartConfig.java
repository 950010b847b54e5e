package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * Automatic collection: whether it is on, its start time and its repeat setting.
 */
public class AutoStartConfig {

    private boolean enable;
    private byte hour;
    private byte minute;
    private byte repeat;

    /**
     * Nothing checks that hour is 0–23 or minute is 0–59. The repeat byte is stored without
     * interpretation.
     */
    public AutoStartConfig(boolean enable, byte hour, byte minute, byte repeat) {
        this.enable = enable;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
    }

    public boolean isEnable() {
        return enable;
    }

    public byte getHour() {
        return hour;
    }

    public byte getMinute() {
        return minute;
    }

    public byte getRepeat() {
        return repeat;
    }
}
