/*
 * Reads only the first two bytes as one unsigned value; any extra bytes are ignored.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class UnsignedShortParser implements ByteParser {
    @Override
    public Integer parse(byte[] data) {
        return ByteUtils.byte2UnsignedInt(data[0], data[1]);
    }
}
