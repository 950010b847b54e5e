package com.melnovio.cherosdk.tool;

import android.content.res.Resources;

/**
 * Byte and size helpers. Multi-byte values are big-endian (high byte first).
 */
public final class CrMathUtils implements ChNoProguard {

    private CrMathUtils() {
    }

    public static byte[] int2bytes(int value) {
        // 0x01020304 gives 01 02 03 04.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int byte2int(byte[] bytes, int pos) {
        // Needs four bytes from pos. The masks keep bytes with the high bit set from
        // sign-extending.
        return ((bytes[pos] & 0xff) << 24) | ((bytes[pos + 1] & 0xff) << 16)
                | ((bytes[pos + 2] & 0xff) << 8) | (bytes[pos + 3] & 0xff);
    }

    public static short byte2short(byte[] bytes) {
        return byte2short(bytes, 0);
    }

    public static short byte2short(byte[] bytes, int pos) {
        // Two bytes from pos. The cast makes FF FE give -2.
        return (short) (((bytes[pos] & 0xff) << 8) | (bytes[pos + 1] & 0xff));
    }

    public static byte[] short2Byte(int value) {
        // Only the low 16 bits are kept: 0x12345 gives 23 45.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * The two's complement value of a 16-bit number given as high and low byte.
     */
    public static int getComplementValue(byte high, byte low) {
        // FF 9C gives -100.
        return (short) (((high & 0xff) << 8) | (low & 0xff));
    }

    /**
     * dp to pixels on this device's screen.
     */
    public static float getDensityDimen(float dp) {
        // Uses the system display density: 10 dp at density 2.5 is 25 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
