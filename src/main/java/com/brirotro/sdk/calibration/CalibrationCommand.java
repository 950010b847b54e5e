/*
 * Device command that reads a calibration value. Instead of sending, it reports error 4024 on
 * devices with the old ACK or firmware below 3.0.0. Otherwise it sends a five-byte request tagged
 * 0x61 and parses the reply into a map. A reply is accepted only if it is seven bytes long and
 * repeats 0x61 in its third byte; any other reply goes to onDataParseError.
 */
package com.brirotro.sdk.calibration;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CalibrationCommand extends RealCommand {
    public CalibrationCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void doWriteCharacter(UUID service, UUID character) {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        // 只支持新ACK，需要固件版本大于等于3.0
        if (ReadHelper.isOldAck(device) || VersionUtils.compareVersion(fwVersion, "3.0.0") < 0) {
            onError(4024, "unsupported command, fwVersion = " + fwVersion);
        } else {
            super.doWriteCharacter(service, character);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        if ( data == null || data.length != 7 || (data[2] & 0xff) != 0x61) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Bytes 3 and 4 are combined into one signed integer by ByteUtils.byte2SignedInt and
        // returned under the key calibration.
        map.put("calibration", ByteUtils.byte2SignedInt(data[3], data[4]));
        onComplete(map);
    }


    @Override
    public byte[] getRequestData() {
        int[] cmd = new int[5];
        cmd[0] = 0xff;
        cmd[1] = 0xfe;
        cmd[2] = 0x61;
        // Slots 3 and 4 start at zero and are handed to initCheckSum before the frame becomes
        // bytes.
        RealCommand.initCheckSum(cmd);
        return ByteUtils.intArray2ByteArray(cmd);
    }


    @Override
    public int getType() {
        return 1023;
    }
}
