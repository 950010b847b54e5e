package com.brirotro.sdk.model;

import com.brirotro.sdk.model.common.DataComparable;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.model.common.IVitalData;
import com.brirotro.sdk.utils.GSON;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One sample a device sent (one frame of ECG/ACC with its vitals, or one SpO2/BP/glucose reading):
 * who sent it, its time, and its values in {@link #extras} under the {@link DataType.DataKey}
 * names. The typed getters read that map.
 */
public class SampleData implements DataType, IVitalData, DataComparable {
    public long id;
    public String deviceID;
    public String deviceSN;
    public String deviceName;
    public DeviceModel deviceModel;
    public Long time;
    /**
     * Insertion order is kept, so JSON and toString list the values in the order they were put.
     */
    public Map<String, Object> extras = new LinkedHashMap<>();

    public SampleData() {
    }

    /**
     * A copy with its own data map, so changing the copy leaves the source as it was.
     */
    public SampleData(IVitalData source) {
        this.id = source.getId();
        this.deviceID = source.getDeviceID();
        this.deviceSN = source.getDeviceSN();
        this.deviceName = source.getDeviceName();
        this.deviceModel = source.getDeviceModel();
        this.time = source.getTime();
        // A source may return null extras, and then the copy starts with an empty map.
        if (source.getExtras() != null) {
            // Only the map is new. The arrays inside it are shared with the source, but addECG and
            // addACC put a new array and never write into the old one.
            this.extras.putAll(source.getExtras());
        }
    }

    public void putData(String key, Object value) {
        extras.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key) {
        // Unchecked cast: a value of another type fails with ClassCastException where the caller
        // assigns it.
        return (T) extras.get(key);
    }

    public boolean hasData(String key) {
        // A key that maps to null counts as absent.
        return extras.get(key) != null;
    }

    public void addExtras(Map<String, Object> map) {
        if (map != null) {
            extras.putAll(map);
        }
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /** Read from the device's flash (stored earlier) rather than streamed live; null when unknown. */
    public Boolean isFlash() {
        // Returns null when no flash value was put.
        return getData(DataKey.flash);
    }

    public void setFlash(boolean flash) {
        extras.put(DataKey.flash, flash);
    }

    public boolean isLeadOn() {
        // Returns false when the value is absent or is not a Boolean.
        return Boolean.TRUE.equals(extras.get(DataKey.leadOn));
    }

    /** Heart rate, bpm. */
    public Integer getHr() {
        return wholeNumber(DataKey.hr);
    }

    /** Respiration rate, breaths per minute. */
    public Integer getRr() {
        return wholeNumber(DataKey.rr);
    }

    public Integer getAverageRR() {
        return wholeNumber(DataKey.avRR);
    }

    /** Rates are whole numbers, whether a value was put as an int or read back from JSON as a float. */
    private Integer wholeNumber(String key) {
        Object value = extras.get(key);
        // intValue truncates, so 72.9 gives 72. A value that is not a Number gives null.
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    public Motion[] getACC() {
        return getData(DataKey.acc);
    }

    /** Appends the readings to those the sample holds. */
    public void addACC(Motion[] acc) {
        Motion[] own = getACC();
        // With no existing readings, the argument is stored as it is, even when it is null. Null
        // input onto existing readings changes nothing.
        if (acc == null || own == null) {
            if (own == null) putData(DataKey.acc, acc);
            return;
        }
        // The old array stays untouched; a new, longer one replaces it in the map.
        Motion[] all = Arrays.copyOf(own, own.length + acc.length);
        System.arraycopy(acc, 0, all, own.length, acc.length);
        putData(DataKey.acc, all);
    }

    public int[] getECG() {
        return getData(DataKey.ecg);
    }

    /** Appends the ECG points to those the sample holds. */
    public void addECG(int[] ecg) {
        int[] own = getECG();
        // Follows the same rules as addACC for null input.
        if (ecg == null || own == null) {
            if (own == null) putData(DataKey.ecg, ecg);
            return;
        }
        int[] all = Arrays.copyOf(own, own.length + ecg.length);
        System.arraycopy(ecg, 0, all, own.length, ecg.length);
        putData(DataKey.ecg, all);
    }

    /**
     * The ECG in millivolts: as the ECG processor stored it, or else the ECG counts over the
     * magnification (processors earlier in the chain read it before that one has run).
     */
    public float[] getEcgInMillivolt() {
        float[] millivolt = getData(DataKey.ecgInMillivolt);
        int[] ecg = getECG();
        Object magnification = extras.get(DataKey.magnification);
        // The derived array is not stored, so each call computes it again. Example: 1000 counts
        // over a magnification of 400 gives 2.5 mV. A magnification of 0 gives Infinity or NaN,
        // not an exception.
        if (millivolt == null && ecg != null && magnification instanceof Number) {
            millivolt = new float[ecg.length];
            for (int i = 0; i < ecg.length; i++) {
                millivolt[i] = ecg[i] / ((Number) magnification).floatValue();
            }
        }
        return millivolt;
    }

    /** The whole sample as one JSON line, for the log file. */
    public String toFileString() {
        return GSON.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SampleData)) return false;
        SampleData other = (SampleData) o;
        return id == other.id && Objects.equals(time, other.time) && deviceModel == other.deviceModel
                && Objects.equals(deviceID, other.deviceID)
                && Objects.equals(deviceSN, other.deviceSN)
                && Objects.equals(deviceName, other.deviceName)
                && isMapEquals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        // Uses only deviceID and time. Samples that are equal always share both, so this stays
        // consistent with equals.
        return Objects.hash(deviceID, time);
    }

    @Override
    public String toString() {
        return "SampleData{deviceID='" + deviceID + "', deviceName='" + deviceName + "', time=" + time
                + ", extras=" + extras + "}";
    }
}
