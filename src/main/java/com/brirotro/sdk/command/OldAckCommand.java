/*
 * Acknowledgement command for the older protocol, which can finish either when its write completes
 * or when a reply arrives. The request frame has five slots, with header 0xFF 0xFE and opcode
 * 0x06.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class OldAckCommand extends RealCommand {

    public OldAckCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
    }

    @Override
    public void onCharacterWriteComplete(byte[] value) {
        //旧版ack写入完成即视为成功
        if (ReadHelper.isOldAck(device)) {
            onComplete();
        }
    }

    @Override
    public void onResponse(byte[] data) {
        // A null reply counts as success here. A non-null reply must pass the check below: 7
        // bytes, with 0x0A at index 2 and 0x15 at index 3.
        if (data == null) {
            onComplete();
            return;
        }
        int dataLength = 7;
        if (dataLength != data.length || (data[2] & 0xFF) != 0x0A || (data[3] & 0xFF) != 0x15) {
            onDataParseError(data);
            return;
        }
        onComplete();
    }

    @Override
    public byte[] getRequestData() {
        int[] iData = new int[5];
        iData[0] = 0xFF;
        iData[1] = 0xFE;
        iData[2] = 0x06;
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public int getType() {
        return 1007;
    }
}
