/*
 * Plain holder returned by SpO2ParserLib.analyseBroadcastManufactureSpecificData, with the device
 * type, versions and MAC parsed from broadcast bytes.
 */
package com.valrovio.spo2parser;

public class SpO2DeviceInfo {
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
     * 设备MAC
     */
    public String mac;
}
