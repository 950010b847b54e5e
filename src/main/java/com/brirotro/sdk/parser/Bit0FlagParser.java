/*
 * Reports whether the lowest bit of the first byte is set.
 */
package com.brirotro.sdk.parser;

public class Bit0FlagParser implements ByteParser{
    @Override
    public Boolean parse(byte[] data) {
        return (data[0] & 0x01) == 0x01;
    }
}
