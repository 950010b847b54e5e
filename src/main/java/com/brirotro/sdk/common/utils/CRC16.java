package com.brirotro.sdk.common.utils;

/**
 * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF, no reflection, no final xor), the CRC the
 * patch firmware puts at the end of a data set.
 */
public class CRC16 {

    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        // A null array gives the start value 0xFFFF, the same as an empty array.
        if (data == null) {
            return crc;
        }
        for (byte b : data) {
            // Masking stops the sign from extending, so the byte is xored into the high 8 bits
            // only.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            // The shifts push bits past bit 15, so this keeps the CRC to 16 bits.
            crc &= 0xFFFF;
        }
        return crc;
    }
}
