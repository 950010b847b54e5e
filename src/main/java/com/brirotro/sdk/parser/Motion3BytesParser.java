/*
 * Splits the array into three-byte x, y, z groups and reads each byte as signed, so 0xFF gives -1;
 * bytes after the last full group are dropped.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.model.Motion;

public class Motion3BytesParser implements ByteParser {
    @Override
    public Motion[] parse(byte[] accBytes) {
        Motion[] results;
        int size = accBytes.length / 3;
        results = new Motion[size];
        for (int i = 0; i < size; i++) {
            int index = i * 3;
            int x = accBytes[index] ;
            int y = accBytes[index + 1] ;
            int z = accBytes[index + 2] ;
            results[i] = new Motion(x, y, z);
        }

        return results;
    }
}
