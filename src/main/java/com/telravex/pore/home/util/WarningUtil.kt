/*
 * Throttles abnormal-data alerts. showWarningDialog plays a sound and shows a non-dismissible
 * WarningPop on the top activity. It returns early if warnings are off, a reminder interval is
 * still running, there is no top activity, or a popup is already showing. Either button starts an
 * interval of remindTime minutes, and backHome also opens MainActivity with a warning marker in
 * its extras. The MediaPlayer is created once, when the object is first used, from the activity on
 * top at that moment.
 */
package com.telravex.pore.home.util

import android.content.Intent
import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.ActivityManager
import com.telravex.pore.home.pop.WarningPop
import com.telravex.pore.mine.DeviceWarningConfig

object WarningUtil {

    private var pop:BasePopupView?=null
    //异常提醒间隔计时器
    private var currentTime=System.currentTimeMillis()//当前时间
    /**
     * Starts at 0, so the first alert is never held back.
     */
    private var nextTriggerTime=0L//下次触发时间

    //异常提示音播放器
    private var mediaPlayer: MediaPlayer? = null

    /**
     * On failure the exception is printed and mediaPlayer may stay null, in which case later
     * alerts are silent.
     */
    init {
        try {
            mediaPlayer = MediaPlayer.create(
                ActivityManager.instance.topActivity,
                R.raw.data_exception
            ).apply {
                setVolume(0.3f, 0.3f)
                isLooping = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showWarningDialog(){
        currentTime=System.currentTimeMillis()
        if(!DeviceWarningConfig.isWarning){
            return
        }
        //还在计时中,不触发
        if(currentTime<nextTriggerTime){
            return
        }
        val tempActivity=ActivityManager.instance.topActivity
        if(tempActivity==null)
        {
            return
        }
        // Prevents a second popup stacking on one that is still visible.
        if(pop!=null&&pop!!.isShow){
            return
        }
        // The sound starts before the popup is built, so it plays even while the popup is being
        // shown.
        playExceptionMusic()
        pop=XPopup.Builder(tempActivity).dismissOnBackPressed(false)
            .enableDrag(false).dismissOnTouchOutside(false).asCustom(WarningPop(tempActivity, sure = {
            nextTriggerTime=System.currentTimeMillis()+DeviceWarningConfig.remindTime*60*1000
            pop=null
        }, turnTo = {
            nextTriggerTime=System.currentTimeMillis()+DeviceWarningConfig.remindTime*60*1000
            val activity=tempActivity as AppCompatActivity
            val intent=Intent(activity, MainActivity::class.java)
            intent.putExtra("bundle", bundleOf(Pair("warning","warning")))
            activity.startActivity(intent)
            pop=null
        })).show()
    }

    private fun playExceptionMusic() {
        if(DeviceWarningConfig.isMute){
            return
        }
        mediaPlayer.apply {
            // A null player or one already playing is skipped, so overlapping alerts do not
            // restart the sound.
            if (this?.isPlaying == false){
                this.start()
            }
        }
    }
}
