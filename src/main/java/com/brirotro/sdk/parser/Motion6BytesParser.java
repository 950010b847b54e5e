/*
 * Decodes accelerometer samples of six bytes each: three axes, with the low byte of each axis
 * first in the array. Both static helpers turn values above the positive range into negatives with
 * the formula -(max - x + 1), where max is parsed from a fixed hex string.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

public class Motion6BytesParser implements ByteParser {
    private static final int MAX_MOTION = 0x1FFF;    //正负最大幅值8191

    @Override
    public Motion[] parse(byte[] accBytes) {
        Motion[] results;
        // Bytes after the last full six-byte group are ignored.
        int size = accBytes.length / 6;
        results = new Motion[size];
        for (int i = 0; i < size; i++) {
            int index = i * 6;
            int x = decodePair(accBytes[index + 1], accBytes[index]);
            int y = decodePair(accBytes[index + 3], accBytes[index + 2]);
            int z = decodePair(accBytes[index + 5], accBytes[index + 4]);
            results[i] = new Motion(x, y, z);
        }

        return results;
    }


    public static int decodePair(byte hiPi, byte loPi) {
        int x = ByteUtils.byte2UnsignedInt(hiPi, loPi);
        if (ByteUtils.toUnsignedInt(hiPi) >= 32) { // 16 * 2 = 32
            int max = ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF"));
            x = (max - x + 1) * -1;
        }
        return x;
    }

    public static int decodeSigned(int u) {
        // The threshold is MAX_MOTION + 1, so 8191 stays positive and any larger value becomes
        // negative.
        if (u >= MAX_MOTION + 1) {
            int max = ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF"));
            u = (max - u + 1) * -1;
        }

        return u;
    }
}
