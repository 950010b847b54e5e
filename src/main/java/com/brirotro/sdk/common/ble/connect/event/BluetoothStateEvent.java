package com.brirotro.sdk.common.ble.connect.event;

/**
 * Posted on the event bus when the adapter state changes; state is one of the
 * BluetoothAdapter.STATE_* values.
 */
public class BluetoothStateEvent {

    public int state;
    /**
     * When the broadcast lacks them, both fields hold BluetoothAdapter.ERROR.
     */
    public int previousState;

    public BluetoothStateEvent(int state, int previousState) {
        this.state = state;
        this.previousState = previousState;
    }
}
