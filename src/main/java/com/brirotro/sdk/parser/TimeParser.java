/*
 * Passes the whole array to TimeUtils.bytes2Time to get a long time value.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.utils.TimeUtils;

public class TimeParser implements ByteParser {
    @Override
    public Long parse(byte[] data) {
        return TimeUtils.bytes2Time(data);
    }
}
