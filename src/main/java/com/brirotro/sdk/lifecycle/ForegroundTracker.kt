/*
 * Reports whether the app has any visible activity by counting started minus stopped activities.
 * Once registered as lifecycle callbacks, isForeground is true while that count is above zero.
 */
package com.brirotro.sdk.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    @Volatile
    @JvmField
    var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * During a switch, the next activity's start raises the count to 2 before the old one stops,
     * so it never drops to 0.
     */
    fun isForeground(): Boolean {
        return startedCount > 0
    }

}
