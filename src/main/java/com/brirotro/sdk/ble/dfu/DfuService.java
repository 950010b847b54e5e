package com.brirotro.sdk.ble.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The DFU service the OTA tasks start; the SDK has no screen of its own to open from the
 * progress notification.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Null names no activity to open from the notification.
        return null;
    }
}
