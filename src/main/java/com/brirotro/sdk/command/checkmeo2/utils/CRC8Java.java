package com.brirotro.sdk.command.checkmeo2.utils;

/**
 * CRC-8 of the Checkme O2 frames: polynomial x^8 + x^2 + x + 1 (0x07), initial value 0, no
 * reflection.
 */
public class CRC8Java {

    public static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // The 0xFF masks keep crc within 8 bits after each shift. Empty data returns 0.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }
}
