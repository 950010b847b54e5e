/*
 * A bottom popup for choosing a number of minutes between 5 and 60 on a RangeSeekBar, starting at
 * the given progress. The title is rebuilt from the left thumb's value as it moves. Pressing sure
 * passes that value to the callback and then dismisses; cancel only dismisses.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class ChooseMinuteDialog(
    context: Context,
    private  val progress: Float,
    private val sure: ((Float) -> Unit)
) : BottomPopupView(context) {

    private val start = 5f
    private val end = 60f

    override fun getImplLayoutId(): Int = R.layout.pop_choose_minute

    override fun onCreate() {

        val titleTv = findViewById<AppCompatTextView>(R.id.title)
        // The title shows the value truncated to a whole number, so 12.7 shows as 12.
        titleTv.text = context.getString(R.string.health_data_upload_tips,progress.toInt())

        val timeSb = findViewById<RangeSeekBar>(R.id.timeBar)
        timeSb.setRange(start, end)
        timeSb.setProgress(progress)
        // The indicator shows no decimals, and the %smin format below appends the unit, so 15
        // reads as 15min.
        timeSb.setIndicatorTextDecimalFormat("0")


        timeSb.setIndicatorTextStringFormat("%smin")
        timeSb.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // The title reads the left thumb directly instead of leftValue; both describe the
                // same thumb.
                titleTv.text =
                    context.getString(R.string.health_data_upload_tips, view.leftSeekBar.progress.toInt())
            }

        })

        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            // The callback gets the raw float, not the truncated number shown in the title.
            sure.invoke(timeSb.leftSeekBar.progress)
            dismiss()
        }
    }
}
