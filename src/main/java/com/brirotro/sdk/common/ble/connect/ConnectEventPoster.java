/*
 * Fans out each BleConnectListener event to every listener in the inherited callbackList. Each
 * listener call is wrapped in its own Runnable and posted to the inherited handler, so listeners
 * run later, on that handler's thread, rather than on the caller's thread. All parameters are
 * final because the posted Runnables capture them. The same pattern repeats in every method: null
 * entries are skipped, and everything else is posted in list order.
 */
package com.brirotro.sdk.common.ble.connect;

import com.brirotro.sdk.common.ble.poster.AbsPoster;

public class ConnectEventPoster extends AbsPoster<BleConnectListener> implements BleConnectListener {
    @Override
    public void onStart(final String mac) {
        // One Runnable is posted per listener. With three registered listeners, a single onStart
        // makes three posts, which run in that order after this method has returned.
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(mac);
                    }
                });
            }
        }
    }

    @Override
    public void onRetryConnect(final String mac, final int totalRetryCount, final int currentCount, final long remainTimeToNext) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRetryConnect(mac, totalRetryCount, currentCount, remainTimeToNext);
                    }
                });
            }
        }
    }

    @Override
    public void onConnecting(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnecting(mac);
                    }
                });
            }
        }
    }

    @Override
    public void onDisConnecting(final String mac, final boolean isConnectedLine) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDisConnecting(mac, isConnectedLine);
                    }
                });
            }
        }
    }

    /**
     * Posted like every other event. This class itself decides nothing about when scanning or
     * reconnecting happens.
     */
    @Override
    public void onTryScanning(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTryScanning(mac);
                    }
                });
            }
        }
    }

    @Override
    public void onTryReconnect(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTryReconnect(mac);
                    }
                });
            }
        }
    }

    /**
     * Connected and service-ready are separate events. This class enforces no order between them
     * and posts each one only when its method is called.
     */
    @Override
    public void onConnected(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnected(mac);
                    }
                });
            }
        }
    }

    @Override
    public void onServiceReady(final String mac) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onServiceReady(mac);
                    }
                });
            }
        }
    }

    @Override
    public void onDisconnected(final String mac, final boolean isConnectedLine) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDisconnected(mac, isConnectedLine);
                    }
                });
            }
        }
    }

    /**
     * Errors take the same asynchronous path, so a caller cannot assume listeners have seen the
     * error when this returns.
     */
    @Override
    public void onError(final String mac, final int errorCode, final String errorMsg) {
        for (final BleConnectListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(mac, errorCode, errorMsg);
                    }
                });
            }
        }
    }
}
