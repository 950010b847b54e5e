/*
 * Adds string keys that name decoded fields to the SampleData key set. Every field is public
 * static and not final, so reassigning one changes the key for all later readers. Seconds and
 * Millis copy their values once, at class load, so they do not follow later changes to SECONDS or
 * MILLIS.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.model.SampleData;

public class DataKeys extends SampleData.DataKey {

    public static String SECONDS = "seconds";   //单位秒
    public static String MILLIS = "millis";
    // the same keys under the names the 0x64-0x67 handlers use
    public static String Seconds = SECONDS;
    public static String Millis = MILLIS;

    public static String CRC16_FW = "crc16_fw";
    public static String CRC16_BYTES = "crc16_bytes";

    public static String ACC_LENGTH = "acc_length";
    public static String ACC_MINOR_LENGTH = "acc_minor_length";
    public static String ACC_TIMES = "acc_times";

    public static String TEMPERATURE_AND_STEPS = "temperatureAndSteps";

    public static String FW_ERROR = "fwError";
}
