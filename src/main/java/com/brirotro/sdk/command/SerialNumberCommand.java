/*
 * Requests the device serial number with a five-slot frame using opcode 0x0B, and decodes the
 * 19-byte reply tagged 0x0C at index 2. The serial number comes from the 14 bytes at indexes 3
 * through 16 and is returned under "sn".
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
 * 获取设备sn码命令
 */
public class SerialNumberCommand extends RealCommand {

    public SerialNumberCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public void onResponse(byte[] data) {

        int dataLength = 19;
        if (data == null || dataLength != data.length || (data[2] & 0xFF) != 0x0C) {
            onDataParseError(data);
            return;
        }

        int start = 3;
        int end = 3 + 14;
        StringBuilder stringBuilder = new StringBuilder();
        // Zero bytes are dropped wherever they appear, so padding vanishes. Each other byte
        // becomes one char by a direct cast, so 0x41 becomes 'A'. Bytes 17 and 18 are never read.
        for (int i = start; i < end; i++) {
            if (data[i] != 0x00) {
                stringBuilder.append((char) data[i]);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sn", stringBuilder.toString());
        onComplete(map);
    }

    @Override
    public byte[] getRequestData() {
        int[] iData = new int[5];
        iData[0] = 0xFF;
        iData[1] = 0xFE;
        iData[2] = 0x0B;
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public int getType() {
        return 1015;
    }
}
