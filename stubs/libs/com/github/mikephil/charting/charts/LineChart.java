/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves.
   Own code written from what the app calls: the chart draws its data sets as lines within the axis
   ranges, with labels, grid, limit lines, legend and description; a touch picks the nearest entry,
   highlights it, shows the marker and tells the listener. It does not zoom or scroll. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.text.DecimalFormat;

/**
 * Extends a plain View, whereas the library's charts extend ViewGroup. Touch handling stores the
 * picked Highlight and its Entry in fields, which onDraw reads to draw the crosshair and marker;
 * setData, clear and notifyDataSetChanged reset or recheck those fields.
 */
public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private MarkerView mMarker;
    private OnChartValueSelectedListener mListener;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private float mPhaseX = 1f;
    private ValueAnimator mAnimator;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private float mDownX, mDownY;
    private boolean mDragging;

    private final RectF mContent = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final DecimalFormat mValueFormat = new DecimalFormat("0.##");
    private final float mDp;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDp = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description description) { mDescription = description; }
    public MarkerView getMarker() { return mMarker; }
    public void setMarker(MarkerView marker) { mMarker = marker; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    /** With dragging on, the highlight follows a moving finger. */
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    /** Recorded only: this chart does not zoom. */
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    /** Recorded only: this chart does not zoom. */
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoom; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }

    public LineData getData() {
        return mData;
    }

    /** Shows new data; any highlight is dropped. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        notifyDataSetChanged();
        invalidate();
    }

    /** Takes in changed entries: the highlight stays on its entry if one is still at its x. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        if (mHighlight != null) {
            mHighlightEntry = findEntry(mData.getDataSetByIndex(mHighlight.getDataSetIndex()), mHighlight.getX());
            if (mHighlightEntry == null) mHighlight = null;
        }
    }

    private static Entry findEntry(ILineDataSet set, float x) {
        if (set == null) return null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) return set.getEntryForIndex(i);
        }
        return null;
    }

    /** Removes the data (the no-data text shows) and any highlight. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    /** Draws the lines growing from left to right over the given time. */
    public void animateX(int durationMillis) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        mPhaseX = 0f;
        mAnimator.start();
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Works out the axis ranges and the rectangle the data is drawn in. */
    private void prepare() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float gap = 5 * mDp;
        float left = getPaddingLeft() + gap;
        float right = getWidth() - getPaddingRight() - gap;
        float top = getPaddingTop() + gap;
        float bottom = getHeight() - getPaddingBottom() - gap;
        if (showsLabels(mAxisLeft)) left += widestLabel(mAxisLeft) + gap;
        if (showsLabels(mAxisRight)) right -= widestLabel(mAxisRight) + gap;
        if (showsLabels(mXAxis)) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            float h = mTextPaint.getFontSpacing() + gap;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += h; else bottom -= h;
        }
        if (mLegend.isEnabled() && hasLegendLabels()) {
            mTextPaint.setTextSize(mLegend.getTextSize());
            bottom -= mTextPaint.getFontSpacing() + gap;
        }
        mContent.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private static boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(AxisBase axis) {
        mTextPaint.setTextSize(axis.getTextSize());
        float w = 0f;
        for (float v : axis.computeLabelValues()) {
            w = Math.max(w, mTextPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return w;
    }

    private boolean hasLegendLabels() {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            if (label != null && !label.isEmpty()) return true;
        }
        return false;
    }

    private float px(float x) {
        float min = mXAxis.getAxisMinimum();
        return mContent.left + (x - min) / (mXAxis.getAxisMaximum() - min) * mContent.width();
    }

    private float py(float y, YAxis axis) {
        float f = (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum());
        return axis.isInverted() ? mContent.top + f * mContent.height() : mContent.bottom - f * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setTextSize(12 * mDp);
            mTextPaint.setColor(Color.GRAY);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        prepare();
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent.left - 5 * mDp, mContent.top - 5 * mDp, mContent.right + 5 * mDp, mContent.bottom + 5 * mDp);
        for (int i = 0; i < mData.getDataSetCount(); i++) drawDataSet(canvas, mData.getDataSetByIndex(i));
        canvas.restoreToCount(save);
        drawLegendAndDescription(canvas);
        if (mHighlight != null && mHighlightEntry != null) {
            float x = px(mHighlightEntry.getX());
            float y = py(mHighlightEntry.getY(), mAxisLeft);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setStrokeWidth(mDp);
            // The crosshair is always this fixed grey, whereas the library draws it in the data
            // set's own highlight colour.
            mPaint.setColor(0xFFBBBBBB);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            if (mMarker != null) mMarker.draw(canvas, x, y);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDp);
        float[] values = axis.computeLabelValues();
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(0xFFDDDDDD);
            mPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : values) {
                float y = py(v, axis);
                mPath.reset();
                mPath.moveTo(mContent.left, y);
                mPath.lineTo(mContent.right, y);
                canvas.drawPath(mPath, mPaint);
            }
        }
        mPaint.setPathEffect(null);
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) continue;
            float y = py(line.getLimit(), axis);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(line.getLineWidth());
            mPaint.setPathEffect(line.getDashPathEffect());
            mPath.reset();
            mPath.moveTo(mContent.left, y);
            mPath.lineTo(mContent.right, y);
            canvas.drawPath(mPath, mPaint);
            mPaint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mTextPaint.setTextSize(line.getTextSize());
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                float ty = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        ? y - 3 * mDp : y + mTextPaint.getTextSize() + 2 * mDp;
                canvas.drawText(line.getLabel(), mContent.right - 2 * mDp, ty, mTextPaint);
            }
        }
        mPaint.setStrokeWidth(mDp);
        if (!axis.isDrawLabelsEnabled()) return;
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - 5 * mDp : mContent.right + 5 * mDp;
        for (float v : values) {
            float y = py(v, axis) + mTextPaint.getTextSize() / 3f;
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, y, mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float[] values = mXAxis.computeLabelValues();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDp);
        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(0xFFDDDDDD);
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : values) {
                mPath.reset();
                mPath.moveTo(px(v), mContent.top);
                mPath.lineTo(px(v), mContent.bottom);
                canvas.drawPath(mPath, mPaint);
            }
            mPaint.setPathEffect(null);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            float y = top ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) return;
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float y = top ? mContent.top - 5 * mDp : mContent.bottom + 5 * mDp + mTextPaint.getTextSize();
        for (float v : values) {
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(v, mXAxis), px(v), y, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) return;
        mPath.reset();
        float prevX = 0f, prevY = 0f;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            // Every entry is placed on the left axis's scale, whereas the library places a data
            // set on whichever axis it depends on.
            float y = py(e.getY(), mAxisLeft);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Each curve bends through the midpoint between two points, whereas the library
                // shapes cubic curves by the data set's cubic intensity.
                float midX = (prevX + x) / 2f;
                mPath.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(9 * mDp);
        mTextPaint.setColor(set.getColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY(), mAxisLeft);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                // The circle and hole use fixed 4 dp and 2 dp radii, whereas the library takes
                // both radii from the data set.
                canvas.drawCircle(x, y, 4 * mDp, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 2 * mDp, mPaint);
                }
            }
            // Values are written for every entry, however many there are, whereas the library
            // stops drawing values once the visible entries reach the chart's maximum visible
            // count (100 by default).
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(mValueFormat.format(e.getY()), x, y - 6 * mDp, mTextPaint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float gap = 5 * mDp;
        if (mLegend.isEnabled()) {
            mTextPaint.setTextSize(mLegend.getTextSize());
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft() + gap;
            float y = getHeight() - getPaddingBottom() - gap;
            float box = mTextPaint.getTextSize() * 0.8f;
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                ILineDataSet set = mData.getDataSetByIndex(i);
                if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
                if (mLegend.getForm() != Legend.LegendForm.NONE) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor());
                    canvas.drawRect(x, y - box, x + box, y, mPaint);
                    x += box + gap;
                }
                canvas.drawText(set.getLabel(), x, y, mTextPaint);
                x += mTextPaint.measureText(set.getLabel()) + 2 * gap;
            }
        }
        if (mDescription != null && mDescription.isEnabled()
                && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextSize(mDescription.getTextSize());
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mContent.right - gap, mContent.bottom - gap, mTextPaint);
        }
    }

    /** The entry nearest to the touch point, over all data sets, or null when there is none. */
    private Highlight highlightAt(float touchX, float touchY) {
        prepare();
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // The point nearest on screen wins, and a touch anywhere picks something. The
                // library first picks the closest x value and ignores touches farther than its
                // maximum highlight distance.
                double d = Math.hypot(px(e.getX()) - touchX, py(e.getY(), mAxisLeft) - touchY);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    private void highlightValue(Highlight h) {
        Entry e = h == null ? null : findEntry(mData.getDataSetByIndex(h.getDataSetIndex()), h.getX());
        if (e == null) {
            boolean had = mHighlight != null;
            mHighlight = null;
            mHighlightEntry = null;
            if (had && mListener != null) mListener.onNothingSelected();
        } else {
            mHighlight = h;
            mHighlightEntry = e;
            if (mMarker != null) mMarker.refreshContent(e, h);
            if (mListener != null) mListener.onValueSelected(e, h);
        }
        invalidate();
    }

    /** A tap picks the nearest entry, or lets it go when it is already picked. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                // The entry is picked as soon as the finger goes down, whereas the library
                // highlights on a single tap, after the finger lifts.
                Highlight h = highlightAt(event.getX(), event.getY());
                highlightValue(h != null && h.equals(mHighlight) ? null : h);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop) mDragging = true;
                // In the library, dragging pans a zoomed chart, and following the finger with the
                // highlight is a separate per-drag highlight setting; here the drag flag alone
                // controls it.
                if (mDragEnabled && mDragging) {
                    Highlight h = highlightAt(event.getX(), event.getY());
                    if (h != null && !h.equals(mHighlight)) highlightValue(h);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!mDragging) performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
