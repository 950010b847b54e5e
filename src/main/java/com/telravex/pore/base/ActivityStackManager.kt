package com.telravex.pore.base

import android.app.Activity

/**
 * Keeps the created activities in order (IApplication feeds it from the lifecycle callbacks), so the
 * top one can be found and the others closed, e.g. back to login or main.
 * Reached as an object, and as `getInstance()` / `instance` from the order screens.
 */
object ActivityStackManager {
    /**
     * Lets Java code read ActivityStackManager.instance as a plain static field.
     */
    @JvmField
    val instance: ActivityStackManager = this

    private val activities = mutableListOf<Activity>()

    fun getInstance(): ActivityStackManager = this

    fun onCreated(activity: Activity) {
        activities.add(activity)
    }

    fun onDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * The last created activity still alive, which need not be the resumed one.
     */
    fun getTopActivity(): Activity? = activities.lastOrNull()

    /** Finishes every activity except those of the class [keep]; with none, finishes them all. */
    fun finishAllActivities(keep: Class<*>? = null) {
        // Works on a copy, so activities may change while they are being finished.
        activities.toList().forEach {
            // Exact class match: a subclass of keep is finished too.
            if (it.javaClass != keep) it.finish()
        }
    }
}
