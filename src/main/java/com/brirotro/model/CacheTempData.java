/*
 * Holds one cached patch temperature reading as a mutable record: serial number, raw and display
 * temperature, a long timestamp, patch firmware and battery level, MAC address, RSSI and two
 * VDIType statuses. Every field is public, so callers can read or write it directly as well as
 * through the getter and setter pairs. Those pairs do nothing more than return or assign their
 * field.
 */
package com.brirotro.model;

import com.brirotro.vdireader.VDIType;

public class CacheTempData {
    public static final long versionUid = 3420589566456783820L;

    public String serialNumber;
    /**
     * rawTemperature and displayTemperature are stored independently, and nothing here derives one
     * from the other, so a caller that changes one must set the other itself.
     */
    public float rawTemperature;
    public float displayTemperature;
    public long tempTime;
    public String patchFW;
    public int patchBatteryLevel;
    public String macAddress;
    public int rssi;

    public VDIType.FRAME_STATUS frameStatus;
    /**
     * This field is not a constructor parameter, so it stays null until setTemperatureStatus is
     * called.
     */
    public VDIType.TEMPERATURE_STATUS temperatureStatus;

    /**
     * Assigns every field except temperatureStatus, and stores strings and statuses as given,
     * including null.
     */
    public CacheTempData(String serialNumber, float rawTemperature, float displayTemperature, long tempTime, String patchFW, int patchBatteryLevel, String macAddress, int rssi, VDIType.FRAME_STATUS frameStatus) {
        this.serialNumber = serialNumber;
        this.patchFW = patchFW;
        this.patchBatteryLevel = patchBatteryLevel;
        this.macAddress = macAddress;
        this.rssi = rssi;
        this.displayTemperature = displayTemperature;
        this.rawTemperature = rawTemperature;
        this.tempTime = tempTime;
        this.frameStatus = frameStatus;
    }

    public float getDisplayTemperature() {
        return displayTemperature;
    }

    public VDIType.FRAME_STATUS getFrameStatus() {
        return frameStatus;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getPatchBatteryLevel() {
        return patchBatteryLevel;
    }

    public String getPatchFW() {
        return patchFW;
    }

    /**
     * The accessor pairs use the short names getRSSI/setRSSI and getSN/setSN, not the field names
     * rssi and serialNumber.
     */
    public int getRSSI() {
        return rssi;
    }

    public float getRawTemperature() {
        return rawTemperature;
    }

    public String getSN() {
        return serialNumber;
    }

    public long getTempTime() {
        return tempTime;
    }

    public VDIType.TEMPERATURE_STATUS getTemperatureStatus() {
        return temperatureStatus;
    }

    public void setDisplayTemperature(float displayTemperature) {
        this.displayTemperature = displayTemperature;
    }

    public void setFrameStatus(VDIType.FRAME_STATUS frameStatus) {
        this.frameStatus = frameStatus;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPatchBatteryLevel(int patchBatteryLevel) {
        this.patchBatteryLevel = patchBatteryLevel;
    }

    public void setPatchFW(String patchFW) {
        this.patchFW = patchFW;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public void setRawTemperature(float rawTemperature) {
        this.rawTemperature = rawTemperature;
    }

    public void setSN(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public void setTemperatureStatus(VDIType.TEMPERATURE_STATUS temperatureStatus) {
        this.temperatureStatus = temperatureStatus;
    }

    @Override
    public String toString() {
        // Leaves out tempTime and frameStatus. A literal % follows the battery level, so a level
        // of 80 prints as patchBattery=80%, and a null string or status prints as null.
        return "CacheTempData{" +
                "serialNumber=" + serialNumber +
                ", mac=" + macAddress +
                ", rawTemperature=" + rawTemperature +
                ", displayTemperature=" + displayTemperature +
                ", temperatureStatus=" + temperatureStatus +
                ", patchBattery=" + patchBatteryLevel + "%" +
                ", patchFW=" + patchFW +
                ", rssi=" + rssi +
                "}";
    }
}
