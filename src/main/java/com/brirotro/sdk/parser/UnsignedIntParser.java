/*
 * Uses the same conversion as UnsignedBytesParser: the full array read as unsigned.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;

public class UnsignedIntParser implements ByteParser {
    @Override
    public Integer parse(byte[] data) {
        return ByteUtils.byte2UnsignedInt(data);
    }
}
