// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves. Written from the app's calls only.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day wheels limited to the range given (1900-01-01 to 2100-12-31 by default),
 * starting on the date given (today by default). Confirm hands over that day at midnight.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final int startYear, startMonth, startDay;
    private final int endYear, endMonth, endDay;
    private int firstMonth;
    private int firstDay;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate, boolean alphaGradient) {
        super(context);
        this.listener = listener;
        if (startDate == null) { startDate = Calendar.getInstance(); startDate.set(1900, 0, 1); }
        if (endDate == null) { endDate = Calendar.getInstance(); endDate.set(2100, 11, 31); }
        if (date == null) date = Calendar.getInstance();
        startYear = startDate.get(Calendar.YEAR);
        startMonth = startDate.get(Calendar.MONTH);
        startDay = startDate.get(Calendar.DAY_OF_MONTH);
        endYear = endDate.get(Calendar.YEAR);
        endMonth = endDate.get(Calendar.MONTH);
        endDay = endDate.get(Calendar.DAY_OF_MONTH);

        // This stub builds only year, month and day wheels, so the date it returns always has zero
        // hours, minutes and seconds; the public Android-PickerView TimePickerView can also show
        // hour, minute and second wheels when its type asks for them.
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        yearWheel.setAdapter(new ArrayWheelAdapter<>(numbers(startYear, endYear, "年")));
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setAlphaGradient(alphaGradient);
            wheel.setOnItemSelectedListener(index -> select(selectedYear(), selectedMonth(), selectedDay()));
        }
        select(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    private int selectedYear() {
        return startYear + yearWheel.getCurrentItem();
    }

    private int selectedMonth() {
        return firstMonth + monthWheel.getCurrentItem();
    }

    private int selectedDay() {
        return firstDay + dayWheel.getCurrentItem();
    }

    /** Turns the wheels to the given day (month 0-based), moved into the range if outside it. */
    private void select(int year, int month, int day) {
        day = Math.min(day, daysIn(year, month));
        int key = year * 10000 + month * 100 + day;
        if (key < startYear * 10000 + startMonth * 100 + startDay) {
            year = startYear; month = startMonth; day = startDay;
        } else if (key > endYear * 10000 + endMonth * 100 + endDay) {
            year = endYear; month = endMonth; day = endDay;
        }
        firstMonth = year == startYear ? startMonth : 0;
        int lastMonth = year == endYear ? endMonth : 11;
        firstDay = year == startYear && month == startMonth ? startDay : 1;
        int lastDay = year == endYear && month == endMonth ? endDay : daysIn(year, month);

        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setAdapter(new ArrayWheelAdapter<>(numbers(firstMonth + 1, lastMonth + 1, "月")));
        monthWheel.setCurrentItem(month - firstMonth);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(numbers(firstDay, lastDay, "日")));
        dayWheel.setCurrentItem(day - firstDay);
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> numbers(int from, int to, String label) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(i + label);
        return items;
    }

    @Override
    protected void returnData(View submit) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear(), selectedMonth(), selectedDay());
        listener.onTimeSelect(calendar.getTime(), submit);
    }
}
