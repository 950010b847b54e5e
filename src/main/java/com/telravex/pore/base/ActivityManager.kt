/*
 * Counts live and started activities from the Application's lifecycle callbacks and fires the
 * matching callback whenever a count crosses between zero and one. init must run before the first
 * activity is created, or stops and destroys push the counts below zero and the edges are missed.
 */
package com.telravex.pore.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the activity lifecycle of the whole application: the top (resumed) activity, and the
 * moments the application comes to the foreground, goes to the background, gets its first activity
 * and loses its last one, told to the registered [ApplicationLifecycleCallback]s.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    interface ApplicationLifecycleCallback {
        fun onApplicationForeground(activity: Activity)
        fun onApplicationBackground(activity: Activity)
        fun onApplicationCreate(activity: Activity)
        fun onApplicationDestroy(activity: Activity)
    }

    var topActivity: Activity? = null
        private set

    private val callbacks = mutableListOf<ApplicationLifecycleCallback>()
    /**
     * Created minus destroyed activities; 0 means none live.
     */
    private var createdCount = 0
    /**
     * Started minus stopped activities; above 0 means some activity is visible.
     */
    private var startedCount = 0

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun registerApplicationLifecycleCallback(callback: ApplicationLifecycleCallback) {
        // Adding a callback twice is ignored, so it hears each fired event once.
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun unregisterApplicationLifecycleCallback(callback: ApplicationLifecycleCallback) {
        callbacks.remove(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        topActivity = activity
        // Post-increment tests the old value, so only 0 to 1 fires; iterating a copy lets a
        // callback unregister itself mid-dispatch.
        if (createdCount++ == 0) callbacks.toList().forEach { it.onApplicationCreate(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) callbacks.toList().forEach { it.onApplicationForeground(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement tests the new value, so the last stop (1 to 0) fires background.
        if (--startedCount == 0) callbacks.toList().forEach { it.onApplicationBackground(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only if the destroyed activity is still the top, as a newer one may have resumed
        // already.
        if (topActivity == activity) topActivity = null
        if (--createdCount == 0) callbacks.toList().forEach { it.onApplicationDestroy(activity) }
    }

    companion object {
        @JvmField
        val instance = ActivityManager()

        fun getInstance() = instance
    }
}
