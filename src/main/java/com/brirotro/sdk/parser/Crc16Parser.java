/*
 * Returns the CRC16 helper's checksum over the whole byte array.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.CRC16;

public class Crc16Parser implements ByteParser {
    @Override
    public Integer parse(byte[] data) {
        return CRC16.crc16(data);
    }
}
