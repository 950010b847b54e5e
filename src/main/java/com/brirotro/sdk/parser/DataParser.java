package com.brirotro.sdk.parser;

import com.brirotro.sdk.model.BatteryInfo;

/**
 * Turns what a patch streams into samples and battery readings
 * (dataparser.vv330.ReceiveDataParser_VV330).
 */
public interface DataParser {

    /** One data frame as the patch notified it. */
    void receiveData(byte[] data);

    /** How many frames make one sample. */
    void setMultiple(int multiple);

    /** A battery frame. */
    void handleBtValues(byte[] values);

    /**
     * Clears any partly parsed state.
     */
    void reset();

    /**
     * The result is built from the status byte, the battery byte and the USB array.
     */
    BatteryInfo parseBatteryInfo(byte status, byte battery, byte[] usbBatteryArray);
}
