package com.brirotro.sdk.device.sig.bp;

/**
 * Holds only key names of the measurement's data map.
 */
public class BleSigBPConstants {

    /**
     * Keys of a Bluetooth SIG blood-pressure measurement in its sample data.
     */
    public static class DataKeys {
        public static final String sys = "sys";
        public static final String dia = "dia";
        public static final String heartRate = "heartRate";
        /** 0 mmHg, 1 kPa */
        public static final String unit = "unit";
        public static final String userId = "userId";
        public static final String productType = "productType";
    }
}
