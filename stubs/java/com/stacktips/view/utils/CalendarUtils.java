/*
 * Stand-in for the date helpers of the "Custom-Calendar-View" month calendar widget
 * (com.stacktips.view.utils), which is not on Maven Central. Our own code, written from the app's callers.
 */
package com.stacktips.view.utils;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    /** True if the date is before today 00:00. */
    public static boolean isPastDay(Date date) {
        return isPastDay(date, System.currentTimeMillis());
    }

    /** True if the date is before 00:00 of the day of the given instant (ms). */
    public static boolean isPastDay(Date date, long reference) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(reference);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return date.getTime() < day.getTimeInMillis();
    }
}
