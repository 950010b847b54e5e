package com.valrovio.pozparser;

/**
 * Sink for bytes going out to an external peripheral, registered per peripheral index through
 * setBluePeripheral.
 */
public interface POzBluePeripheral {
    /**
     * @param peripheralIndex 外设索引
     * @param data      数据
     */
    boolean sendData( int peripheralIndex, byte[] data);
}
