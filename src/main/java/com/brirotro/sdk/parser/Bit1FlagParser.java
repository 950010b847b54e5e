/*
 * Reports whether bit 1, mask 0x02, of byte zero is set.
 */
package com.brirotro.sdk.parser;

public class Bit1FlagParser implements ByteParser{
    @Override
    public Boolean parse(byte[] data) {
        return (data[0] & 0x02) == 0x02;
    }
}
