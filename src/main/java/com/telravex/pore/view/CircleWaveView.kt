package com.telravex.pore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

class CircleWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val outCirclePaint = Paint().apply {
        strokeWidth = 2f
        color = Color.parseColor("#193E70")
        isDither = true  //防抖动
        isAntiAlias = true  //抗锯齿
        style = Paint.Style.STROKE
    }

    private val pointPaint = Paint().apply {
        color = Color.RED
        strokeWidth = 20f
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
    }

    private val mode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private val bgCirclePaint = Paint().apply {
        color = Color.parseColor("#C9E1FF")
        isDither = true  //防抖动
        isAntiAlias = true  //抗锯齿
    }

    private val waveHeight = 30f

    private val wavePaint = Paint().apply {
        color = Color.parseColor("#C9E1FF")
        style = Paint.Style.FILL
        isDither = true  //防抖动
        isAntiAlias = true  //抗锯齿
    }

    private val wavePath = Path().apply {

    }


    /**
     * Each pass draws the outer ring, then, on an offscreen layer, the filled background disc and
     * the wave path with DST_OUT so it removes the disc's pixels where the wave covers them, and
     * then the red marker points.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            drawOutCircle(outCirclePaint, this)
            // The wave runs from the left edge to the right edge through the vertical centre. For
            // a 200×200 view the control points are (50,150) and (150,50), so it dips below the
            // centre on the left and rises above it on the right.
            wavePath.reset()
            wavePath.moveTo(0f, height / 2f)
            wavePath.quadTo(width / 4f, height / 2f + width / 4f, width / 2f, height / 2f)
            wavePath.quadTo(width / 4f * 3, height / 2f - width / 4f, width.toFloat(), height / 2f)

            val layer = saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            drawCircle(width / 2f, height / 2f, width / 2f, bgCirclePaint)

            // DST_OUT keeps only the destination outside the source shape, so this paint removes
            // the layer's pixels instead of adding colour.
            wavePaint.setXfermode(mode)
            drawPath(wavePath, wavePaint)
            restoreToCount(layer)

            // These points mark the start, the first control point and the midpoint of the first
            // curve.
            drawPoint(0f, height / 2f, pointPaint)

            drawPoint(width / 4f, height / 2f + width / 4f, pointPaint)

            drawPoint(width / 2f, height / 2f, pointPaint)

            // The xfermode is cleared after drawing, so later uses of wavePaint blend normally.
            wavePaint.setXfermode(null)
        }
    }

    /**
     * The radius is reduced by the stroke width so the stroke stays inside the view bounds. For
     * example, a width of 200 with a 2px stroke gives a radius of 98.
     */
    private fun drawOutCircle(outCirclePaint: Paint, canvas: Canvas) {
        with(canvas) {
            drawCircle(
                width / 2f,
                height / 2f,
                width / 2f - outCirclePaint.strokeWidth,
                outCirclePaint
            )
        }
    }
}
