/*
 * A singleton that plays the looping warning sound with no timer. It records when the sound was
 * last stopped, and `cancelTask` stops the sound and resets that time to 0.
 */
package com.telravex.pore.device

import android.content.Context
import android.media.MediaPlayer
import com.telravex.pore.R

object EcgWarnTask:DeviceTask {

    var lastStopTime = 0L

    private lateinit var mediaPlayer: MediaPlayer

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
            mediaPlayer.prepare()
        }
        // The time is set on every call, even when nothing was playing.
        lastStopTime = System.currentTimeMillis()
    }

    fun cancelTask() {
        stopMusic()
        lastStopTime = 0L
    }
}
