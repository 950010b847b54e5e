// Stand-in for the thermometer reader SDK (com.brirotro.vdireader / vdireaderimpl), which is not
// available from any registry. Written from its callers MainActivity and home/ser/IServiceConnection.
package com.brirotro.vdireaderimpl;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps the app's process, and with it the thermometer links, alive while the app is in the
 * background: MainActivity binds it while in front and moves it to the foreground on leaving.
 */
public class VDIBleService extends Service {

    private static final int NOTIFICATION_ID = 1809;
    private final IBinder binder = new LocalBinder();
    private Notification notification;

    public class LocalBinder extends Binder {
        public VDIBleService getService() {
            return VDIBleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /** The notification shown while the service runs in the foreground. */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void foreground() {
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    public void background() {
        stopForeground(true);
    }
}
