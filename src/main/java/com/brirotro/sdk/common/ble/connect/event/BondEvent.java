package com.brirotro.sdk.common.ble.connect.event;

import com.brirotro.sdk.common.ble.connect.event.base.Event;

/**
 * A bond state change; the broadcast intent is kept under "intent".
 */
public class BondEvent extends Event {

    public BondEvent() {
        // Every instance gets the same key; it names the event type, not one bond.
        setKey("BondEvent");
    }
}
