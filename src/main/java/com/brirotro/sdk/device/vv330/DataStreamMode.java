package com.brirotro.sdk.device.vv330;

/**
 * Where a patch's samples go. The number is what the patch stores and reports (upload data mode
 * 0..4); UNRECOGNIZED stands for any other number.
 * <ul>
 * <li>None: nothing is sent or kept.</li>
 * <li>LiveMode: samples are sent live only.</li>
 * <li>RTSMode: samples are sent live and also kept in the patch's flash.</li>
 * <li>DualMode: samples are sent live, and samples kept earlier are uploaded from flash.</li>
 * <li>FullDualMode: samples are sent live and kept in flash, and flash is uploaded too.</li>
 * </ul>
 */
public enum DataStreamMode {
    /**
     * Declaration order is not number order; forNumber matches by number.
     */
    None(0),
    RTSMode(1),
    DualMode(2),
    LiveMode(3),
    FullDualMode(4),
    UNRECOGNIZED(-1);

    private final int number;

    DataStreamMode(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Never returns null; -1 and any other unknown number give UNRECOGNIZED.
     */
    public static DataStreamMode forNumber(int number) {
        for (DataStreamMode mode : values()) {
            if (mode != UNRECOGNIZED && mode.number == number) {
                return mode;
            }
        }
        return UNRECOGNIZED;
    }
}
