/*
 * Reads two bytes as an unsigned value and keeps only the remainder modulo 1000.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class MillisecondParser implements ByteParser{
    @Override
    public Integer parse(byte[] data) {
        return ByteUtils.byte2UnsignedInt(data[0], data[1]) % 1000;
    }
}
