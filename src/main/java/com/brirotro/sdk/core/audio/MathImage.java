package com.brirotro.sdk.core.audio;

/**
 * No static loader here. The native libraries must already be loaded before calling.
 */
public class MathImage {
    /**
     * 图像缩放
     *
     * @param image 图像数据
     * @return 缩放后的图像
     */
    public static native double[][] DoubleResize(double[][] image, int src_len, int src_width, int des_len, int des_width);
}
