/*
 * Listens for adapter state broadcasts and publishes each one as a BluetoothStateEvent. It then
 * forwards the raw intent to an optional delegate set through register.
 */
package com.brirotro.sdk.common.ble.connect.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.utils.EventBusHelper;

/**
 * Turns adapter state broadcasts into BluetoothStateEvents on the event bus and hands each
 * broadcast on to the one receiver registered here.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * Single delegate slot: register replaces any earlier delegate, and unregister clears it.
     */
    private BroadcastReceiver receiver;

    public void register(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregister() {
        this.receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // Missing extras default to BluetoothAdapter.ERROR, so an event is still posted, carrying
        // that value.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR);
        EventBusHelper.getDefault().post(new BluetoothStateEvent(state, previousState));
        // Read into a local once, so a concurrent unregister between the null check and the call
        // cannot cause a NullPointerException.
        BroadcastReceiver target = receiver;
        if (target != null) {
            target.onReceive(context, intent);
        }
    }
}
