package com.brirotro.sdk.common.ble.connect.event;

import com.brirotro.sdk.common.ble.connect.event.base.Event;

/**
 * A pairing request from a remote device.
 */
public class PairRequestEvent extends Event {

    public PairRequestEvent() {
        setKey("PairRequestEvent");
    }
}
