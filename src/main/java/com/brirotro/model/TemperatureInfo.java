/*
 * Holds one patch temperature reading as a Serializable record with public fields and plain
 * accessors: serial number, raw and display temperature, patch firmware, battery level, MAC, RSSI
 * and a VDIType temperature status. Unlike CacheTempData it has no timestamp or frame status.
 */
package com.brirotro.model;

import com.brirotro.vdireader.VDIType;

import java.io.Serializable;

/**
 * 公共对象类: 体温数据
 */
public class TemperatureInfo implements Serializable {
	public static final long versionUid = 5890538838256783820L;
	public String serialNumber;
	public float rawTemperature;
	public float displayTemperature;
	public String patchFW;
	public int patchBatteryLevel;
	public String macAddress;
	public int rssi;
	
	public VDIType.TEMPERATURE_STATUS temperatureStatus;

	/**
	 * Sets only the serial number, raw temperature and battery level. displayTemperature starts at
	 * 0.0 and rssi at 0, while patchFW, macAddress and temperatureStatus stay null until their
	 * setters run.
	 */
	public TemperatureInfo(String serialNumber, float rawTemperature, int patchBatteryLevel) {
		this.serialNumber = serialNumber;
		this.rawTemperature = rawTemperature;
		this.patchBatteryLevel = patchBatteryLevel;
	}
	
	public float getDisplayTemperature() {
		return displayTemperature;
	}

	/**
	 * A deprecated alias that returns the same displayTemperature field as getDisplayTemperature.
	 */
	@Deprecated
    public float getFinalTemperature() {
        return displayTemperature;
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

	public int getRSSI() {
		return rssi;
	}

	public float getRawTemperature() {
		return rawTemperature;
	}

	public String getSN() {
		return serialNumber;
	}

	public VDIType.TEMPERATURE_STATUS getTemperatureStatus() {
		return temperatureStatus;
	}


	public void setDisplayTemperature(float displayTemperature) {
		this.displayTemperature = displayTemperature;
	}

	/**
	 * A deprecated alias of setDisplayTemperature. Both write the one displayTemperature field, so
	 * each call overwrites the other.
	 */
	@Deprecated
	public void setFinalTemperature(float displayTemperature) {
		this.displayTemperature = displayTemperature;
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

	public void setTemperatureStatus(VDIType.TEMPERATURE_STATUS temperatureStatus) {
		this.temperatureStatus = temperatureStatus;
	}

	@Override
	public String toString() {
		// Prints the value under the name displayTemperature, with % appended to the battery
		// level.
		return "TemperatureInfo{" +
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
