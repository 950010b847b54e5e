/*
 * A singleton that plays a looping warning sound and runs `op` once on a shared `Timer` thread.
 * `startBpTask` schedules with no period, so `op` runs a single time right away. `isStart` stays
 * true after that run, so more start calls are ignored until `cancelTask` resets it. `playMusic`
 * does nothing if `init` failed.
 */
package com.telravex.pore.device

import android.content.Context
import android.media.MediaPlayer
import com.telravex.pore.R
import java.util.Timer
import java.util.TimerTask

object BpWarnTask:DeviceTask {

    private var task: TimerTask? = null
    private val timer = Timer()

    var isStart: Boolean = false
    private lateinit var mediaPlayer: MediaPlayer

    fun init(context: Context) {
        try {
            mediaPlayer = MediaPlayer.create(context, R.raw.wran)
            mediaPlayer.isLooping = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startBpTask(op: () -> Unit) {
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    op()
                }
            }
        }
        if (!isStart) {
            isStart = true
            timer.schedule(task, 0)
        }
    }

    fun playMusic() {
        if (::mediaPlayer.isInitialized)
            mediaPlayer.start()
    }

    override fun stopMusic() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            // A stopped `MediaPlayer` must be prepared again before `start`, so this lets
            // `playMusic` work a second time.
            mediaPlayer.prepare()
        }
    }

    fun cancelTask() {
        if (isStart) {
            isStart = false
            task?.cancel()
            task = null
        }
    }
}
