/*
 * Stand-in for the day cell of the "Custom-Calendar-View" month calendar widget (com.stacktips.view),
 * which is not on Maven Central. Our own code, written from the app's callers.
 */
package com.stacktips.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/** One day of the month grid: its number, and the day (at 00:00) it stands for. */
public class DayView extends TextView {

    private Date date;

    DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    void bind(Date date) {
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public Date getDate() {
        return date;
    }
}
