/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves. */
package com.github.mikephil.charting.components;

/** A text drawn in the lower right corner of the chart; an empty text draws nothing. */
public class Description extends ComponentBase {
    private String mText = "Description Label";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
