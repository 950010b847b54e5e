package com.brirotro.sdk.command2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the interval between blood-pressure samples in seconds: FF FE 2C; the reply FF FE 2C
 * carries it in bytes 3-4, high byte first.
 */
public class ReadBPSamplingIntervalCommand extends BaseCommand {

    public ReadBPSamplingIntervalCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(0x2C);
    }

    @Override
    public void onResponse(byte[] data) {
        // The length 7 covers the three header bytes and the interval at bytes 3-4.
        if (!isReply(data, 0x2C, 7)) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The result is stored under the write command's key, so a read result can go straight
        // back to WriteBPSamplingIntervalCommand. For example, 00 3C is 60 seconds.
        map.put(WriteBPSamplingIntervalCommand.INTERVAL_KEY, ByteUtils.byte2UnsignedInt(data[3], data[4]));
        onComplete(map);
    }

    @Override
    public int getType() {
        return CommandAllType.readBPSamplingInterval;
    }
}
