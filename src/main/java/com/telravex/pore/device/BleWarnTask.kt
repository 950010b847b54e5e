/*
 * A singleton that loops a warning sound and runs a repeating timer job. `init` must run before
 * `playMusic` or `stopMusic`, because `mediaPlayer` is lateinit and stays unset if `create`
 * throws. `startTask` schedules `op` on the shared `Timer` thread only while `isStart` is false.
 * `cancelTask` stops the job and clears it so a new start can schedule again.
 */
package com.telravex.pore.device

import android.content.Context
import android.media.MediaPlayer
import com.telravex.pore.R
import java.util.Timer
import java.util.TimerTask

object BleWarnTask:DeviceTask {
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

    fun startTask(time: Long, op: () -> Unit) {
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    op()
                }
            }
        }
        if (!isStart) {
            isStart = true
            // Runs `op` at once, then repeats with `time` ms between runs; for example, 5000 runs
            // it now and about every 5 s after.
            timer.schedule(task, 0, time)
        }
    }

    fun playMusic() {
        mediaPlayer.start()
    }

    override fun stopMusic() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            // Rewinding after the pause makes the next `playMusic` start from the beginning.
            mediaPlayer.seekTo(0)
        }
    }

    fun cancelTask() {
        if (isStart) {
            isStart = false
            task?.cancel()
            // Clearing `task` is needed because `Timer` rejects a cancelled `TimerTask`, so the
            // next `startTask` must build a new one.
            task = null
        }
    }
}
