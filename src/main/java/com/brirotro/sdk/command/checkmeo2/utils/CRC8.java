/*
 * Computes a CRC-8 of a byte array through CRC8Java, after the native library is loaded once when
 * the class initializes.
 */
package com.brirotro.sdk.command.checkmeo2.utils;

import com.brirotro.sdk.nativelib.NativeLoader;

public class CRC8 {
    static {
        // 加载库
        NativeLoader.loadLibrary();
    }

    public static int crc8(byte[] data) {
        return CRC8Java.crc8(data);
    }
}
