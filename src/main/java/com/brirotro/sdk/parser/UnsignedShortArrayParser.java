/*
 * Reads big-endian unsigned 16-bit values, e.g. bytes 0x01 0x02 give 258; a trailing odd byte is
 * dropped.
 */
package com.brirotro.sdk.parser;

public class UnsignedShortArrayParser implements ByteParser {
    @Override
    public int[] parse(byte[] data) {
        int[] results;
        int size = data.length / 2;
        results = new int[size];
        for (int i = 0; i < size; i++) {
            int index = i * 2;
            results[i] = ((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF);
        }

        return results;
    }
}
