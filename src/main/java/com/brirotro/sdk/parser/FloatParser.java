/*
 * Reads the first two bytes as an unsigned integer and returns it as a float.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class FloatParser implements ByteParser{
    @Override
    public Float parse(byte[] data) {
        return ByteUtils.byte2UnsignedInt(data[0], data[1]) * 1.0f;
    }
}
