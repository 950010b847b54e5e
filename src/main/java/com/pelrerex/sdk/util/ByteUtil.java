/*
 * Turns value arrays into new byte arrays, passing null input back as null.
 */
package com.pelrerex.sdk.util;

public class ByteUtil {

    /** Each value in one byte (its low 8 bits). */
    public static byte[] int2ByteArray(int[] values) {
        if (values == null) {
            return null;
        }
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits: 300 gives 44, 255 gives -1.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    public static byte[] int2ByteArray(byte[] values) {
        return values == null ? null : values.clone();
    }
}
