package com.brirotro.sdk.common.utils.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log line: when, on which thread, at which level and under which tag it was written.
 */
public class LogInfo {
    public LogLevel priority;
    public String tag;
    public String message;
    public String threadInfo;
    /**
     * Milliseconds since the epoch, as Date(long) expects.
     */
    public long timeStamp;

    /** The line as it goes to logcat. */
    public String getInfo() {
        return "[" + threadInfo + "] " + tag + ": " + message;
    }

    /** The line as it goes to the log file. */
    @Override
    public String toString() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII; the device's time zone applies.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeStamp));
        // Ends with a newline, so lines can be appended to the file one after another.
        return time + " " + priority + " " + getInfo() + "\n";
    }
}
