/*
 * Reads the device time zone with opcode 0x65. It needs firmware 3.0.0.0017 or later and is
 * refused with error 4024 otherwise, on old-ack devices, or on firmware unsupported for the model.
 * The reply layout depends on firmware: isValidLength expects 9 bytes from 3.0.0.0021 on and 6
 * bytes before. onResponse reads a four-byte value under key timeZoneOffset on the newer firmware,
 * or one byte under timeZone on the older.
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

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

public class GetTimeZoneCommand extends RealCommand {

    public GetTimeZoneCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter(UUID service, UUID character) {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        if (ReadHelper.isOldAck(device)
            || !FirmwareCompatibility.isSupported(DeviceInfoUtils.getFwVersion(device), device.getModel()) ||
            VersionUtils.compareVersion(fwVersion, "3.0.0.0017") < 0) {
            onError(4024,
                "unsupported command for firmware version < 3.0.0.0017, current version is " + fwVersion);
        } else {
            super.doWriteCharacter(service, character);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        if (data != null && isValidLength(data) &&
            (data[0] & 0xFF) == 0xff &&
            (data[1] & 0xFF) == 0xfe &&
            (data[2] & 0xFF) == 0x65) {
            String fwVersion = DeviceInfoUtils.getFwVersion(device);
            // Casting the byte keeps its sign, so the older one-byte value ranges -128..127. On
            // newer firmware it is overwritten just below.
            int timeZoneResult = (int) data[3];
            if (VersionUtils.compareVersion(fwVersion, "3.0.0.0021") >= 0) {
                byte[] timeZoneBytes = {data[3], data[4], data[5], data[6]};
                // The four bytes 3..6 are decoded by Nordic's Data.getIntValue with the format
                // constant shown, starting at offset 0 of the copy.
                timeZoneResult = new Data(timeZoneBytes).getIntValue(292, 0);
            }

            Map<String, Object> result = new HashMap<>();
            if (VersionUtils.compareVersion(fwVersion, "3.0.0.0021") >= 0) {
                result.put("timeZoneOffset", timeZoneResult);
            } else {
                result.put("timeZone", timeZoneResult);
            }
            onComplete(result);
        } else {
            onDataParseError(data);
        }
    }

    public final boolean isValidLength(byte[] data) {
        // The firmware version is read again on every call, so the expected length follows
        // whatever version the device reports when the reply arrives.
        int result = VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "3.0.0.0021");
        if (result >= 0) {
            return data.length == 9;
        } else {
            return data.length == 6;
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] array = new int[5];
        array[0] = 0xFF;
        array[1] = 0xFE;
        array[2] = 0x65;
        initCheckSum(array);
        return ByteUtils.intArray2ByteArray(array);
    }

    @Override
    public int getType() {
        return 2034;
    }

}
