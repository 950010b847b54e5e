/*
 * Starts two SDKs: the Tencent X5 web core and Bugly crash reporting. init runs the X5 setup
 * first, which applies loader settings before starting the X5 environment. It then configures
 * Bugly so that crash uploads happen only from the main process, which it finds by reading the
 * process name from /proc.
 */
package com.telravex.pore.util

import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.telravex.pore.base.log
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

/**
 * SDK 初始化工具
 */


object SDKInitUtil {
    fun init(context: Context) {
        initX5Web(context)
        initCrash(context)
    }

    ///------------------------x5内核的web初始化---------------------
    private fun initX5Web(context: Context) {
        val map = LinkedHashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // Settings are applied before initX5Environment below so they are in place when the core
        // starts.
        QbSdk.initTbsSettings(map)
        initX5WebCore(context)
    }

    /**
     * 初始化x5内核
     */
    private fun initX5WebCore(context: Context) {
        val cb = object : QbSdk.PreInitCallback {
            // arg0 is logged as the answer to whether the X5 core is in use.
            override fun onViewInitFinished(arg0: Boolean) {
                //x5內核初始化完成的回调
                log("test", "是否使用x5内核" + arg0)
            }

            override fun onCoreInitFinished() {
                log("test", "x5初始化成功")
            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(context.applicationContext, cb)
    }

    /// --------------初始化腾讯bugly-------------
    private fun initCrash(context: Context) {
        val application = context.applicationContext
        // 获取当前包名
        val packageName = application.packageName
        // 获取当前进程号
        val pid = Process.myPid()
        val processName = getProcessName(pid)
        val strategy =  CrashReport.UserStrategy(application)
        // Uploads are on when the process name equals the package name or cannot be read; a
        // secondary process named like "<package>:push" does not upload.
        strategy.setUploadProcess(processName == null || processName == packageName)
        // 初始化Bugly
       CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline pads the name with NUL bytes, and trimming every char <= ' ' strips them
                // along with surrounding whitespace.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        // Reached after any exception; an empty file also yields null, through readLine inside the
        // try.
        return null
    }
}
