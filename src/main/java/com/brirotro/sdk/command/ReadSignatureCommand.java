/*
 * Reads a fixed-size signature: it sends a bare 0x2A request, checks the reply size against
 * SIGNATURE_LENGTH, and completes with the signature as text under "signature".
 */
package com.brirotro.sdk.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.BaseCommand;
import com.brirotro.sdk.model.Device;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the patch's 16-byte signature: FF FE 2A; the reply FF FE 2A carries it in bytes 3-18,
 * given back as a hex string.
 */
public class ReadSignatureCommand extends BaseCommand {

    /**
     * Drives both the reply size check and the copied byte range, so changing it moves both
     * together.
     */
    public static final int SIGNATURE_LENGTH = 16;

    public ReadSignatureCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(0x2A);
    }

    @Override
    public void onResponse(byte[] data) {
        // The length argument is the 16 signature bytes plus 5, which is 21.
        if (!isReply(data, 0x2A, 5 + SIGNATURE_LENGTH)) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Copies indexes 3 up to but not including 19, which are the 16 bytes after the three-byte
        // header.
        map.put("signature", ByteUtils.byteArrayToHexString(Arrays.copyOfRange(data, 3, 3 + SIGNATURE_LENGTH)));
        onComplete(map);
    }

    @Override
    public int getType() {
        return CommandAllType.readSignature;
    }
}
