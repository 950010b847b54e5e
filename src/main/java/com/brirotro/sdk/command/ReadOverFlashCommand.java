/*
 * Queries the overflowed-block count. getRequestData sends the bare 0x28 frame. onResponse accepts
 * only a reply that isReply checks against command 0x28, with 7 as its length argument, and then
 * completes with a one-entry map under "overFlash". Any other reply goes to onDataParseError, and
 * the method stops there.
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks how many flash blocks overflowed: FF FE 28; the reply FF FE 28 carries the count in
 * bytes 3-4, high byte first.
 */
public class ReadOverFlashCommand extends BaseCommand {

    public ReadOverFlashCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(0x28);
    }

    @Override
    public void onResponse(byte[] data) {
        if (!isReply(data, 0x28, 7)) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Bytes 3 and 4 form an unsigned 16-bit value, so 0x01 0x2C gives 300 and 0xFF 0xFF gives
        // 65535, never a negative number.
        map.put("overFlash", ByteUtils.byte2UnsignedInt(data[3], data[4]));
        onComplete(map);
    }

    @Override
    public int getType() {
        return CommandAllType.readOverFlash;
    }
}
