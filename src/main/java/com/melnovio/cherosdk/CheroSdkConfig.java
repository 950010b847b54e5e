/*
 * Holds the SDK's fixed product ID and two ECG sample rates as constants, which ChSdkManager reads
 * through these static getters.
 */
package com.melnovio.cherosdk;

public class CheroSdkConfig {
    // 产品ID
    private static final int PRODUCT_ID = 1;

    // ECG采样率
    private static final int ECG_SMOOTHED_RATE = 400;
    private static final int ECG_ORIGIN_RATE = 512;

    public static int getEcgSmoothedRate() {
        return ECG_SMOOTHED_RATE;
    }

    public static int getProductId() {
        return PRODUCT_ID;
    }

    public static int getEcgOriginRate() {
        return ECG_ORIGIN_RATE;
    }
}
