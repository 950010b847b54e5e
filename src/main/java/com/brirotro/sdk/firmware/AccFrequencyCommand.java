/*
 * Reads a one-byte acceleration frequency value from the device. The request is a five-slot frame
 * with opcode 0x44. The reply must be exactly 6 bytes with 0x40 at index 2; anything else,
 * including null, is reported as a parse error.
 */
package com.brirotro.sdk.firmware;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.AccBaseCommand;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取加速度频率 命令
 */
public class AccFrequencyCommand extends AccBaseCommand {

    public AccFrequencyCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public void onResponse(byte[] data) {
        int dataLength = 6;
        if (data == null || dataLength != data.length || (data[2] & 0xFF) != 0x40) {
            onDataParseError(data);
            return;
        }

        // The mask keeps the value in the range 0 to 255, so a raw 0xC8 gives 200 rather than -56.
        // It is returned boxed as an Integer.
        int accFrequency = data[3] & 0xFF;
        Map<String, Object> result = new HashMap<>();
        result.put("accFrequency", accFrequency);
        onComplete(result);
    }

    @Override
    public byte[] getRequestData() {
        int[] iData = new int[5];
        iData[0] = 0xFF;
        iData[1] = 0xFE;
        iData[2] = 0x44;
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public int getType() {
        return 3011;
    }
}
