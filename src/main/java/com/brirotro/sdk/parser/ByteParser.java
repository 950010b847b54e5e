/*
 * Contract for decoding a raw byte array into one value.
 */
package com.brirotro.sdk.parser;

public interface ByteParser {
    Object parse(byte[] data);
}
