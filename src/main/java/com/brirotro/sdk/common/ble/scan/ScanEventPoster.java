/*
 * Fans each scan event out to every registered BleScanListener, posting one Runnable per listener
 * to the poster's handler. Listeners therefore run on that handler's thread, which is the main
 * thread unless setHandler changed it. Because it is itself a BleScanListener, one instance can
 * stand in for many listeners wherever a single one is taken. Scan results are also published on
 * the app event bus as ScanEvents.
 */
package com.brirotro.sdk.common.ble.scan;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.base.eventbus.ScanEvent;
import com.brirotro.sdk.common.ble.poster.AbsPoster;
import com.brirotro.sdk.common.utils.EventBusHelper;

public class ScanEventPoster extends AbsPoster<BleScanListener> implements BleScanListener {

    @Override
    public void onStart() {
        // The copy-on-write set is iterated as a snapshot, so a listener registered during this
        // loop gets no event from it.
        for (final BleScanListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onScanResult(final ScanResult result) {
        // The bus post happens on the calling thread before any listener runnable is even posted,
        // so bus subscribers see the result no later than the listeners.
        EventBusHelper.getDefault().post(ScanEvent.onScanResult(result));
        for (final BleScanListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onScanResult(result);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStop() {
        for (final BleScanListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStop();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onError(final int code, final String msg) {
        for (final BleScanListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }
        }
    }
}
