/*
 * Native AES-128 bindings set up through aes128_init from two strings. Libraries load in the
 * static block.
 */
package com.brirotro.sdk.core.aes;

import com.brirotro.sdk.nativelib.NativeLoader;

public class AES128 {
    static {
        NativeLoader.initLibraries();
    }

    public static native void aes128_init(String sn, String hw);

    public static native byte[] aes128_Encrypt(byte[] inData);

    public static native byte[] aes128_Decrypt(byte[] inData);
}
