/*
 * Handles the binding to the BLE reader service. On connect it takes the service from the local
 * binder, switches it to background mode, gives it a notification and sets isConnect. On Android O
 * and later, createNotification first registers the notification channel the notification is
 * posted to. mService is only assigned in onServiceConnected, so reading it before isConnect is
 * true throws an uninitialized-property exception.
 */
package com.telravex.pore.home.ser

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.brirotro.vdireaderimpl.VDIBleService
import com.telravex.pore.R

class IServiceConnection(val context: Context) : ServiceConnection {
    lateinit var mService: VDIBleService

    var isConnect = false
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

        // A null binder leaves mService unassigned and isConnect false.
        if (service == null) {
            return
        }
        // Assumes the binder is the service's LocalBinder; any other binder type throws
        // ClassCastException here.
        mService = (service as VDIBleService.LocalBinder).service
        mService.background()
        mService.setNotification(createNotification())
        isConnect = true
    }

    private fun createNotification(): Notification {


        var builder = Notification.Builder(context)
            .setContentTitle("示例应用")
            .setContentText("Background running")
            .setSmallIcon(R.mipmap.ic_launcher)

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a second one, so repeated connects are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager
                .createNotificationChannel(
                    NotificationChannel(
                        "com.brirotro.fever.service",
                        "VV200 Service", NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            // This channel id matches the id of the channel created above, so the
            // notification is posted to that channel.
            builder = builder.setChannelId("com.brirotro.fever.service")
        }

        val notification = builder.build()
        return notification
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Only clears the flag; mService still refers to the last connected service.
        isConnect = false
    }
}
