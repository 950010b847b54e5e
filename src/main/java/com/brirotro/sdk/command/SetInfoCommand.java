/*
 * Writes a user info string to the device. isParameterOK accepts the request only when the value
 * under "info" is a String. getRequestData reads that value and places its bytes after header 0xFF
 * 0xFE and opcode 0x07. A 7-byte reply with 0x0A at index 2 and 0x0B at index 3 confirms the
 * write.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * 设置设备Info命令
 */
public class SetInfoCommand extends RealCommand {

    //最大15个字节
    public static final int MAX_INFO_LENGTH = 15;
    public static final String INFO_KEY = "info";
    /**
     * Reassigned from the parameters each time getRequestData builds a frame.
     */
    public String info;

    public SetInfoCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public byte[] getRequestData() {
        info = (String) params.get(INFO_KEY);
        // The frame has 20 slots: three header bytes, up to 15 info bytes at indexes 3 to 17, and
        // two trailing slots.
        int[] iData = new int[5 + MAX_INFO_LENGTH];
        int index = 0;
        iData[index++] = 0xFF;
        iData[index++] = 0xFE;
        iData[index++] = 0x07;
        //写入info字节
        for (int i = 0; i < info.getBytes().length; i++) {
            if (i < MAX_INFO_LENGTH) {
                iData[i + index] = ByteUtils.toUnsignedInt(info.getBytes()[i]);
            }
        }
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(String.class, params.get(INFO_KEY), INFO_KEY);
    }

    @Override
    public void onResponse(byte[] data) {
        int dataLength = 7;
        if (data == null || dataLength != data.length || (data[2] & 0xFF) != 0x0A || (data[3] & 0xFF) != 0x0B) {
            onDataParseError(data);
            return;
        }
        onComplete();
    }

    @Override
    public int getType() {
        return 1012;
    }
}
