package com.brirotro.sdk.core;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Base of the patch commands that send one opcode with a few argument bytes and read a reply
 * that echoes the opcode.
 */
public abstract class BaseCommand extends RealCommand {

    public BaseCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    /**
     * FF FE, the opcode, the arguments (one byte each) and the checksum.
     */
    public static byte[] buildFrame(int opcode, int... args) {
        // 3 header bytes, the arguments, then 2 trailing slots left at 0 for initCheckSum. For
        // example, one argument gives 6 bytes.
        int[] frame = new int[5 + args.length];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = opcode;
        System.arraycopy(args, 0, frame, 3, args.length);
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    /**
     * The acknowledgement of a write: FF FE 0A, the opcode, a status byte and the checksum.
     */
    public static boolean isAck(byte[] data, int opcode) {
        // 7 bytes = FF FE 0A, opcode, status and 2 checksum bytes. The status value is not checked
        // here.
        return isReply(data, 0x0A, 7) && (data[3] & 0xFF) == opcode;
    }

    /**
     * A reply frame of the given length that starts FF FE and carries the opcode in byte 2.
     */
    public static boolean isReply(byte[] data, int opcode, int length) {
        // Only the length and the first three bytes are checked; the checksum is not verified.
        return data != null && data.length == length
                && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE && (data[2] & 0xFF) == opcode;
    }

    /**
     * A boolean parameter as a 0/1 argument byte; a missing one counts as false.
     */
    public int flagParam(String key) {
        // A non-Boolean value also gives 0.
        return Boolean.TRUE.equals(params.get(key)) ? 1 : 0;
    }
}
