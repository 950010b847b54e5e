/*
 * Native compression and decompression for acceleration int arrays. Libraries load on class init.
 */
package com.brirotro.sdk.core.compress;

import com.brirotro.sdk.nativelib.NativeLoader;

public class AccCompression {
    static {
        NativeLoader.initLibraries();
    }

    public static native int[] compression_ACC_data(int[] data);

    public static native int[] decompression_ACC_data(int[] encoded);
}
