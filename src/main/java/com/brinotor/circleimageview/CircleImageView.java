/*
 * Clips the image to a circle or rounded rectangle inside the padding, and strokes an optional
 * border along the same shape. The constructor reads every attribute once into final fields.
 * onMeasure can replace the measured height using the width ratio. onDraw calls outline(0) to clip
 * the superclass's drawing, restores the canvas, then calls outline again, inset by half the
 * border width, to draw the stroke. outline reuses one Path and RectF, so each returned path is
 * valid only until the next call.
 */
package com.brinotor.circleimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to a circle (civ_type circle, the default) or to a
 * rectangle with rounded corners (civ_type round: civ_corner_radius, or one radius per corner),
 * with an optional border (civ_border_width / civ_border_color, or border_width / border_color).
 * With civ_ratio_width and civ_ratio_height set, its height follows its width in that ratio.
 * The attributes are read through this package's R, whose ids are pinned in res/values/public.xml.
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Default for civ_type; any other value takes the rounded-rectangle branch in outline.
     */
    private static final int TYPE_CIRCLE = 0;

    private final int mType;
    /**
     * Falls back from civ_border_width to border_width, then to 0; at 0 onDraw draws no border.
     */
    private final float mBorderWidth;
    /**
     * Opaque white when neither colour attribute is set.
     */
    private final int mBorderColor;
    /** Top-left, top-right, bottom-right, bottom-left. */
    private final float[] mRadii = new float[4];
    /**
     * The ratio applies only when both this and mRatioHeight are above 0, so either one left at 0
     * turns it off.
     */
    private final float mRatioWidth;
    private final float mRatioHeight;
    /**
     * Shared by every outline call so that drawing allocates no Path or RectF.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray must be recycled once all reads are done.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        mType = a.getInt(R.styleable.CircleImageView_civ_type, TYPE_CIRCLE);
        mBorderWidth = a.getDimension(R.styleable.CircleImageView_civ_border_width,
                a.getDimension(R.styleable.CircleImageView_border_width, 0f));
        mBorderColor = a.getColor(R.styleable.CircleImageView_civ_border_color,
                a.getColor(R.styleable.CircleImageView_border_color, 0xFFFFFFFF));
        // Default for each of the four corner radii below, so a per-corner attribute overrides it
        // only for its own corner.
        float corner = a.getDimension(R.styleable.CircleImageView_civ_corner_radius, 0f);
        mRadii[0] = a.getDimension(R.styleable.CircleImageView_civ_left_top_radius, corner);
        mRadii[1] = a.getDimension(R.styleable.CircleImageView_civ_right_top_radius, corner);
        mRadii[2] = a.getDimension(R.styleable.CircleImageView_civ_right_bottom_radius, corner);
        mRadii[3] = a.getDimension(R.styleable.CircleImageView_civ_left_bottom_radius, corner);
        mRatioWidth = a.getFloat(R.styleable.CircleImageView_civ_ratio_width, 0f);
        mRatioHeight = a.getFloat(R.styleable.CircleImageView_civ_ratio_height, 0f);
        a.recycle();
        // A stroke is centred on its path, which is why onDraw insets the border outline by half
        // the width.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatioWidth > 0f && mRatioHeight > 0f) {
            int width = getMeasuredWidth();
            // The height spec is ignored here: a width of 300 with ratio 4:3 gives a height of
            // round(300 * 3 / 4) = 225.
            setMeasuredDimension(width, Math.round(width * mRatioHeight / mRatioWidth));
        }
    }

    /** The outline inset by the given amount from the padded bounds. */
    private Path outline(float inset) {
        mRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        mPath.reset();
        if (mType == TYPE_CIRCLE) {
            // The radius is half the shorter side, so a 200x100 area gives a circle of radius 50
            // at its centre.
            mPath.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2f, Path.Direction.CW);
        } else {
            // addRoundRect takes an x and a y radius for each corner, in the same corner order as
            // mRadii.
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                // Shrinks each radius by the inset so the border's centre line follows the clipped
                // curve, never below 0. For example, radius 10 with border 8 gives an inset of 4
                // and a radius of 6.
                radii[2 * i] = radii[2 * i + 1] = Math.max(0f, mRadii[i] - inset);
            }
            mPath.addRoundRect(mRect, radii, Path.Direction.CW);
        }
        return mPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(outline(0f));
        super.onDraw(canvas);
        // Restoring before the border keeps the clip from applying to later drawing on this
        // canvas.
        canvas.restoreToCount(save);
        if (mBorderWidth > 0f) {
            // At an inset of half the width, the stroke spans from the padded edge inward by the
            // full border width.
            canvas.drawPath(outline(mBorderWidth / 2f), mBorderPaint);
        }
    }
}
