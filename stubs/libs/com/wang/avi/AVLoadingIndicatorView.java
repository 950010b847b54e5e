// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves. Written from the
// app's calls only.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Three white dots pulsing in turn while shown; show() and hide() make it visible or gone. */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * This shows at once; the library's show() and hide() wait out minimum delays first.
     */
    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getWidth() / 3f;
        float maxRadius = Math.min(gap, getHeight()) / 2f * 0.8f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot grows and shrinks over 750 ms, the next one 120 ms later.
            double phase = ((now - i * 120L) % 750) / 750.0;
            float scale = (float) (0.4 + 0.6 * Math.abs(Math.cos(Math.PI * phase)));
            canvas.drawCircle(gap * i + gap / 2f, getHeight() / 2f, maxRadius * scale, paint);
        }
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
