package com.telravex.pore.util

import java.util.Timer
import java.util.TimerTask

/**
 * 定时任务工具
 */


object TimerUpUtil {

    private var currentTask: TimerTask? = null
    private val timer: Timer = Timer()


    /**
     * A task already held is kept; the passed task is used only when none is stored.
     */
    fun upload(task: TimerTask, delay: Long, period: Long) {
        currentTask = currentTask ?: task
        currentTask?.let {
            timer.schedule(
                it,
                delay,
                period
            )
        }
    }

    /**
     * Cancels the shared timer as well as the current task.
     */
    fun release(){
        currentTask?.cancel()
        currentTask = null
        timer.cancel()
    }
}
