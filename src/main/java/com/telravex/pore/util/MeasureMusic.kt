/*
 * Plays short success and failure sounds through one shared SoundPool. init must run first to load
 * both clips, because both play calls return early while the success sample id is still 0. Both
 * play calls also stay silent while DeviceWarningConfig.isMute is set.
 */
package com.telravex.pore.util

import android.content.Context
import android.media.SoundPool
import com.telravex.pore.R
import com.telravex.pore.mine.DeviceWarningConfig

object MeasureMusic {

    private val soundPool by lazy { SoundPool.Builder().build() }
    /**
     * Stays 0 until init stores the sample id that SoundPool.load returns.
     */
    private var successId = 0
    private var failedId = 0

    /**
     * Only status 0, a successful load, is logged; other statuses are ignored.
     */
    private val loadListener: (SoundPool, sampleId: Int, status: Int) -> Unit =
        { _, sampleId, status ->
            if (status == 0) {
                "音效加载成功：$sampleId".logCat(javaClass.simpleName)
            }
        }


    fun init(context: Context) {
        successId = soundPool.load(context, R.raw.measure_success, 1)
        failedId = soundPool.load(context, R.raw.measure_failed, 1)
        soundPool.setOnLoadCompleteListener(loadListener)
    }

    fun playSuccessMusic() {
        if (successId == 0 || DeviceWarningConfig.isMute){
            return
        }
        // Plays once at 30% volume on both channels, with priority 0, no loop and normal rate.
        soundPool.play(successId, 0.3f, 0.3f, 0, 0, 1f)

    }

    fun playFailedMusic() {
        if (successId == 0 || DeviceWarningConfig.isMute){
            return
        }

        soundPool.play(failedId, 0.3f, 0.3f, 0, 0, 1f)
    }

    /**
     * The lazy pool is not rebuilt, so later calls use this released instance.
     */
    fun release() {
        soundPool.release()
    }

}

/** Logs the text at info level under [tag], as logI does. */
fun String.logCat(tag: String) = timber.log.Timber.tag(tag).i(this)
