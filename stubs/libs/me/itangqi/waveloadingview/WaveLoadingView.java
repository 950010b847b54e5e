// Stand-in for WaveLoadingView (me.itangqi.waveloadingview), which no registry serves. Written from
// the app's calls only.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A circle filled with moving water up to the progress value (0 to 100). */
public class WaveLoadingView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();
    private int progressValue = 50;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are passed only to View here and never read, unlike WaveLoadingView,
     * which reads its own attributes from XML, such as shape, colours, border and progress.
     */
    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFF41D3A8);
        wavePaint.setColor(0x9941D3A8);
    }

    /**
     * The water jumps straight to the new level on the next draw; the library's view animates the
     * level towards the new value instead.
     */
    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth();
        if (radius <= 0) return;
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        float level = cy + radius - 2 * radius * progressValue / 100f;
        float amplitude = radius * 0.06f;
        double shift = (SystemClock.uptimeMillis() % 2000) / 2000.0 * 2 * Math.PI;
        wave.reset();
        wave.moveTo(cx - radius, cy + radius);
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin((x - cx) / radius * Math.PI * 1.5 + shift));
        }
        wave.lineTo(cx + radius, cy + radius);
        wave.close();
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawPath(wave, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
