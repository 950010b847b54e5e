/* Stand-in for CalendarView (com.haibin.calendarview), which no registry reachable here serves. */
package com.haibin.calendarview;

import android.content.Context;

/** The month grid; the app's subclass draws the cells. It needs a (Context) constructor. */
public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }
}
