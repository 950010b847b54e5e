/*
 * Sets up shared managers when the process starts and watches every activity's lifecycle. SDK
 * setup and file logging run only once privacy consent is stored. The callbacks track the latest
 * created or resumed activity and the live MainActivity. They also count started activities, so
 * the home business popup can be shown again on returning to the foreground. Creation and
 * destruction are forwarded to ActivityStackManager.
 */
package com.telravex.pore.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brirotro.sdk.VitalClient
import com.telravex.pore.MainActivity
import com.telravex.pore.base.ActivityManager
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.log
import com.telravex.pore.home.util.HomeViewUtil
import com.telravex.pore.mine.DeviceWarningConfig
import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.SDKInitUtil

class IApplication : Application(), Application.ActivityLifecycleCallbacks {
    private var mainActivity: AppCompatActivity? = null
    private var count = 0

    @SuppressLint("StaticFieldLeak")
    private var topActivity: Activity? = null

    fun getTopActivity(): Activity? {
        return topActivity
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        ActivityManager.getInstance().init(this)
        DeviceWarningConfig.init(this)
        BLEM70o2Manager.init(this)
        // Reads is_agree from the privacy_consent store with a default of false, so a fresh
        // install skips SDK setup.
        val isAgree = getValueFromSp("privacy_consent", "is_agree", false)
        if (isAgree) {
            SDKInitUtil.init(this)
            VitalClient.getInstance().allowWriteToFile(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStackManager.onCreated(activity)
        topActivity = activity
        if (activity is MainActivity) {
            mainActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        log("IApplication", "activity的数量：onActivityStarted==>" + ++count)
    }


    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
        // 回到前台时（count == 1）重新显示首页的业务弹窗
        val hostActivity = mainActivity
        // When returning from the background, the count goes from 0 to 1 before this resume, so
        // the popup is reshown. Moving between activities briefly reaches 2, which skips it.
        if (hostActivity != null && count == 1) {
            val basePop = HomeViewUtil.basePop
            if (basePop != null && basePop.isShow) {
                basePop.dismiss()
            }
            HomeViewUtil.showBusinessPop(hostActivity, activity as AppCompatActivity)
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        --count
        log("IApplication", "activity的数量：onActivityStopped==>$count")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only if it still points at this activity, so a newer top activity
        // is kept.
        if (activity == topActivity) {
            topActivity = null
        }
        ActivityStackManager.onDestroyed(activity)
        if (activity is MainActivity) mainActivity = null
    }
}
