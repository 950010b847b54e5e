/*
 * Adds internal codes from 2001, engineer codes from 3001 and byte-sized protocol codes to the
 * common codes inherited from CommandType, and turns a request's type code into a concrete
 * RealCommand. createCommand reads the type from the CommandRequest and switches on it. Only some
 * codes have a command class here, and any other code yields null, so callers must check the
 * result. getTypeName maps a numeric code back to the name of the public constant that holds it.
 */
package com.brirotro.sdk.command.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.vv330_1.ABPM_DataType_Control;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.command.CloseBaselineAlgorithmCommand;
import com.brirotro.sdk.command.CloseFlashSaveCommand;
import com.brirotro.sdk.command.CloseRTSSendCommand;
import com.brirotro.sdk.command.EraseOverFlashCommand;
import com.brirotro.sdk.command.OpenBaselineAlgorithmCommand;
import com.brirotro.sdk.command.OpenFlashSaveCommand;
import com.brirotro.sdk.command.OpenRTSSendCommand;
import com.brirotro.sdk.command.ReadOverFlashCommand;
import com.brirotro.sdk.command.ReadSignatureCommand;
import com.brirotro.sdk.command.CommandFactory2;
import com.brirotro.sdk.command.AckCommand;
import com.brirotro.sdk.mode.SwitchModeCommand;
import com.brirotro.sdk.command2.ReadBPSamplingIntervalCommand;
import com.brirotro.sdk.command2.WriteBPSamplingIntervalCommand;
import com.brirotro.sdk.command2.FlashStreamDataCommand;
import com.brirotro.sdk.command2.RealTimeStreamDataCommand;
import com.brirotro.sdk.command2.AccSamplingSwitchCommand;

import java.lang.reflect.Field;

public class CommandAllType extends CommandType {

    /**
     * Internal codes are base_internal plus an offset. Offsets 15, 16, 18–21 and 31 are unused,
     * and declaration order does not follow value order, so the trailing comments give the
     * resulting codes.
     */
    private static final int base_internal = 2000;

    public static final int sendDataAck = base_internal + 1;
    public static final int sendHeartBeat = base_internal + 2;
    public static final int closeBaselineAlgorithm = base_internal + 3;
    public static final int openBaselineAlgorithm = base_internal + 4;
    public static final int closeRTSSend = base_internal + 5;
    public static final int openRTSSend = base_internal + 6;
    public static final int readSignature = base_internal + 7;
    public static final int switchMode = base_internal + 8;
    public static final int openFlashSave = base_internal + 9;
    public static final int closeFlashSave = base_internal + 10;
    public static final int readOverFlash = base_internal + 11;
    public static final int eraseOverFlash = base_internal + 12;
    public static final int readBPSamplingInterval = base_internal + 13;
    public static final int writeBPSamplingInterval = base_internal + 14;

    public static final int readUploadDataMode = base_internal + 22; // 2022
    public static final int writeUploadDataMode = base_internal + 23; // 2023
    public static final int readSamplingFrequencyMultiple = base_internal + 24; // 2024
    public static final int writeSamplingFrequencyMultiple = base_internal + 25; // 2025
    /**
     * Here the read code uses offset 28 and the write code uses 27, so the read code is the higher
     * value (2028 against 2027).
     */
    public static final int readEcgMagnification = base_internal + 28; // 2028
    public static final int writeEcgMagnification = base_internal + 27; // 2027

    public static final int readHardwareModelInformation = base_internal + 30; // 2030
    /**
     * As with the ECG pair, the write code (2029) is one below the read code (2030).
     */
    public static final int writeHardwareModelInformation = base_internal + 29; // 2029
    public static final int writeUserChannelNumber = base_internal + 32; // 2032
    public static final int resumeFlashData = base_internal + 33; // 2033
    public static final int readTimeZone = base_internal + 34; // 2034
    public static final int writeTimeZone = base_internal + 35; // 2035

    public static final int readAbnormalResetInformation = base_internal + 26; // 2026

    /**
     * Offset 17 gives 2017. createCommand sends this code to ABPM_DataType_Control.
     */
    public static final int dataType_Control = base_internal + 17; // 2017

    /**
     * Engineer codes are base_engineer plus an offset, so writeRFToPath is 3000 + 1 = 3001.
     */
    private static final int base_engineer = 3000;

    public static final int writeRFToPath = base_engineer + 1; // 3001
    public static final int writeSnToPath = base_engineer + 2; // 3002
    public static final int writeHWVersion = base_engineer + 3; // 3003
    public static final int writeSecurityKey = base_engineer + 4; // 3004
    public static final int readSecurityKey = base_engineer + 5; // 3005
    public static final int switchSamplingMode = base_engineer + 6; // 3006

    /**
     * These are bytes, not ints, with values from 0x14 (20) to 0x7F (127). They sit below 1000, so
     * they cannot collide with any int code. getTypeName accepts byte fields, so 0x7F resolves to
     * getHistoryData.
     */
    public static final byte pingDevice = 0x15;
    public static final byte setParameters = 0x16;
    public static final byte getRealTimeData = 0x17;
    public static final byte getDeviceInfo = 0x14;
    public static final byte getHistoryData = 0x7F;
    public static final byte factoryReset = 0x18;
    public static final byte getRealTimeWaveform = 0x1b;

    /**
     * The engineer codes continue at offset 7 after switchSamplingMode (offset 6), running from
     * 3007 to 3014.
     */
    public static final int startAccCalibration = base_engineer + 7; // 3007
    public static final int stopAccCalibration = base_engineer + 8; // 3008
    public static final int getAccCalibrationOffset = base_engineer + 9; // 3009
    public static final int setAccCalibrationOffset = base_engineer + 10; // 3010
    public static final int readAccSamplingFrequency = base_engineer + 11; // 3011
    public static final int writeAccSamplingFrequency = base_engineer + 12; // 3012
    public static final int writeTestParameters = base_engineer + 13; // 3013
    public static final int writeAccChipTempCalibration = base_engineer + 14; // 3014

    /**
     * Builds the command named by commandRequest.getType(). Codes 2001–2014 and 2017 map to
     * internal command classes. flashStreamData_Control (1024), realTimeStreamData_Control (1025)
     * and accSamplingSwitch (1029) are inherited from CommandType. Every other code goes to
     * default and returns null, including the engineer codes and the byte codes. The same device,
     * request and callback are passed to whichever command is built.
     */
    public static RealCommand createCommand(Device device, CommandRequest commandRequest, Callback callback) {
        RealCommand command = null;
        int type = commandRequest.getType();
        switch (type) {
            // An ack is built through CommandFactory2, while a heartbeat is built directly as an
            // AckCommand.
            case sendDataAck:
                command = CommandFactory2.create(device, commandRequest, callback);
                break;
            case sendHeartBeat:
                command = new AckCommand(device, commandRequest, callback);
                break;
            case closeBaselineAlgorithm:
                command = new CloseBaselineAlgorithmCommand(device, commandRequest, callback);
                break;
            case openBaselineAlgorithm:
                command = new OpenBaselineAlgorithmCommand(device, commandRequest, callback);
                break;
            case closeRTSSend:
                command = new CloseRTSSendCommand(device, commandRequest, callback);
                break;
            case openRTSSend:
                command = new OpenRTSSendCommand(device, commandRequest, callback);
                break;
            case readSignature:
                command = new ReadSignatureCommand(device, commandRequest, callback);
                break;
            case switchMode:
                command = new SwitchModeCommand(device, commandRequest, callback);
                break;
            case openFlashSave:
                command = new OpenFlashSaveCommand(device, commandRequest, callback);
                break;
            case closeFlashSave:
                command = new CloseFlashSaveCommand(device, commandRequest, callback);
                break;
            case readOverFlash:
                command = new ReadOverFlashCommand(device, commandRequest, callback);
                break;
            case eraseOverFlash:
                command = new EraseOverFlashCommand(device, commandRequest, callback);
                break;
            case readBPSamplingInterval:
                command = new ReadBPSamplingIntervalCommand(device, commandRequest, callback);
                break;
            case writeBPSamplingInterval:
                command = new WriteBPSamplingIntervalCommand(device, commandRequest, callback);
                break;
            case dataType_Control:
                command = new ABPM_DataType_Control(device, commandRequest, callback);
                break;
            case flashStreamData_Control:
                command = new FlashStreamDataCommand(device, commandRequest, callback);
                break;
            case realTimeStreamData_Control:
                command = new RealTimeStreamDataCommand(device, commandRequest, callback);
                break;
            case accSamplingSwitch:
                command = new AccSamplingSwitchCommand(device, commandRequest, callback);
                break;
            // An unmatched code leaves command null, and that null is returned.
            default:
                break;
        }

        return command;
    }

    /**
     * getFields returns the public fields of this class and of CommandType, so the scan covers
     * inherited codes too, and the private base constants are left out. getInt ignores its
     * argument for static fields, so passing the class object works. A byte field widens to int,
     * so getTypeName(21) returns "pingDevice". The result is null if no constant matches or if
     * reflection throws. This static method hides CommandType.getTypeName.
     */
    public static String getTypeName(int value) {
        try {
            Field[] fields = CommandAllType.class.getFields();
            for (Field field : fields) {
                // Fields of any type other than int or byte are skipped, so only numeric codes are
                // compared.
                if (field.getType() != int.class && field.getType() != byte.class) continue;
                int cmd = field.getInt(CommandAllType.class);
                if (value == cmd) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            // On a reflection failure the stack trace is printed, and the method falls through to
            // return null.
            e.printStackTrace();
        }
        return null;
    }
}
