/* Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry reachable here serves.
   Own code written from what the app calls: a bar holding a value range (two thumbs) or, with
   app:rsb_mode="single" in the layout, one value (the left thumb), within bounds set by setRange.
   Thumbs are dragged by touch or set by setProgress; every change is reported, and each thumb
   shows its value (or the text given to it) above it. */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import java.text.DecimalFormat;

/**
 * Keeps one value (single mode) or an ordered pair of values between mMin and mMax, places each
 * thumb by linear interpolation along the padded track, and reports every change to one listener,
 * whether it came from a touch drag (isFromUser true) or from setProgress and setRange (false).
 * Colours, sizes and circle thumbs are fixed in code, and each thumb's value text is always drawn
 * above it.
 */
public class RangeSeekBar extends View {
    private static final int MODE_SINGLE = 1;

    private final boolean mSingle;
    private final SeekBar mLeft = new SeekBar();
    private final SeekBar mRight = new SeekBar();
    private float mMin = 0f;
    private float mMax = 100f;
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.##");
    private String mStringFormat = "%s";
    private OnRangeChangedListener mListener;
    private SeekBar mTracking;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only rsb_mode is read from the layout in this stub; the library also reads attributes
        // such as rsb_min, rsb_max and its colours, which are ignored here. getIdentifier gives 0
        // when the app declares no such attr, and the bar then stays in range mode.
        int modeAttr = context.getResources().getIdentifier("rsb_mode", "attr", context.getPackageName());
        int mode = 0;
        if (attrs != null && modeAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {modeAttr});
            mode = a.getInt(0, 0);
            a.recycle();
        }
        mSingle = mode == MODE_SINGLE;
        float dp = getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * dp;
        mTrackHeight = 2 * dp;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTextPaint.setColor(0xFF333333);
        mLeft.setProgress(mMin);
        mRight.setProgress(mMax);
    }

    public SeekBar getLeftSeekBar() {
        return mLeft;
    }

    public SeekBar getRightSeekBar() {
        return mRight;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) {
        mListener = l;
    }

    /** Sets the bounds; the thumbs are moved inside them. */
    public void setRange(float min, float max) {
        mMin = min;
        mMax = max;
        setProgress(mLeft.getProgress(), mRight.getProgress());
    }

    /** Moves the left thumb (the only one in single mode). */
    public void setProgress(float value) {
        setProgress(value, mRight.getProgress());
    }

    /** Moves both thumbs, kept within the bounds and in order, and reports the change. */
    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(leftValue);
        float right = clamp(rightValue);
        if (!mSingle && left > right) left = right;
        mLeft.setProgress(left);
        mRight.setProgress(right);
        changed(false);
    }

    /** The pattern (DecimalFormat) a thumb's value is written with above it. */
    public void setIndicatorTextDecimalFormat(String pattern) {
        mDecimalFormat = new DecimalFormat(pattern);
        invalidate();
    }

    /** The text around the written value, with %s where the value goes. */
    public void setIndicatorTextStringFormat(String format) {
        mStringFormat = format;
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private void changed(boolean fromUser) {
        if (mListener != null) mListener.onRangeChanged(this, mLeft.getProgress(), mRight.getProgress(), fromUser);
        invalidate();
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - mThumbRadius - trackLeft());
    }

    private float xOf(float value) {
        return mMax == mMin ? trackLeft() : trackLeft() + (value - mMin) / (mMax - mMin) * trackWidth();
    }

    private String indicatorText(SeekBar bar) {
        if (bar.getIndicatorText() != null) return bar.getIndicatorText();
        return String.format(mStringFormat, mDecimalFormat.format(bar.getProgress()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + mTextPaint.getFontSpacing() + 2 * mThumbRadius + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - mThumbRadius;
        float startX = mSingle ? trackLeft() : xOf(mLeft.getProgress());
        float endX = xOf(mSingle ? mLeft.getProgress() : mRight.getProgress());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFD7D7D7);
        canvas.drawRect(trackLeft(), cy - mTrackHeight / 2, trackLeft() + trackWidth(), cy + mTrackHeight / 2, mPaint);
        mPaint.setColor(0xFF1E88E5);
        canvas.drawRect(startX, cy - mTrackHeight / 2, endX, cy + mTrackHeight / 2, mPaint);
        drawThumb(canvas, mLeft, cy);
        if (!mSingle) drawThumb(canvas, mRight, cy);
    }

    private void drawThumb(Canvas canvas, SeekBar bar, float cy) {
        float x = xOf(bar.getProgress());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mTrackHeight / 2);
        mPaint.setColor(0xFFBBBBBB);
        canvas.drawCircle(x, cy, mThumbRadius, mPaint);
        canvas.drawText(indicatorText(bar), x, cy - mThumbRadius - mTextPaint.descent(), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = clamp(mMin + (event.getX() - trackLeft()) / trackWidth() * (mMax - mMin));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = mSingle || Math.abs(event.getX() - xOf(mLeft.getProgress()))
                        <= Math.abs(event.getX() - xOf(mRight.getProgress())) ? mLeft : mRight;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this, mTracking == mLeft);
                moveTracking(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking != null) moveTracking(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking != null) {
                    boolean isLeft = mTracking == mLeft;
                    mTracking = null;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                    if (mListener != null) mListener.onStopTrackingTouch(this, isLeft);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTracking(float value) {
        if (mTracking == mLeft) {
            mLeft.setProgress(mSingle ? value : Math.min(value, mRight.getProgress()));
        } else {
            mRight.setProgress(Math.max(value, mLeft.getProgress()));
        }
        changed(true);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
