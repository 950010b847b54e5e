/* Stand-in for CalendarView (com.haibin.calendarview), which no registry reachable here serves.
   Own code written from what the app calls: a row of weekday names over a month grid (or, while
   the CalendarLayout is collapsed, the picked day's week) drawn by the app's MonthView subclass and
   the week view it is given; marked days come from setSchemeDate. A tap picks a day; a sideways fling turns the
   month (or week). No date range is set, so onCalendarOutOfRange is never called. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Calendar mToday;
    private Calendar mSelected;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private boolean mOnlyCurrentMode;
    private boolean mWeekMode;
    private MonthView mMonthView;
    private BaseView mWeekView;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;
    private final GestureDetector mGestures;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mToday = Calendar.of(java.util.Calendar.getInstance());
        mSelected = Calendar.of(java.util.Calendar.getInstance());
        addView(new WeekBar(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                turn(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public int getCurYear() { return mToday.getYear(); }
    public int getCurMonth() { return mToday.getMonth(); }
    public int getCurDay() { return mToday.getDay(); }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Days of the neighbouring months are not shown in the month grid. */
    public void setOnlyCurrentMode() {
        mOnlyCurrentMode = true;
        refresh();
    }

    boolean isOnlyCurrentMode() {
        return mOnlyCurrentMode;
    }

    public void setMonthView(Class<?> cls) {
        mMonthView = (MonthView) create(cls);
        refresh();
    }

    public void setWeekView(Class<?> cls) {
        mWeekView = create(cls);
        refresh();
    }

    private BaseView create(Class<?> cls) {
        try {
            BaseView view = (BaseView) cls.getConstructor(Context.class).newInstance(getContext());
            view.mHost = this;
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        mSelectListener = l;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener l) {
        mMonthListener = l;
    }

    /** Marks the days whose key (Calendar.toString()) is in the map; replaces the earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? new HashMap<>() : new HashMap<>(schemes);
        if (mMonthView != null) mMonthView.invalidate();
        if (mWeekView != null) mWeekView.invalidate();
    }

    Map<String, Calendar> getSchemes() {
        return mSchemes;
    }

    boolean isWeekMode() {
        return mWeekMode;
    }

    /** Shows only the picked day's week (the CalendarLayout collapsed). */
    void showWeek() {
        if (mWeekView == null) return;
        mWeekMode = true;
        refresh();
    }

    /** Shows the whole month again. */
    void showMonth() {
        mWeekMode = false;
        refresh();
    }

    void onDayClicked(Calendar day) {
        select(day, true);
    }

    /** Moves by one month (or, in week mode, one week) forward or back. */
    private void turn(int direction) {
        java.util.Calendar c = mSelected.toJava();
        if (mWeekMode) {
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
        } else {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            c.add(java.util.Calendar.MONTH, direction);
            if (c.get(java.util.Calendar.YEAR) == mToday.getYear() && c.get(java.util.Calendar.MONTH) + 1 == mToday.getMonth()) {
                c.set(java.util.Calendar.DAY_OF_MONTH, mToday.getDay());
            }
        }
        select(Calendar.of(c), false);
    }

    private void select(Calendar day, boolean isClick) {
        boolean monthChanged = day.getYear() != mSelected.getYear() || day.getMonth() != mSelected.getMonth();
        mSelected = Calendar.of(day.toJava());
        refresh();
        if (monthChanged && mMonthListener != null) mMonthListener.onMonthChange(mSelected.getYear(), mSelected.getMonth());
        if (mSelectListener != null) mSelectListener.onCalendarSelect(mSelected, isClick);
    }

    /** Puts the grid for the current mode under the weekday row and gives it its days. */
    private void refresh() {
        BaseView grid = mWeekMode ? mWeekView : mMonthView;
        while (getChildCount() > 1) removeViewAt(1);
        if (grid == null) return;
        if (grid.getParent() != null) ((LinearLayout) grid.getParent()).removeView(grid);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid.setItems(mWeekMode ? weekDays() : monthDays());
    }

    /** Whole weeks, Sunday first, covering the picked day's month. */
    private List<Calendar> monthDays() {
        java.util.Calendar c = mSelected.toJava();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        do {
            for (int i = 0; i < 7; i++) {
                days.add(day(c));
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } while (c.get(java.util.Calendar.MONTH) + 1 == mSelected.getMonth());
        return days;
    }

    private List<Calendar> weekDays() {
        java.util.Calendar c = mSelected.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(day(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return Collections.unmodifiableList(days);
    }

    private Calendar day(java.util.Calendar c) {
        Calendar day = Calendar.of(c);
        day.setCurrentMonth(day.getYear() == mSelected.getYear() && day.getMonth() == mSelected.getMonth());
        day.setCurrentDay(day.equals(mToday));
        return day;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** The row of short weekday names over the grid, Sunday first. */
    private static final class WeekBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] mNames = new DateFormatSymbols().getShortWeekdays();

        WeekBar(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
            mPaint.setColor(0xFF999999);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (mPaint.getTextSize() * 2.5f));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / 7f;
            float y = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(mNames[java.util.Calendar.SUNDAY + i], cell * i + cell / 2f, y, mPaint);
            }
        }
    }
}
