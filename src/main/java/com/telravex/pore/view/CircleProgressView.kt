/*
 * A square custom view that draws a circular progress ring, an optional full background ring and
 * centered text. Colors, ring width, start angle, progress, text and cap style are read from XML
 * attributes in init and copied into three Paint objects. Each setter updates its field and the
 * matching Paint, then invalidates. onDraw insets the arc bounds by half the stroke width, draws
 * the background ring if enabled, then a sweep proportional to progress, then the text.
 */
package com.telravex.pore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.telravex.pore.R

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val FULL_ANGLE = 360
        private const val STYLE_ROUND  = 1     //圆头
    }

    private val rectF = RectF()
    private val textBound = Rect()
    //以下为可以配置的条件
    private var bcColor = Color.LTGRAY      //环背景色
    private var pgColor = Color.GREEN       //进度环色
    private var textColor = Color.YELLOW    //中心文字的颜色
    private var paintType = STYLE_ROUND          //进度的两头样式

    //画笔
    private val progressPaint: Paint
    private val backgroundPaint: Paint
    private val textPaint: Paint

    private var starAngle = 0f              //进度环开始位置
    private var centerText: String?=null      //进度环中显示的文本
    private var pgWidth = 0f                //进度环厚度
    private var textSize = 0f               //文字大小
    private var progress = 0f               //进度环的进度
    private var isNeedDrawBackground = false    //是否绘制背景环

    init {
        //初始化画笔
        progressPaint = Paint().apply {
            isAntiAlias = true //抗锯齿
            isDither = true
            style = Paint.Style.STROKE //画笔为描边样式
            color = Color.BLUE
        }
        backgroundPaint = Paint().apply {
            isAntiAlias = true //抗锯齿
            isDither = true
            style = Paint.Style.STROKE //画笔为描边样式
            color = Color.BLACK
        }

        textPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL //画笔为填充样式
            color = Color.RED
            textSize = 40f
        }

        //从xml中读取属性
        context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressView, defStyleAttr, 0)
                .apply {
                    starAngle = getFloat(R.styleable.CircleProgressView_circle_progress_start_angle
                            , 0f)
                    centerText =
                            getString(R.styleable.CircleProgressView_circle_progress_centerText)

                    bcColor = getColor(R.styleable.CircleProgressView_circle_progress_bg_color
                        , Color.LTGRAY)
                    pgColor = getColor(R.styleable.CircleProgressView_circle_progress_pg_color
                            , Color.GREEN)
                    // With no attribute the width is 0, which Paint draws as a hairline until
                    // setProgressWidth is called.
                    pgWidth = getDimension(R.styleable.CircleProgressView_circle_progress_width, 0f)
                    // A missing text size attribute yields 0, and that value overwrites the 40f
                    // set above when textPaint is configured below.
                    textSize = getDimension(R.styleable.CircleProgressView_circle_progress_text_size
                            , 0f)
                    textColor =
                            getColor(R.styleable.CircleProgressView_circle_progress_text_color
                                    , Color.YELLOW)
                    // progress is a percentage: onDraw maps 0 to 100 onto 0 to 360 degrees.
                    progress = getFloat(R.styleable.CircleProgressView_circle_progress, 0f)
                    isNeedDrawBackground =
                            getBoolean(R.styleable.CircleProgressView_is_need_draw_background, false)

                    // The default of 1 matches STYLE_ROUND; any other value gives square caps in
                    // onDraw.
                    paintType = getInt(R.styleable.CircleProgressView_circle_progress_type, 1)

                    // The TypedArray is recycled only after every attribute has been read.
                    recycle()
                }

        //设置从xml中读取的属性
        progressPaint.apply {
            strokeWidth = pgWidth
            color = pgColor
        }
        backgroundPaint.apply {
            strokeWidth = pgWidth
            color = bcColor
        }

        textPaint.apply {
            textSize = this@CircleProgressView.textSize
            color = this@CircleProgressView.textColor
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

       val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // The smaller spec size is used for both sides so the ring stays a circle; a 300x200 spec
        // measures as 200x200.
        val len=widthSize.coerceAtMost(heightSize)
        setMeasuredDimension(len,len)


    }


    override fun onDraw(canvas: Canvas?) {
        canvas?.let { ca ->
            val rightOffset = this.backgroundPaint.strokeWidth / 2
            rectF.set(
                0f + rightOffset,
                0f + rightOffset,
                this.width - rightOffset,
                this.height - rightOffset
            )
            //先绘制背景，底部
            if (isNeedDrawBackground) {
                ca.drawArc(
                    rectF,
                    starAngle,
                    FULL_ANGLE.toFloat(),
                    false,
                    backgroundPaint
                )
            }
            //然后绘制顶部进度
            if (paintType == STYLE_ROUND) {
                // The cap is set on every draw, so paintType is applied even though no setter
                // changes it.
                progressPaint.strokeCap = Paint.Cap.ROUND
            } else {
                progressPaint.strokeCap = Paint.Cap.SQUARE
            }
            ca.drawArc(
                rectF,
                starAngle,
                progress * FULL_ANGLE / 100,
                false,
                progressPaint
            )
            //绘制文字
            centerText?.let {
                drawText(it, ca)
            }
        }
    }

    private fun drawText(text: String, ca: Canvas) {
        //文字在中心
        textPaint.getTextBounds(text, 0, text.length, textBound)
        ca.drawText(
            text,
            this.width / 2 - textPaint.measureText(text) / 2,
            (this.height / 2 + textBound.height() / 2).toFloat(),
            this.textPaint
        )
    }

    fun setProgress(percent: Float) {
        // The value is not clamped; invalidate schedules a redraw with the new sweep.
        progress = percent
        invalidate()
    }

    fun setProgressWidth(width: Float) {
        this.pgWidth = width
        // Both paints get the new width so the background ring and the arc inset stay matched to
        // the progress ring.
        progressPaint.strokeWidth = width
        backgroundPaint.strokeWidth = width
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        this.bcColor = color
        backgroundPaint.color = color
        invalidate()
    }

    fun setProgressColor(color: Int) {
        this.pgColor = color
        progressPaint.color = color
        invalidate()
    }

    fun setCenterText(text: String){
        // A non-null text is drawn centered on the next draw; there is no setter that returns it
        // to null.
        this.centerText = text
        invalidate()
    }


}
