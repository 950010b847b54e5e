/*
 * Outbound link that EcgLib keeps per channel for sending bytes and reporting status.
 */
package com.ralrario.healthcloud.ralrario;

public interface BluePeripheral {
    boolean sendData(int channelId, byte[] data);
    void onRecevieDeviceStatus(int status);
}
