/*
 * Reads the user info string back from the device. The request is a five-slot frame with opcode
 * 0x08, and the reply must be 20 bytes with 0x0B at index 2. The decoded text is returned under
 * "userInfo".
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
 * 获取设备info命令
 */
public class UserInfoCommand extends RealCommand {

    public UserInfoCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public void onResponse(byte[] data) {
        int dataLength = 20;
        if (data == null || dataLength != data.length || (data[2] & 0xFF) != 0x0B) {
            onDataParseError(data);
            return;
        }

        int start = 3;
        int end = 3 + 15;
        byte[] valueByte = new byte[end - start];
        // Bytes 3 through 17 are decoded with the platform default charset. trim strips leading
        // and trailing spaces and control characters, including zero padding, so "abc" followed by
        // twelve zero bytes gives "abc".
        System.arraycopy(data, start, valueByte, 0, end - start);
        String userInfo = new String(valueByte).trim();
        Map<String, Object> map = new HashMap<>();
        map.put("userInfo", userInfo);
        onComplete(map);
    }

    @Override
    public byte[] getRequestData() {
        int[] iData = new int[5];
        iData[0] = 0xFF;
        iData[1] = 0xFE;
        iData[2] = 0x08;
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public int getType() {
        return 1014;
    }
}
