package com.brirotro.sdk.common.ble.connect.event;

/**
 * OTA progress for one device: event is OTA_START, OTA_CANCEL, OTA_ERROR or OTA_COMPLETE.
 */
public class OTAEvent {

    public String mac;
    public String event;

    public OTAEvent(String mac, String event) {
        this.mac = mac;
        this.event = event;
    }
}
