/*
 * Describes a device by serial number, MAC address, RSSI and a VDIType device type, as a
 * Serializable record with public fields and plain accessors.
 */
package com.brirotro.model;

import com.brirotro.vdireader.VDIType;

import java.io.Serializable;

/**
 * 公共对象类: 设备信息
 */
public class DeviceInfo implements Serializable {
	public static final long versionUid = 6340533498556783223L;
	public String serialNumber;
	public String macAddress;
	public int rssi;
	
	/**
	 * Left out of the constructor, so it is null until setDeviceType is called, and until then
	 * toString prints deviceType=null.
	 */
	public VDIType.DEVICE_TYPE deviceType;

	public DeviceInfo(String serialNumber, String macAddress, int rssi) {
		this.serialNumber = serialNumber;
		this.macAddress = macAddress;
		this.rssi = rssi;
	}
	
	public VDIType.DEVICE_TYPE getDeviceType() {
		return deviceType;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public int getRSSI() {
		return rssi;
	}

	public String getSN() {
		return serialNumber;
	}

	public void setDeviceType(VDIType.DEVICE_TYPE deviceType) {
		this.deviceType = deviceType;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setRSSI(int rssi) {
		this.rssi = rssi;
	}

	public void setSN(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	@Override
	public String toString() {
		// Lists all four fields, so the output also shows whether setDeviceType has run.
		return "DeviceInfo{" +
				"serialNumber=" + serialNumber +
				", mac=" + macAddress +
				", deviceType=" + deviceType +
				", rssi=" + rssi +
				"}";
	}
}
