/*
 * Names the keys a sample's values are stored under in its data map. SampleData implements this
 * interface, so its getters can use DataKey without qualifying it, and each getter reads the key
 * of the same name. Maps and JSON hold the string values, not the field names. If a string value
 * is changed, data already written under the old string is no longer found by these getters.
 */
package com.brirotro.sdk.model.common;

/**
 * The keys a sample's data map is filled under. Parsers, processors and uploaders all put and read
 * values by these names; the JSON form of a sample uses the same names (see DataSerializer).
 */
public interface DataType {

    /**
     * Holds only constants. Each string keeps the case written here, so hr, rr and bp map to
     * upper-case "HR", "RR" and "BP", while every other string equals its field name.
     */
    class DataKey {
        public static final String time = "time";
        public static final String receiveTime = "receiveTime";
        /**
         * isLeadOn counts only Boolean.TRUE, so a missing or non-Boolean entry reads as lead off.
         */
        public static final String leadOn = "leadOn";
        /**
         * isFlash returns the entry as it stands, so an absent entry gives null rather than false.
         */
        public static final String flash = "flash";
        public static final String activity = "activity";
        public static final String magnification = "magnification";
        public static final String ecg = "ecg";
        /**
         * When this entry is absent, getEcgInMillivolt divides each ecg count by the magnification
         * entry. For example, a count of 1000 with magnification 400 gives 2.5 mV.
         */
        public static final String ecgInMillivolt = "ecgInMillivolt";
        public static final String smoothEcgInMillivolt = "smoothEcgInMillivolt";
        public static final String denoiseEcg = "denoiseEcg";
        /**
         * Holds a Motion[]. addACC puts a new, longer copy in place of the old array, so the entry
         * is a different array after each append.
         */
        public static final String acc = "acc";
        public static final String accMinor = "accMinor";
        public static final String accOffset = "accOffset";
        public static final String rri = "rri";
        public static final String rwl = "rwl";
        public static final String rr = "RR";
        public static final String hr = "HR";
        public static final String bp = "BP";
        /**
         * Like HR and RR, this is read through wholeNumber, which truncates any Number to int, so
         * 72.9 read back from JSON gives 72.
         */
        public static final String avRR = "avRR";
        public static final String rmssd = "rmssd";
        public static final String snr = "snr";
        public static final String noise = "noise";
        public static final String crc = "crc";
        public static final String temperature = "temperature";
        public static final String accTemperature = "accTemperature";
        public static final String chipTemperature = "chipTemperature";
        public static final String rawSkinTemperature = "rawSkinTemperature";
        public static final String displayBodyTemperature = "displayBodyTemperature";
        public static final String tempCompensation = "tempCompensation";
        public static final String tempInCompensation = "tempInCompensation";
        public static final String accAccuracy = "accAccuracy";
        public static final String accFrequency = "accFrequency";
        public static final String ecgFrequency = "ecgFrequency";
        public static final String accActivity = "accActivity";
        public static final String accStepOffset = "accStepOffset";
        public static final String accStepTotal = "accStepTotal";
        public static final String activityScore = "activityScore";
        public static final String activityState = "activityState";
        public static final String posture = "posture";
        public static final String protocol = "protocol";
        public static final String hwVer = "hwVer";
        public static final String fwVer = "fwVer";
        public static final String fwError = "fwError";
        public static final String fbAlgo = "fbAlgo";
        public static final String battery = "battery";
        public static final String deviceBattery = "deviceBattery";
        public static final String deviceInfo = "deviceInfo";
        public static final String dataStreamMode = "dataStreamMode";
        public static final String rssi = "rssi";
    }
}
