/*
 * Lets the user pick the start or the end day of the signalement filter on a calendar, then moves
 * on to the hour screen, carrying the technician, the user, both dates and the HAS_DATE_START flag
 * in the intent extras. The flag read in onCreate decides the mode. When it is false, a plain
 * calendar is shown and a tap sets dateStart. When it is true, the calendar has a day decorator
 * and a tap sets dateEnd only when it falls after dateStart. SignalementFilterHourActivity adds
 * the time and sends the user back here for the end day, so the two screens alternate until an end
 * date exists.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;
import com.stacktips.view.utils.CalendarUtils;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Classe pour le filtre date de la liste des signalements
 */
public class SignalementFilterDateActivity extends MyActivity {

    private CustomCalendarView calendarView;
    /**
     * Dates as epoch milliseconds; 0 means not chosen yet, which both the button check and the
     * hour screen rely on.
     */
    private long dateStart, dateEnd;
    private int selectedTechId;
    private int selectedUserId;
    /**
     * True once the start day and hour are fixed; it switches this screen into end-date mode.
     */
    private boolean hasDateStart;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_filter_date);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Init actionbar
        ((TextView) toolbar.findViewById(R.id.tvToolbarTitle)).setText(getTitle());
        super.loadNotifToolbar(toolbar);

        ((LinearLayout) toolbar.findViewById(R.id.lytRetour)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();
        // An intent without extras gives null from getExtras, so the first read throws and every
        // field keeps its default (0 and false), which means start-date mode.
        try {
            Intent extras = getIntent();
            this.selectedTechId = extras.getExtras().getInt("technician");
            this.selectedUserId = extras.getExtras().getInt("user");
            this.dateStart = extras.getExtras().getLong("DATE_START");
            this.dateEnd = extras.getExtras().getLong("DATE_END");
            this.hasDateStart = extras.getExtras().getBoolean("HAS_DATE_START");
        } catch (Exception ex) {
        } // pass

        // Must run after the extras are read because the title depends on hasDateStart.
        showView();

        if (hasDateStart) {
            calendarDayDecorator();

        } else {
            simpleCalendar();
        }

    }

    private void findViewsById() {

        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    /**
     * Aller au choix de l'heure
     */
    public void goToSignalementFilterHour(View view) {
        // Blocks only in start mode when no day has been tapped; in end mode the hour screen sends
        // the user back here if dateEnd is still 0.
        if (!hasDateStart && dateStart == 0) {
            Toast.makeText(this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent nextPage = new Intent(this, SignalementFilterHourActivity.class);
        nextPage.putExtra("technician", selectedTechId);
        nextPage.putExtra("user", selectedUserId);
        nextPage.putExtra("DATE_START", dateStart);
        nextPage.putExtra("DATE_END", dateEnd);
        nextPage.putExtra("HAS_DATE_START", hasDateStart);
        startActivity(nextPage);
        // The screen closes itself, so it is not kept behind the hour screen.
        finish();
    }

    /**
     * The title tells which bound the next tap will set: the end date when hasDateStart is true,
     * the start date otherwise.
     */
    public void showView() {
        if (hasDateStart) {
            tv_title.setText("Date de fin");
        } else {
            tv_title.setText("Date de début");
        }
    }

    /**
     * Sans décorator
     */
    private void simpleCalendar() {
        calendarView = (CustomCalendarView) findViewById(R.id.calendar_view);

        // Initialize calendar with date
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());

        // Show Monday as first date of week
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);

        calendarView.setShowOverflowDate(false);

        // refresh calendar
        calendarView.refreshCalendar(currentCalendar);

        // handling calendarView date click event
        calendarView.setCalendarListener(new CalendarListener() {


            @Override
            public void onDateSelected(Date date) {
                //select date
                if (dateStart > 0) {
                    dateEnd = date.getTime();
                } else {
                    dateStart = date.getTime();
                }
            }

            @Override
            public void onMonthChanged(Date date) {

            }
        });
    }


    /**
     * Ajout de décorator
     */
    private void calendarDayDecorator() {
        calendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
        // grey out dates
        calendarView.setDateStart(dateStart);
        // Initialize calendar with date
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());

        // Show Monday as first date of week
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);

        calendarView.setShowOverflowDate(false);

        // refresh calendar
        calendarView.refreshCalendar(currentCalendar);

        // handling calendarView date click event
        calendarView.setCalendarListener(new CalendarListener() {


            @Override
            public void onDateSelected(Date date) {
                //select date
                if (hasDateStart) {
                    // The end date is stored only when accepted, so a refused tap keeps the
                    // previous end date.
                    long tapped = date.getTime();

                    SimpleDateFormat alarmFormat = new SimpleDateFormat("dd-MM-yyyy");
                    // Strict comparison against the full start timestamp, hour included, so a day
                    // whose time value is not after dateStart is refused with a toast.
                    if (dateStart < tapped) {
                        dateEnd = tapped;
                        Toast.makeText(SignalementFilterDateActivity.this,
                                alarmFormat.format(date), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(SignalementFilterDateActivity.this,
                                "Sélection impossible!", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    // In this mode hasDateStart is false only if the extras said so, which makes
                    // this listener set the start day like the plain calendar does.
                    dateStart = date.getTime();
                }


            }

            @Override
            public void onMonthChanged(Date date) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-yyyy");

            }
        });
        // The calendar is refreshed again after the decorators are set so that the days are
        // redrawn with them.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);
    }

    /**
     * Color passed day
     */
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {

            // In end mode, days that CalendarUtils reports as before dateStart get the fixed
            // background colour; otherwise the check is made without a reference date.
            if (hasDateStart) {
                if (CalendarUtils.isPastDay(dayView.getDate(), dateStart)) {
                    int color = Color.parseColor("#a9afb9");
                    dayView.setBackgroundColor(color);
                }
            } else {
                if (CalendarUtils.isPastDay(dayView.getDate())) {
                    int color = Color.parseColor("#a9afb9");
                    dayView.setBackgroundColor(color);
                }
            }
        }
    }

}
