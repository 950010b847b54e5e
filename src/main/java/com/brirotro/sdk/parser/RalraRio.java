/*
 * Decodes ECG samples from big-endian signed 16-bit pairs and clamps each one to plus or minus
 * 8678. It also offers a decompress path through EcgCompression for compressed byte streams.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.compress.EcgCompression;

public class RalraRio implements ByteParser {

    public static final int MAX_ECG = 8678;
    public static final int MIN_ECG = -8678;

    @Override
    public int[] parse(byte[] ecgBytes) {
        int[] results;
        // An odd trailing byte is ignored.
        int size = ecgBytes.length / 2;
        results = new int[size];
        for (int i = 0; i < size; i++) {
            int index = i * 2;
            results[i] = ((ecgBytes[index] & 0xFF) << 8) | (ecgBytes[index + 1] & 0xFF);
            // Two's-complement correction: e.g. 0xFFFE reads as 65534, and minus 65536 gives -2.
            if (results[i] > 32767 ) {  //0x7FFF
                results[i] -= 65536;    //0xFFFF+1
            }
            // Clamping maps e.g. 9000 to 8678 and -9000 to -8678.
            results[i] = clamp(results[i]);
        }

        return results;
    }

    // Combines two big-endian bytes into a signed 16-bit sample and clamps it
    public static int toEcg(byte left, byte right) {
        int value = (left & 0xFF) << 8 | right & 0xFF;
        return clamp(value > 32767 ? value - 65536 : value);
    }

    public static int clamp(int ecg) {
        if (ecg < MIN_ECG) {
            ecg = MIN_ECG;
        } else if (ecg > MAX_ECG) {
            ecg = MAX_ECG;
        }

        return ecg;
    }

    public static int[] decompress(byte[] ecgBytes) {
        // Each byte is widened with getUnsignedByte before the whole array is decompressed.
        int[] values = new int[ecgBytes.length];
        for (int i = 0; i < ecgBytes.length; i++) {
            values[i] = ByteUtils.getUnsignedByte(ecgBytes[i]);
        }
        return EcgCompression.decompression_data(values);
    }

}
