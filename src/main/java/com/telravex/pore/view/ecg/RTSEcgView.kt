package com.telravex.pore.view.ecg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The live ECG strip: the last [SECONDS] seconds of ECG in millivolts over an ECG grid (0.2 s by
 * 0.5 mV squares, 2 mV above and below the baseline), with marked points (R waves) as dots and,
 * when shown, a 1 mV standard pulse of 0.2 s at the left.
 */
class RTSEcgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** 1: the trace sweeps from left to right over the older one, as on a monitor; else it scrolls in from the right. */
    var drawDirection = 1

    private var showStandard = false
    private var values = FloatArray(0)
    private var marks = BooleanArray(0)
    /**
     * next is the slot the next point goes into; count is the number of points held, at most
     * values.size.
     */
    private var next = 0
    private var count = 0

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2F9C5A")
        strokeWidth = 3f
        style = Paint.Style.STROKE
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val gridPaint = Paint().apply { color = Color.parseColor("#FBDADA") }

    fun showStandardd(show: Boolean) {
        showStandard = show
        invalidate()
    }

    /** Points per second; a new rate empties the strip. */
    fun setSampleRate(rate: Int) {
        // The buffer holds SECONDS seconds: at 250 points per second that is 1250 values.
        if (rate * SECONDS != values.size) {
            values = FloatArray(rate * SECONDS)
            marks = BooleanArray(rate * SECONDS)
            clear()
        }
    }

    /** Appends the points (mV); the indices in [markAt] are drawn as dots. */
    fun addPoints(points: FloatArray, markAt: IntArray?) {
        // No points are kept until setSampleRate has sized the buffer.
        if (values.isEmpty()) return
        points.forEachIndexed { i, v ->
            values[next] = v
            // markAt holds indices into this points array, not into the buffer.
            marks[next] = markAt?.contains(i) == true
            // Ring buffer: once it is full, each new point overwrites the oldest.
            next = (next + 1) % values.size
            if (count < values.size) count++
        }
        postInvalidate()
    }

    fun clear() {
        next = 0
        count = 0
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The strip spans MAX_MV above and below the baseline: a 400 px height gives 100 px per
        // mV.
        val pxPerMv = height / (2 * MAX_MV)
        val baseline = height / 2f
        // the standard pulse takes the first 0.4 s of the width when shown
        val left = if (showStandard) width * 0.4f / (SECONDS + 0.4f) else 0f
        // For example, a 1080 px width with the standard pulse shown gives left = 80 px and 200 px
        // per second.
        val pxPerSecond = (width - left) / SECONDS
        var x = 0f
        while (x <= width) {
            canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint)
            // Vertical grid lines every 0.2 s.
            x += pxPerSecond * 0.2f
        }
        // Starting at the baseline modulo the square height puts a grid line exactly on the
        // baseline.
        var y = baseline % (pxPerMv * 0.5f)
        while (y <= height) {
            canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
            y += pxPerMv * 0.5f
        }
        if (showStandard) {
            val top = baseline - pxPerMv
            // w is 0.1 s: the pulse rises at w, stays 1 mV high for 0.2 s and falls at 3w. The
            // array holds four-value line segments.
            val w = pxPerSecond * 0.1f
            canvas.drawLines(
                floatArrayOf(0f, baseline, w, baseline, w, baseline, w, top, w, top, 3 * w, top,
                    3 * w, top, 3 * w, baseline, 3 * w, baseline, 4 * w, baseline), linePaint
            )
        }
        val size = values.size
        if (count == 0) return
        // Horizontal distance between neighbouring samples.
        val step = (width - left) / size
        for (k in 0 until count) {
            // k-th point from the oldest; its buffer index and its place on the strip
            val index = (next - count + k + size) % size
            // In sweep mode a point keeps its buffer slot, so new points overwrite from left to
            // right. Otherwise the newest point is always at the right end.
            val place = if (drawDirection == 1) index else size - count + k
            val px = left + place * step
            val py = baseline - values[index] * pxPerMv
            // the sweep leaves a gap where the newest point meets the oldest
            if (k > 0 && !(drawDirection == 1 && index == 0)) {
                val prev = (index - 1 + size) % size
                // The segment joins the previous sample, one step to the left.
                canvas.drawLine(px - step, baseline - values[prev] * pxPerMv, px, py, linePaint)
            }
            if (marks[index]) canvas.drawCircle(px, py, 5f, markPaint)
        }
    }

    companion object {
        const val SECONDS = 5
        private const val MAX_MV = 2f
    }
}
