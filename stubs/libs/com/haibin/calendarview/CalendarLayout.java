/* Stand-in for CalendarView (com.haibin.calendarview), which no registry reachable here serves.
   Own code written from what the app uses: a vertical layout holding the CalendarView and a
   content view. Dragging up collapses the calendar to the picked day's week; dragging down, when
   the content (a CalendarScrollView) is scrolled to its top, opens the month again. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** Implemented by the content view so the layout knows when it may open the month again. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private CalendarView mCalendar;
    private View mContent;
    private float mDownX, mDownY;
    private boolean mHandled;
    private final int mSlop;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The CalendarView child, and the first other child as the content. */
    private void findChildren() {
        mCalendar = null;
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) mCalendar = (CalendarView) child;
            else if (mContent == null) mContent = child;
        }
    }

    private boolean contentAtTop() {
        return !(mContent instanceof CalendarScrollView) || ((CalendarScrollView) mContent).isScrollToTop();
    }

    /** Follows a drag; true once it has opened or closed the calendar. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                findChildren();
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHandled = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mHandled || mCalendar == null) return mHandled;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mSlop || Math.abs(dy) < Math.abs(ev.getX() - mDownX)) return false;
                if (dy < 0 && !mCalendar.isWeekMode()) {
                    mCalendar.showWeek();
                    mHandled = mCalendar.isWeekMode();
                } else if (dy > 0 && mCalendar.isWeekMode() && contentAtTop()) {
                    mCalendar.showMonth();
                    mHandled = true;
                }
                return mHandled;
            default:
                return mHandled;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Gets the drags no child takes, and the rest of a drag that opened or closed the calendar. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }
}
