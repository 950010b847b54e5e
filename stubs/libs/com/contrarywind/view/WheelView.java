// Stand-in for Android-PickerView's WheelView (com.contrarywind), which no registry serves.
// Written from the app's calls only.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of text items: the current item sits in the middle between two divider lines,
 * its neighbours above and below. Dragging turns the wheel item by item and a tap on a neighbour
 * turns to it; when the finger lifts, the listener gets the current item.
 */
public class WheelView extends View {
    public enum DividerType { FILL, WRAP }

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic = true;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private boolean alphaGradient;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float scrollOffset;
    private float lastY;
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20f);
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        // An odd count keeps the current item in the middle.
        itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    /** Fades the items towards the top and bottom edges. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, (int) paint.measureText(textAt(i)) + getPaddingLeft() + getPaddingRight());
        }
        int height = (int) (itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Items are drawn flat, in straight rows at an equal spacing. The library's WheelView draws
     * them on a curved wheel, shrinking and squashing the items towards the top and bottom edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int count = count();
        if (count > 0) {
            float baseline = -(paint.ascent() + paint.descent()) / 2f;
            int half = itemsVisibleCount / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) index = ((index % count) + count) % count;
                else if (index < 0 || index >= count) continue;
                float y = centerY + i * itemHeight - scrollOffset;
                boolean centre = Math.abs(y - centerY) < itemHeight / 2f;
                paint.setColor(centre ? textColorCenter : textColorOut);
                if (alphaGradient) {
                    float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
                    paint.setAlpha((int) (255 * (1f - distance * 0.8f)));
                }
                canvas.drawText(textAt(index), centerX, y + baseline, paint);
            }
        }
        paint.setColor(dividerColor);
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && count > 0) {
            float half = paint.measureText(textAt(currentItem)) / 2f + paint.getTextSize();
            left = centerX - half;
            right = centerX + half;
        }
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, paint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > itemHeight / 4f) dragged = true;
                scrollBy(lastY - event.getY(), itemHeight);
                lastY = event.getY();
                invalidate();
                return true;
            // This stub settles the wheel at once: scrollOffset drops to 0 with no fling from the
            // finger's speed and no animated settle. The listener is also called right away, even
            // when the item did not change. The library keeps turning with inertia after the lift,
            // settles smoothly, and reports the selection only after the wheel has stopped,
            // through a delayed post.
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap turns the wheel to the item under the finger.
                    scrollBy(Math.round((event.getY() - getHeight() / 2f) / itemHeight) * itemHeight, itemHeight);
                }
                scrollOffset = 0;
                invalidate();
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(currentItem);
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns the wheel by dy pixels: whole items move currentItem, the rest stays as offset. */
    private void scrollBy(float dy, float itemHeight) {
        scrollOffset += dy;
        int count = count();
        while (scrollOffset > itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) { scrollOffset = 0; break; }
            currentItem = (currentItem + 1) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!cyclic && currentItem == 0) { scrollOffset = 0; break; }
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset += itemHeight;
        }
    }
}
