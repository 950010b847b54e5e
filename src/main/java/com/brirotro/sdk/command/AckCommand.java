/*
 * Builds the acknowledgement frame that this command sends at high priority, and checks the
 * device's reply. getRequestData supplies the outgoing bytes, and onResponse decides between
 * completion and a parse error.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * ack命令，高优先级发送
 */
public class AckCommand extends RealCommand {

    public AckCommand(Device device, CommandRequest request, Callback result) {
        super(device, request, result);
        this.priority = RealCommand.Priority.HIGH;
    }

    @Override
    public void onResponse(byte[] data) {
        int dataLength = 7;
        // A valid reply is exactly 7 bytes, with 0x0A at index 2 and 0x33 at index 3. A null
        // reply, any other length or any other code goes to onDataParseError instead.
        if (data == null || dataLength != data.length || (data[2] & 0xFF) != 0x0A || (data[3] & 0xFF) != 0x33) {
            onDataParseError(data);
            return;
        }
        onComplete();
    }

    @Override
    public byte[] getRequestData() {
        int[] iData = new int[6];
        iData[0] = 0xFF;
        iData[1] = 0xFE;
        iData[2] = 0x31;
        iData[3] = 0x00;
        initCheckSum(iData);
        return ByteUtils.intArray2ByteArray(iData);
    }

    @Override
    public int getType() {
        return 2002;
    }
}
