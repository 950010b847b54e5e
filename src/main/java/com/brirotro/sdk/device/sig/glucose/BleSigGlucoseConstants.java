package com.brirotro.sdk.device.sig.glucose;

/**
 * Holds only key names; their values are read from the record's data map.
 */
public class BleSigGlucoseConstants {

    /**
     * Keys of a Bluetooth SIG glucose record in its sample data.
     */
    public static class DataKeys {
        /** The concentration times the sample's magnification, in the unit below. */
        public static final String glucose = "glucose";
        /** "mg/dL" or "mmol/L". */
        public static final String unit = "unit";
        public static final String bgmType = "bgmType";
        public static final String bgmLocation = "bgmLocation";
        public static final String sequenceNumber = "sequenceNumber";
        public static final String productType = "productType";
        public static final String context = "context";
        public static final String manufacturer = "manufacturer";
    }
}
