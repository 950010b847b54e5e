/*
 * Plain holder returned by TempParserLib.analyseBroadcastManufactureSpecificData, with the device
 * type, versions and id parsed from broadcast bytes.
 */
package com.valrovio.tempparser;

public class TempDeviceInfo {
	/**
	 * 设备类型
	 */
    public int deviceType;
    /**
     * 子类型
     */
    public int subType;
    /**
     * 系统版本
     */
    public int systemVersion;
    /**
     * 协议版本
     */
    public int protocolVersion;
    /**
     * 设备ID
     */
    public int deviceID;
}
