/*
 * A text view that paints three concentric rings, or a fixed label when sleepState is true,
 * beneath its own text. Each ring's color comes from changePaintColor. Setting sleepState triggers
 * a redraw.
 */
package com.telravex.pore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.telravex.pore.base.dp
import com.telravex.pore.base.sp
import kotlin.math.min

class WaveTextView:AppCompatTextView {
    constructor(context: Context):this(context,null)
    constructor(context: Context,attrs:AttributeSet?):super(context,attrs)

    private val wakeColor="#00D4FF"
    private val sleepColor = "#0085FF"
    private val clickTextColor = Color.WHITE
    private var isSleep = false
    private val text = "\u957f\u6309"
    private val textBound = Rect()


    private val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        strokeWidth = 1f.dp
        style = Paint.Style.STROKE
    }

    private val textPaint = Paint().apply {
        isDither = true
        isAntiAlias = true
        strokeWidth = 1f.dp
        style = Paint.Style.FILL
        textSize = 12f.sp
        color = clickTextColor
        // Runs after textSize is set, so textBound matches the size of the drawn label.
        getTextBounds(text, 0, text.length, textBound)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            val radius =min(width/2,height/2).toFloat()
            for (i in 0 until 3){
                changePaintColor(i)
                // Subtracting half the stroke keeps the outer ring inside the view. With a width
                // of 200px and a 3px stroke, the rings measure 98.5, about 75.8 and about 51.2px.
                val circleRadius=((width/2)-(paint.strokeWidth/2))
                val finalRadius = when (i){
                    0 ->circleRadius*1.0f
                    1 -> circleRadius*0.77f
                    2 -> circleRadius*0.52f
                    else ->throw Exception("\u53c2\u6570\u5f02\u5e38")
                }
                if (!isSleep){
                    canvas.drawCircle(
                        radius,radius,finalRadius,paint
                    )
                }else{
                    // The label is shifted left by half its width and placed at 1.64 times the
                    // ring radius, in the lower part of the view.
                    canvas.drawText(
                        text,
                        circleRadius-textBound.width()/2,
                        circleRadius*1.64f+textBound.height()/2,
                        textPaint
                    )
                }
            }
        }
        // Called last so the view's own text draws over the rings or the label.
        super.onDraw(canvas)
    }

    private fun changePaintColor(index:Int){
        // The sleep color gets no alpha prefix, so it is drawn fully opaque.
        var color = if (isSleep) sleepColor else wakeColor
        val alpha: Int
        val sb=StringBuilder(color)
        if (!isSleep) {
            // prefix an alpha byte (30, 60, 90) so the rings fade from inner to outer
            alpha = ((index + 1) * 0.3f * 100).toInt()
            // Inserting after '#' gives an #AARRGGBB string. For example, index 0 gives #3000D4FF,
            // which parseColor reads as alpha 0x30.
            sb.insert(1, "$alpha")
        }
        color = sb.toString()

        paint.color= Color.parseColor(color)
    }

    var sleepState: Boolean
        get() = isSleep
        set(state) {
            isSleep=state
            // invalidate makes onDraw run again in the new mode.
            invalidate()
        }


}
