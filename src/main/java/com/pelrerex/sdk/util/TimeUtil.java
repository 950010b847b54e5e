package com.pelrerex.sdk.util;

import java.util.TimeZone;

public class TimeUtil {
    /** The local time zone's offset from UTC now, in seconds (28800 for UTC+8). */
    public static int getTimeZoneSecond() {
        // Counts daylight saving in force now, so the value can change with the season.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }
}
