/*
 * Reads the device's data stream mode with opcode 0x49. doWriteCharacter runs the gate first and
 * refuses the command with error 4024 on devices that use the old ack, on firmware not supported
 * for the model, or on firmware at or below 2.2.3. Otherwise it calls the parent's
 * doWriteCharacter. onResponse accepts only a 6-byte reply starting FF FE 49 and maps byte 3 to a
 * DataStreamMode.
 */
package com.brirotro.sdk.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.firmware.FirmwareCompatibility;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GetDataStreamModeCommand extends RealCommand {

    public GetDataStreamModeCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter(UUID service, UUID character) {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        // The firmware bound is inclusive: 2.2.3 itself is rejected, and only later versions pass.
        if (ReadHelper.isOldAck(device)
            || !FirmwareCompatibility.isSupported(DeviceInfoUtils.getFwVersion(device), device.getModel()) ||
            VersionUtils.compareVersion(fwVersion, "2.2.3") <= 0) {
            onError(4024,
                "unsupported command, fwVersion = " + fwVersion);
        } else {
            super.doWriteCharacter(service, character);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        if (data != null &&
            data.length == 6 &&
            (data[0] & 0xFF) == 0xff &&
            (data[1] & 0xFF) == 0xfe &&
            (data[2] & 0xFF) == 0x49) {
            Map<String, Object> result = new HashMap<>();
            // Masking with 0xff turns the signed byte into 0..255, so a raw byte -1 is looked up
            // as 255.
            result.put("mode", DataStreamMode.forNumber(data[3] & 0xff));
            onComplete(result);
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] array = new int[5];
        array[0] = 0xFF;
        array[1] = 0xFE;
        array[2] = 0x49;
        initCheckSum(array);
        return ByteUtils.intArray2ByteArray(array);
    }

    @Override
    public int getType() {
        return 2022;
    }

}
