package com.telravex.pore.view.calendar

import android.content.Context

/**
 * Week row of the history calendar, shown while the calendar is collapsed; its days are drawn as
 * MeiZuMonthView draws them.
 */
class MeizuWeekView(context: Context) : MeiZuMonthView(context)
