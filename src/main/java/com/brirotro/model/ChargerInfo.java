/*
 * Carries a charger's identity and state as a Serializable record: serial number, MAC address,
 * RSSI, a float offset, a firmware string and a VDIType battery status. It has public fields and
 * plain getter/setter pairs.
 */
package com.brirotro.model;

import com.brirotro.vdireader.VDIType;

import java.io.Serializable;

public class ChargerInfo implements Serializable {
    public static final long versionUid = 8269473188259227650L;

    public String serialNumber;
    public String macAddress;
    /**
     * macAddress and rssi are not constructor parameters, so a new instance has a null MAC and an
     * RSSI of 0 until the setters run.
     */
    public int rssi;

    public float offset;
    public String chargerFW;
    public VDIType.CHARGER_BATTERY_STATUS chargerBatteryStatus;

    /**
     * Stores the offset as given, with no range check or conversion.
     */
    public ChargerInfo(String serialNumber, String chargerFW, VDIType.CHARGER_BATTERY_STATUS chargerBatteryStatus, float offset) {
        this.serialNumber = serialNumber;
        this.chargerFW = chargerFW;
        this.chargerBatteryStatus = chargerBatteryStatus;
        this.offset = offset;
    }

    public VDIType.CHARGER_BATTERY_STATUS getChargerBatteryStatus() {
        return chargerBatteryStatus;
    }

    public String getChargerFW() {
        return chargerFW;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public float getOffset() {
        return offset;
    }

    public int getRSSI() {
        return rssi;
    }

    public String getSN() {
        return serialNumber;
    }

    public void setChargerBatteryStatus(VDIType.CHARGER_BATTERY_STATUS chargerBatteryStatus) {
        this.chargerBatteryStatus = chargerBatteryStatus;
    }

    public void setChargerFW(String chargerFW) {
        this.chargerFW = chargerFW;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public void setSN(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        // Prints every field, so a charger whose MAC was never set shows mac=null.
        return "ChargerInfo{" +
                "serialNumber=" + serialNumber +
                ", mac=" + macAddress +
                ", offset=" + offset +
                ", chargerFW=" + chargerFW +
                ", chargerBatteryStatus=" + chargerBatteryStatus +
                ", rssi=" + rssi +
                "}";
    }
}
