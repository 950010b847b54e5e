/*
 * Native binding that returns key bytes from the sn and token strings.
 */
package com.brirotro.sdk.core.crypt;

import com.brirotro.sdk.nativelib.NativeLoader;

public class EcgCryptor {

    static {

        NativeLoader.initLibraries();
    }

    public native static byte[] getKeyBytes(String sn, String token);
}
