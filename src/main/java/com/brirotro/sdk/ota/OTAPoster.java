/*
 * Fans each OTAListener event out to every registered callback by posting one Runnable per
 * callback on the inherited handler, so delivery is deferred to the handler's thread. Cancel,
 * complete and error are terminal: after queuing their notifications they unregister all
 * callbacks. Start, DFU start and progress leave registrations in place, so they can repeat.
 */
package com.brirotro.sdk.ota;

import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.poster.AbsPoster;
import com.brirotro.sdk.model.Device;

public class OTAPoster extends AbsPoster<OTAListener> implements OTAListener {
    public static final String TAG = "OTAPoster";

    @Override
    public void onCancel(Device device, String s) {
        // Each Runnable captures its callback, so unregisterCallbackAll below does not stop
        // notifications that are already queued.
        for (OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCancel(device, s);
                        }
                    }
                });
            }
        }
        // Clearing after the loop means later events for this poster reach no listener until new
        // ones are registered.
        unregisterCallbackAll();
    }

    @Override
    public void onComplete(Device device) {
        for (OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete(device);
                        }
                    }
                });
            }
        }
        unregisterCallbackAll();
    }

    @Override
    public void onDfuStart(Device device) {
        for (OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDfuStart(device);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onError(Device device, int errorCode, String errorMsg) {
        for (OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(device, errorCode, errorMsg);
                        }
                    }
                });
            }
        }
        unregisterCallbackAll();
    }

    @Override
    public void onProgressChanged(Device device, int process) {
        // Progress is posted once per callback for every update, and updates can arrive many times
        // during a run; callbacks stay registered afterwards.
        for (OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onProgressChanged(device, process);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart(Device device) {
        for (OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart(device);
                        }
                    }
                });
            }
        }
    }
}
