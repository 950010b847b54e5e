/*
 * String keys for ABPM command parameter maps.
 */
package com.brirotro.sdk.command.abpm;

public class ParametersKey {

    public static final String KEY_dataType = "dataType";
    public static final String KEY_flagTransient = "flagTransient";
    /**
     * Both control keys have the value "open", so in one map they name the same entry.
     */
    public static final String KEY_control_open_rts = "open";
    public static final String KEY_control_open_flash = "open";
    public static final String KEY_LogEvent = "LogEvent";
    /**
     * Derived keys add a suffix, giving "LogEvent_error" and "LogEvent_complete".
     */
    public static final String KEY_LogEventError = KEY_LogEvent + "_error";
    public static final String KEY_LogEventComplete = KEY_LogEvent + "_complete";
}
