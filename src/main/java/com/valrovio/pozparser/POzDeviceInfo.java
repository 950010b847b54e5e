/*
 * Mutable holder for device fields, returned by the native broadcast parser.
 */
package com.valrovio.pozparser;

public class POzDeviceInfo {
    public int deviceType;
    public int subType;
    public int protocolVersion;
    public int systemVersion;
    public String mac;
}
