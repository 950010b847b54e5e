/*
 * Static helpers that turn record bodies into sample values. Accelerometer bytes are decompressed
 * into signed values grouped as x, y, z Motion triples. Offset bytes become unsigned ints, and ECG
 * bytes are decompressed and clamped. The unit classes call these during parse.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.core.compress.AccCompression;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.parser.RalraRio;
import com.brirotro.sdk.parser.Motion6BytesParser;

public class PayloadDecoder {

    public static Motion[] decodeAccel(byte[] acc_bytes) {
        // Bytes are widened to unsigned 0..255 before decompression.
        int[] acc_ints = new int[acc_bytes.length];
        for (int i = 0; i < acc_bytes.length; i++) {
            acc_ints[i] = ByteUtils.getUnsignedByte(acc_bytes[i]);
        }
        int[] result = AccCompression.decompression_ACC_data(acc_ints);

        int[] motion_ints = new int[result.length];
        for (int i = 0; i < result.length; i++) {
            motion_ints[i] = Motion6BytesParser.decodeSigned(result[i]);
        }

        final int axis = 3;
        // Leftover values that do not fill a triple are dropped; e.g. 10 values give 3 motions.
        Motion[] motions = new Motion[motion_ints.length / axis];
        for (int i = 0; i < motions.length; i++) {
            motions[i] = new Motion(motion_ints[i * 3 + 0],
                    motion_ints[i * 3 + 1],
                    motion_ints[i * 3 + 2]);
        }
        return motions;
    }

    public static int[] toUnsignedInts(byte[] acc_offset_bytes) {
        int[] acc_offsets = new int[acc_offset_bytes.length];
        for (int i = 0; i < acc_offset_bytes.length; i++) {
            // e.g. byte 0xFF becomes 255 rather than -1.
            acc_offsets[i] = (int) (acc_offset_bytes[i] & 0xFF);
        }
        return acc_offsets;
    }

    /**
     * Decompresses the samples and clamps each one with RalraRio.clamp.
     */
    public static int[] decodeEcg(byte[] ecg_bytes) {
        int[] ecg_ints = RalraRio.decompress(ecg_bytes);
        for (int i = 0; i < ecg_ints.length; i++) {
            ecg_ints[i] = RalraRio.clamp(ecg_ints[i]);
        }
        return ecg_ints;
    }
}
