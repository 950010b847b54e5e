/*
 * Sends the device time zone with opcode 0x64, taking an Integer from params under timeZone.
 * isParameterOK checks its type and range. doWriteCharacter refuses old-ack devices, firmware
 * unsupported for the model, and firmware below 3.0.0.0017 with error 4024. getRequestData builds
 * a 9-slot frame carrying four bytes on firmware 3.0.0.0021 or later, or a 6-slot frame with one
 * value before that. onResponse accepts only the 7-byte ack FF FE 0A 64.
 */
package com.brirotro.sdk.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.firmware.FirmwareCompatibility;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.util.TimeZone;
import java.util.UUID;

public class SetTimeZoneCommand extends RealCommand {

    public static String TIME_ZONE_KEY = "timeZone";

    public SetTimeZoneCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter(UUID service, UUID character) {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        if (ReadHelper.isOldAck(device)
            || !FirmwareCompatibility.isSupported(DeviceInfoUtils.getFwVersion(device), device.getModel()) ||
            VersionUtils.compareVersion(fwVersion, "3.0.0.0017") < 0) {
            onError(4024,
                "unsupported command for firmware version < 3.0.0.0021, current version is " + fwVersion);
        } else {
            super.doWriteCharacter(service, character);
        }
    }

    @Override
    public byte[] getRequestData() {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        // The cast assumes an Integer under timeZone, the type isParameterOK checks for.
        int timeZone = (Integer) params.get(TIME_ZONE_KEY);

        int[] bytesArray;
        if (VersionUtils.compareVersion(fwVersion, "3.0.0.0021") >= 0) {
            bytesArray = new int[9];
            bytesArray[0] = 0xFF;
            bytesArray[1] = 0xFE;
            bytesArray[2] = 0x64;
            // Each byte from intToFourByte is widened to int with its sign, so a byte 0xF0 is
            // stored as -16 in the array.
            byte[] timeZoneOffsetData = ByteUtils.intToFourByte(timeZone);
            for (int i = 0; i < timeZoneOffsetData.length; i++) {
                bytesArray[3 + i] = timeZoneOffsetData[i];
            }
        } else {
            bytesArray = new int[6];
            bytesArray[0] = 0xFF;
            bytesArray[1] = 0xFE;
            bytesArray[2] = 0x64;
            // The whole int goes into one slot here; how it is narrowed to a byte is left to
            // intArray2ByteArray.
            bytesArray[3] = timeZone;
        }

        // The checksum step runs last, after every payload slot is set.
        initCheckSum(bytesArray);
        return ByteUtils.intArray2ByteArray(bytesArray);
    }

    @Override
    public boolean isParameterOK() {
        if (!isTypeParameterOK(Integer.class, params.get(TIME_ZONE_KEY), TIME_ZONE_KEY)) {
            return false;
        }
        int timeZone = (Integer) params.get(TIME_ZONE_KEY);
        TimeZone.getDefault().getRawOffset();
        // Both bounds are inclusive: -43200 and 50400 pass, while 50401 or -43201 fail with error
        // 5000.
        if (timeZone < -43200 || timeZone > 50400) {
            onError(5000,
                TIME_ZONE_KEY + " must be one of [-12H, 14H], " +
                    "input time zone(in milliseconds) = " + timeZone);
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(byte[] data) {
        if (data != null &&
            data.length == 7 &&
            (data[0] & 0xFF) == 0xff &&
            (data[1] & 0xFF) == 0xfe &&
            (data[2] & 0xFF) == 0x0a &&
            (data[3] & 0xFF) == 0x64) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return 2035;
    }

}
