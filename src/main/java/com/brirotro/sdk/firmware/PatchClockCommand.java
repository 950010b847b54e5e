/*
 * Reads the device clock. The request is a nine-slot frame with opcode 0x32 carrying clockValue,
 * encoded by TimeUtils.time2Bytes into indexes 3 to 6. The reply must be 11 bytes with 0x32 at
 * index 2, and is turned into one millisecond value.
 */
package com.brirotro.sdk.firmware;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class PatchClockCommand extends RealCommand {

    public long clockValue;

    public PatchClockCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public void onResponse(byte[] data) {
        int dataLength = 11;
        if (data == null || dataLength != data.length || (data[2] & 0xFF) != 0x32) {
            onDataParseError(data);
            return;
        }
        long time = ByteUtils.byte2UnsignedInt(data[3], data[4], data[5], data[6]);
        // A seconds field equal to 1 is treated as a failed read and reported as error 4028.
        if (time == 1) {
            onError(4028, "read patch clock failed!");
            return;
        }
        long msec = ByteUtils.byte2UnsignedInt(data[7], data[8]);
        Map<String, Object> map = new HashMap<>();
        // The seconds from bytes 3 to 6 are scaled to milliseconds, and bytes 7 and 8 are added,
        // so 100 and 250 give 100250.
        map.put("time", time * 1000 + msec);
        onComplete(map);
    }

    @Override
    public byte[] getRequestData() {
        // The value is reset to 1 on every call, so whatever was assigned to clockValue before
        // this point is never sent.
        clockValue=1;
        int[] iData = new int[9];
        iData[0] = 0xFF;
        iData[1] = 0xFE;
        iData[2] = 0x32;
        byte[] byteTime = TimeUtils.time2Bytes((int) clockValue);
        iData[3] = ByteUtils.toUnsignedInt(byteTime[0]);
        iData[4] = ByteUtils.toUnsignedInt(byteTime[1]);
        iData[5] = ByteUtils.toUnsignedInt(byteTime[2]);
        iData[6] = ByteUtils.toUnsignedInt(byteTime[3]);
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public int getType() {
        return 1019;
    }
}
