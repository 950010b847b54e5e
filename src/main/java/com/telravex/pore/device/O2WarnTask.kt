/*
 * Keeps one looping warning sound for the whole app; init must succeed before playMusic or
 * stopMusic, and stopMusic stamps lastStopTime, which cancelTask then clears to zero.
 */
package com.telravex.pore.device

import android.content.Context
import android.media.MediaPlayer
import com.telravex.pore.R

object O2WarnTask : DeviceTask {
    private lateinit var mediaPlayer: MediaPlayer

    var lastStopTime = 0L

    fun init(context: Context) {
        try {
            mediaPlayer = MediaPlayer.create(context, R.raw.wran)
            mediaPlayer.isLooping = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playMusic() {
        mediaPlayer.start()
    }

    override fun stopMusic() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            // A stopped MediaPlayer must be prepared again before the next start call can play.
            mediaPlayer.prepare()
        }
        lastStopTime = System.currentTimeMillis()
    }

    fun cancelTask() {
        stopMusic()
        lastStopTime = 0L
    }
}
