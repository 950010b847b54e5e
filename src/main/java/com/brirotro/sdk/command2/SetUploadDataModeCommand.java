/*
 * Sets the upload data mode with opcode 0x48 from an Integer in params under uploadDataMode.
 * isParameterOK accepts only modes 0 to 5 and reports error 5000 otherwise. doWriteCharacter
 * refuses old-ack devices, firmware unsupported for the model, and firmware at or below 2.2.3 with
 * error 4024. The request is a 6-slot frame with the mode at index 3, and onResponse completes
 * only on the 7-byte ack FF FE 0A 48.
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

import java.util.UUID;

public class SetUploadDataModeCommand extends RealCommand {

    public static final String UPLOAD_DATA_MODE_KEY = "uploadDataMode";

    public SetUploadDataModeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter(UUID service, UUID character) {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        if (ReadHelper.isOldAck(device)
            || !FirmwareCompatibility.isSupported(DeviceInfoUtils.getFwVersion(device), device.getModel())
            || VersionUtils.compareVersion(fwVersion, "2.2.3") <= 0) {
            onError(4024,
                "unsupported command, fwVersion = " + fwVersion);
        } else {
            super.doWriteCharacter(service, character);
        }
    }

    @Override
    public byte[] getRequestData() {
        int mode = (Integer) params.get(UPLOAD_DATA_MODE_KEY);
        int[] array = new int[6];
        array[0] = 0xFF;
        array[1] = 0xFE;
        array[2] = 0x48;
        array[3] = mode;
        initCheckSum(array);
        return ByteUtils.intArray2ByteArray(array);
    }

    @Override
    public boolean isParameterOK() {
        // The type check runs before the cast below, which needs an Integer.
        if (!isTypeParameterOK(Integer.class, params.get(UPLOAD_DATA_MODE_KEY), UPLOAD_DATA_MODE_KEY)) {
            return false;
        }
        int mode = (Integer) params.get(UPLOAD_DATA_MODE_KEY);
        // Six separate comparisons, so values such as 6 or -1 fall to the error branch and produce
        // a message like uploadDataMode must be one of [0, 1, 2, 3, 4, 5], input uploadDataMode =
        // 6.
        if (mode == 0 ||
            mode == 1 ||
            mode == 2 ||
            mode == 3 ||
            mode == 4 ||
            mode == 5) {
            return true;
        } else {
            onError(5000,
                UPLOAD_DATA_MODE_KEY + " must be one of [0, 1, 2, 3, 4, 5], " +
                    "input " + UPLOAD_DATA_MODE_KEY + " = " + mode);
            return false;
        }
    }

    @Override
    public void onResponse(byte[] data) {
        // Byte 3 echoes the opcode 0x48, which ties the ack to this command rather than to another
        // set command sharing the FF FE 0A header.
        if (data != null &&
            data.length == 7 &&
            (data[0] & 0xFF) == 0xff &&
            (data[1] & 0xFF) == 0xfe &&
            (data[2] & 0xFF) == 0x0a &&
            (data[3] & 0xFF) == 0x48) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public int getType() {
        return 2023;
    }
}
