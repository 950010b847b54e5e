/*
 * Turns Bluetooth bond-state-change and pairing-request broadcasts into event objects posted on
 * the shared event bus, so other code learns of them without registering its own receiver.
 */
package com.brirotro.sdk.common.ble.connect.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirotro.sdk.common.ble.connect.event.BondEvent;
import com.brirotro.sdk.common.ble.connect.event.PairRequestEvent;
import com.brirotro.sdk.common.utils.EventBusHelper;

public class BondStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null
                || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // Any other action, compared case-insensitively, is dropped before anything is posted.
        if (!intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_BOND_STATE_CHANGED) && !intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            return;
        }

        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            BondEvent event = new BondEvent();
            // The whole broadcast intent is attached under "intent", so subscribers can read the
            // device and bond states from its extras.
            event.addData("intent", intent);
            EventBusHelper.getDefault().post(event);
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            // The pairing request event is posted with no data attached.
            PairRequestEvent event = new PairRequestEvent();
            EventBusHelper.getDefault().post(event);
        }
    }
}
