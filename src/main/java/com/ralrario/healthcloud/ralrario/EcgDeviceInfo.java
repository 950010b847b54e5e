/*
 * Device identity fields returned by EcgLib.analyseBroadcastManufactureSpecificData from a byte
 * array.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgDeviceInfo {

    public int deviceType;

    public int protocolVersion;

    public int deviceID ;

    public int subType;

    public int systemVersion;

}
