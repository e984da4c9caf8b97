/*
 * Stand-in for the month calendar view of the "Custom-Calendar-View" widget (com.stacktips.view),
 * which is not on Maven Central. Our own code, written from the app's callers: a month grid with
 * previous/next month, tap to select a day, day decorators, and setDateStart(long) greying the
 * days before a start date.
 */
package com.stacktips.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stacktips.view.utils.CalendarUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomCalendarView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF1A3A6B;
    private static final int COLOR_DISABLED_TEXT = 0xFFBDBDBD;
    private static final int COLOR_OVERFLOW_TEXT = 0xFF8A8A8A;

    private final TextView tvMonth;
    private final TextView[] tvWeekDays = new TextView[7];
    private final DayView[] dayViews = new DayView[42];
    private final ColorStateList defaultTextColors;

    private Calendar currentCalendar = Calendar.getInstance();
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private long dateStart;
    private Date selectedDate;
    private CalendarListener calendarListener;
    private List<DayDecorator> decorators = new ArrayList<>();

    /**
     * This stub passes attrs only to LinearLayout and reads no custom XML attributes, so its
     * colours and cell sizes are fixed here; the library's view reads its own styleable
     * attributes, such as colours, in this constructor.
     */
    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        tvMonth = new TextView(context);
        tvMonth.setGravity(Gravity.CENTER);
        header.addView(headerButton(context, "<", -1), new LayoutParams(cellHeight, cellHeight));
        header.addView(tvMonth, new LayoutParams(0, cellHeight, 1));
        header.addView(headerButton(context, ">", 1), new LayoutParams(cellHeight, cellHeight));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        defaultTextColors = tvMonth.getTextColors();

        LinearLayout weekRow = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            tvWeekDays[i] = new TextView(context);
            tvWeekDays[i].setGravity(Gravity.CENTER);
            weekRow.addView(tvWeekDays[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final DayView dayView = new DayView(context);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedDate = dayView.getDate();
                        draw();
                        if (calendarListener != null) {
                            calendarListener.onDateSelected(dayView.getDate());
                        }
                    }
                });
                dayViews[row * 7 + col] = dayView;
                week.addView(dayView, new LayoutParams(0, cellHeight, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        draw();
    }

    private TextView headerButton(Context context, String label, final int months) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCalendar.add(Calendar.MONTH, months);
                draw();
                if (calendarListener != null) {
                    calendarListener.onMonthChanged(firstDayOfMonth().getTime());
                }
            }
        });
        return button;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    /** Days before the day of this instant (ms) are shown greyed; 0 greys nothing. */
    public void setDateStart(long dateStart) {
        this.dateStart = dateStart;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    /** Shows the month of the given calendar, with the current colours and decorators. */
    public void refreshCalendar(Calendar calendar) {
        currentCalendar = (Calendar) calendar.clone();
        draw();
    }

    private Calendar firstDayOfMonth() {
        Calendar day = (Calendar) currentCalendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private void draw() {
        tvMonth.setText(new SimpleDateFormat("MMMM yyyy").format(currentCalendar.getTime()));
        String[] weekDays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            tvWeekDays[i].setText(weekDays[(firstDayOfWeek - 1 + i) % 7 + 1]);
        }

        Calendar day = firstDayOfMonth();
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        for (DayView dayView : dayViews) {
            boolean overflow = day.get(Calendar.MONTH) != month;
            dayView.bind(day.getTime());
            dayView.setBackgroundColor(Color.TRANSPARENT);
            dayView.setTextColor(defaultTextColors);
            if (overflow && !showOverflowDate) {
                dayView.setVisibility(INVISIBLE);
            } else {
                dayView.setVisibility(VISIBLE);
                if (overflow) {
                    dayView.setTextColor(COLOR_OVERFLOW_TEXT);
                }
                if (dateStart > 0 && CalendarUtils.isPastDay(dayView.getDate(), dateStart)) {
                    dayView.setTextColor(COLOR_DISABLED_TEXT);
                }
                if (dayView.getDate().equals(selectedDate)) {
                    dayView.setBackgroundColor(COLOR_SELECTED);
                    dayView.setTextColor(Color.WHITE);
                }
                for (DayDecorator decorator : decorators) {
                    decorator.decorate(dayView);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
