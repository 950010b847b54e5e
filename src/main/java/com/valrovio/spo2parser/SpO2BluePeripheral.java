/*
 * Outbound link that the parser uses to push bytes to one device channel.
 */
package com.valrovio.spo2parser;

public abstract interface SpO2BluePeripheral {
    public abstract boolean sendData(int channelId, byte[] data);
}
