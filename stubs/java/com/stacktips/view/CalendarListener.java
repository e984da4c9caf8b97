/*
 * Stand-in for the listener of the "Custom-Calendar-View" month calendar widget (com.stacktips.view),
 * which is not on Maven Central. Our own code, written from the app's callers.
 */
package com.stacktips.view;

import java.util.Date;

public interface CalendarListener {

    /** A day of the month was tapped; the date is that day at 00:00. */
    void onDateSelected(Date date);

    /** The previous/next month was shown; the date is the first day of that month. */
    void onMonthChanged(Date date);
}
