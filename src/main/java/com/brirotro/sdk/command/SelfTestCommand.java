/*
 * Asks the device to run its self test and turns the reply into either battery information or an
 * error code. The request is a five-slot frame with opcode 0x0E. The reply must be 11 bytes with
 * 0x09 at index 2, checked in two steps that both end in a parse error.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备自检命令
 */
public class SelfTestCommand extends RealCommand {

    public SelfTestCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public byte[] getRequestData() {
        int[] iData = new int[5];
        iData[0] = 0xFF;
        iData[1] = 0xFE;
        iData[2] = 0x0E;
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || data.length != 11) {
            onDataParseError(data);
            return;
        }
        if (data[2] != 0x09) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The two status bytes are joined as hex text and then parsed back. For example, 0x00 and
        // 0x00 give "00", which is 0, the success case, while 0x00 and 0x02 give "02", which is 2,
        // the flash test failure.
        String s1 = Integer.toHexString(data[3] & 0xFF);
        String s2 = Integer.toHexString(data[4] & 0xFF);
        int errCode = Integer.parseInt(s1 + s2, 16);
        switch (errCode) {
            case 0:
                // On success, bytes 5 and 6 and the pair of bytes 7 and 8 go to the device
                // master's data parser, and its result is returned under "batteryInfo".
                map.put("batteryInfo", getEcgDeviceMaster().getDataParser().parseBatteryInfo(data[5], data[6], new byte[]{data[7], data[8]}));
                onComplete(map);
                break;
            case 1:
                onError(4102, "patch acc test error");
                break;
            case 2:
                onError(4101, "patch flash test error");
                break;
            // Codes other than 0, 1 and 2 all report 4013, without any data.
            default:
                onError(4013, "selfTest unknown failure");
                break;
        }
    }

    @Override
    public int getType() {
        return 1005;
    }
}
