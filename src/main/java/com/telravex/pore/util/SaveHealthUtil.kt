/*
 * Keeps one Timer for a repeating per-minute task and stores the latest home health data as JSON
 * in shared preferences under a fixed file and key. init must run before saveHomeHealthTask, and
 * release cancels everything scheduled.
 */
package com.telravex.pore.util

import android.content.Context
import com.google.gson.Gson
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.saveValueToSp
import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate

/**
 * 保存健康数据工具类
 */
object SaveHealthUtil {
    private var timer: Timer? = null
    private const val timeDelay: Long = 1000 * 60
    private const val LAST_HOME_PAGE_SHOW_SP: String = "last_home_page_show_sp"
    private const val LAST_HOME_PAGE_SHOW_KEY: String = "last_home_page_show_key"
    private val gson: Gson = Gson()

    fun init() {
        if (timer == null) {
            timer = Timer()
        }
    }

    //每分钟保存一次
    fun saveHomeHealthTask(task: () -> Unit) {
        // Without init the timer is null and nothing is scheduled; each call adds another task,
        // which first runs after 60000 ms and then every 60000 ms.
        timer?.scheduleAtFixedRate(timeDelay, timeDelay) {
            task()
        }
    }

    //保存首页健康数据
    fun saveHomeHealthData(context: Context, saveData: HomeHealthData?) {
        if (saveData == null) {
            return
        }
        saveValueToSp(
            context,
            LAST_HOME_PAGE_SHOW_SP,
            LAST_HOME_PAGE_SHOW_KEY,
            gson.toJson(saveData)
        )
    }

    //获取首页健康数据
    fun getHomeHealthData(context: Context, callBack: (HomeHealthData?) -> Unit) {
        val json = getValueFromSp(
            context,
            LAST_HOME_PAGE_SHOW_SP,
            LAST_HOME_PAGE_SHOW_KEY,
            ""
        )
        // An empty string is the default for a missing entry, so when nothing has been saved yet
        // the callback gets null.
        if (json.isEmpty()) {
            callBack(null)
        } else {
            val result: HomeHealthData =
                gson.fromJson(json, HomeHealthData::class.java)
            callBack(result)
        }
    }

    fun release() {
        timer?.cancel()
        timer = null
    }
}
