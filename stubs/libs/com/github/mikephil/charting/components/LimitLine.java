/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** A horizontal line across the chart at one value, with a label at one of its ends. */
public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = dp(2f);
    private int mLineColor = 0xFFED5B5B;
    private DashPathEffect mDash;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }
    public String getLabel() { return mLabel; }
    public int getLineColor() { return mLineColor; }
    public float getLineWidth() { return mLineWidth; }

    /** Width in dp, kept between 0.2 and 12. */
    public void setLineWidth(float width) {
        mLineWidth = dp(Math.max(0.2f, Math.min(12f, width)));
    }

    /** Draws the line dashed: dash and gap lengths in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // The lengths go from dp to pixels here; MPAndroidChart passes them to the DashPathEffect
        // as given.
        mDash = new DashPathEffect(new float[] {dp(lineLength), dp(spaceLength)}, phase);
    }

    public DashPathEffect getDashPathEffect() { return mDash; }
    public LimitLabelPosition getLabelPosition() { return mLabelPosition; }
    public void setLabelPosition(LimitLabelPosition position) { mLabelPosition = position; }
}
