/* Stand-in for CalendarView (com.haibin.calendarview), which no registry reachable here serves. */
package com.haibin.calendarview;

import android.content.Context;

/** The one-row grid of the picked day's week, shown while the CalendarLayout is collapsed. */
public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }
}
