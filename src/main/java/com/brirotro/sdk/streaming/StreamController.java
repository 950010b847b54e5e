package com.brirotro.sdk.streaming;

import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.parser.DataParser;

/**
 * Takes every frame an ECG patch notifies and sends it where it belongs: a reply to the command
 * in flight, or patch data; and acknowledges received data to the patch.
 */
public interface StreamController {
    /**
     * In Vv330StreamController, no data acknowledgement is sent until start.
     */
    void start();

    /** Set once the patch status is known, before data flows. */
    void configure(Device device, boolean needTempCompensation);

    /** The serial number is known: the data parser is made. */
    void setSnAndHw(String sn, String hw);

    /** Null until setSnAndHw. */
    DataParser getDataParser();

    /**
     * In Vv330StreamController, this needs the data parser, so setSnAndHw must come first.
     */
    void setSamplingMultiple(int samplingMultiple);

    void setProfile(Profile profile);

    /**
     * In Vv330StreamController, both this and enableDataAck must be on for sendDataAck to send.
     */
    void setAutoAck(boolean autoAck);

    void enableDataAck(boolean enable);

    /** The connect chain is done: from now on the patch's data frames are samples. */
    void onConnected();

    /**
     * currentCall may be null when no command is in flight.
     */
    void handleData(EcgDeviceMaster master, RealCommand currentCall, byte[] bytes);

    /** Tells the patch how many frames were received with errors (0 when all arrived). */
    void sendDataAck(int errorCount, int timeout, int retryCount);

    /**
     * This clears per-connection counters and parser state but keeps the parser.
     */
    void reset();

    /**
     * After release, data frames are dropped until configure runs again.
     */
    void release();
}
