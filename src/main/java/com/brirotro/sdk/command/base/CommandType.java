/*
 * Common command codes, each built as base_common (1000) plus an offset, together with a
 * reflective lookup from a code back to its constant name. Offsets 8 and 22 are unused, and
 * several pairs are declared out of numeric order, so the trailing comments give the actual
 * values. CommandAllType extends this class and adds its own codes.
 */
package com.brirotro.sdk.command.base;

import java.lang.reflect.Field;

public class CommandType {

    private static final int base_common = 1000;

    public static final int unknow = base_common + 0;
    public static final int checkFlashDataStatus = base_common + 1;
    public static final int uploadFlash = base_common + 2;
    public static final int cancelUploadFlash = base_common + 3;
    public static final int eraseFlash = base_common + 4;
    public static final int selfTest = base_common + 5;
    public static final int setPatchClock = base_common + 6;
    public static final int startOTA = base_common + 7;
    public static final int startSampling = base_common + 9;
    public static final int stopSampling = base_common + 10;
    public static final int shutdown = base_common + 11;
    public static final int setUserInfoToFlash = base_common + 12;
    public static final int eraseUserInfoFromFlash = base_common + 13;
    public static final int readUserInfoFromFlash = base_common + 14;
    public static final int readSnFromPatch = base_common + 15;
    public static final int readPatchVersion = base_common + 16;
    public static final int checkPatchStatus = base_common + 17;
    public static final int readDeviceInfo = base_common + 18;
    public static final int readPatchClock = base_common + 19;
    public static final int readMacAddress = base_common + 20;
    public static final int readUserChannelNumber = base_common + 21;
    public static final int flashStreamData_Control = base_common + 24; // 1024
    public static final int realTimeStreamData_Control = base_common + 25; // 1025
    public static final int readStepCount = base_common + 27; // 1027
    public static final int clearStepCount = base_common + 26; // 1026
    public static final int accSamplingSwitch = base_common + 29; // 1029
    public static final int leadOffAccSampling = base_common + 28; // 1028

    public static final int readAccChipTempCalibration = base_common + 23; // 1023


    /**
     * Compares value against every public int constant visible from CommandType and returns the
     * first matching field name. Codes that CommandAllType adds are not seen here, so
     * getTypeName(2001) returns null from this method but "sendDataAck" from
     * CommandAllType.getTypeName. Any reflection exception is printed, and the method then returns
     * null.
     */
    public static String getTypeName(int value) {
        try {
            Field[] fields = CommandType.class.getFields();
            for (Field field : fields) {
                if (field.getType() != int.class) continue;
                int cmd = field.getInt(CommandType.class);
                if (value == cmd) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
