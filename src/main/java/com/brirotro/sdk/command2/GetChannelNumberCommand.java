/*
 * Builds the 0x59 query for the channel number. A 20-byte reply becomes a map holding that number
 * as a trimmed string and goes to onComplete; any other reply goes to onDataParseError.
 */
package com.brirotro.sdk.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

public class GetChannelNumberCommand extends RealCommand {

    public GetChannelNumberCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public void onResponse(byte[] data) {
        if (data != null &&
            data.length == 20 &&
            (data[2] & 0xFF) == 0x59) {
            Map<String, Object> result = new HashMap<>();
            // Bytes 3 through 17 of the reply hold the text. new String decodes them with the
            // platform default charset, and trim drops padding spaces and control characters such
            // as zero bytes.
            byte[] buffer = new byte[15];
            System.arraycopy(data, 3, buffer, 0, 15);
            result.put("channelNumber", new String(buffer).trim());
            onComplete(result);
        } else {
            onDataParseError(data);
        }
    }

    @Override
    public byte[] getRequestData() {
        int[] command = new int[5];
        command[0] = 0xFF;
        command[1] = 0xFE;
        command[2] = 0x59;
        initCheckSum(command);
        return ByteUtils.intArray2ByteArray(command);
    }

    @Override
    public int getType() {
        return 1021;
    }
}
