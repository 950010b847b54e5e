package com.brirotro.sdk.device.bp5s;

/**
 * Holds only constants; the keys name entries of the measurement's data map.
 */
public class BP5SConstant {

    /**
     * Keys of a BP5S measurement in its sample data.
     */
    public static class DataKeys {
        public static final String sys = "sys";
        public static final String dia = "dia";
        public static final String heartRate = "heartRate";
        /** whether the cuff detected irregular heartbeat during the measurement */
        public static final String hsdValue = "hsdValue";
        public static final String arrhythmia = "arrhythmia";
    }
}
