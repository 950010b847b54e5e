package com.brirotro.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormat {

    /** Milliseconds of a local date-time written in {@code pattern}. */
    public static long parse(String time, String pattern) throws ParseException {
        // Locale.US keeps digits and month names fixed whatever the phone's language is.
        return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
    }
}
