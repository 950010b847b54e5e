package com.telravex.pore.util

import java.util.Timer
import java.util.TimerTask

/**
 * 定时任务工具
 */


object TimerUpUtil {

    private var currentTask: TimerTask? = null
    private var timer: Timer = Timer()


    /**
     * A task already held is kept; the passed task is used only when none is stored.
     */
    fun upload(task: TimerTask, delay: Long, period: Long) {
        if (currentTask != null) return
        currentTask = task
        currentTask?.let {
            timer.schedule(
                it,
                delay,
                period
            )
        }
    }

    /**
     * Cancels the shared timer as well as the current task, then replaces the timer with a fresh one.
     */
    fun release(){
        currentTask?.cancel()
        currentTask = null
        timer.cancel()
        timer = Timer()
    }
}
