package com.telravex.pore.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.telravex.pore.R

/**
 * Month grid of the history calendar, drawn white on the theme-coloured header: the picked day on
 * a white disc, and each day that has records (the scheme map) with a dot in its scheme colour
 * under the number.
 */
open class MeiZuMonthView(context: Context) : MonthView(context) {

    /**
     * 2.5 dp in pixels; the dot size and the disc margin both scale with it.
     */
    private val dotRadius = 2.5f * context.resources.displayMetrics.density

    init {
        mCurMonthTextPaint.color = Color.WHITE
        mCurDayTextPaint.color = Color.WHITE
        mCurDayTextPaint.isFakeBoldText = true
        // The literal does not fit in Int, hence toInt. Alpha 0x80 draws other-month days in
        // half-transparent white.
        mOtherMonthTextPaint.color = 0x80FFFFFF.toInt()
        mSelectedPaint.color = Color.WHITE
        mSelectTextPaint.color = ContextCompat.getColor(context, R.color.theme_color)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // The disc is shrunk by four dot radii so it clears the dot. For example, a 150 × 120 px
        // cell at density 3 gives a radius of 60 − 30 = 30 px.
        val radius = minOf(mItemWidth, mItemHeight) / 2f - 4 * dotRadius
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint)
        // Returning true still lets the scheme dot be drawn on the selected day.
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // The dot centre sits two radii above the bottom of the cell.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 2 * dotRadius, dotRadius, mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // Order matters: the selected colour wins, then other-month, then today.
        val paint = when {
            isSelected -> mSelectTextPaint
            !calendar.isCurrentMonth -> mOtherMonthTextPaint
            calendar.isCurrentDay -> mCurDayTextPaint
            else -> mCurMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, y + mTextBaseLine, paint)
    }
}
