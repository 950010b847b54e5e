package com.brirotro.sdk.core.compress;

import com.brirotro.sdk.nativelib.NativeLoader;

/**
 * compression_data needs a start value as its baseline. decompression_data takes only the encoded
 * array.
 */
public class EcgCompression {
    static {
        NativeLoader.initLibraries();
    }

    /**
     * compression
     *
     * @param data_hex:待压缩数据
     * @param start_value:压缩数据基准值
     * @return int[]:压缩后数据
     */
    public static native int[] compression_data(int[] data_hex, int start_value);

    /**
     * decompression
     *
     * @param data_encode:压缩数据
     * @return int[]:解压数据
     */
    public static native int[] decompression_data(int[] data_encode);
}
