/*
 * Two-step date picker for a consigne's validity period, run as two stacked instances of the same
 * activity. The first instance, started without HAS_DATE_START, shows a plain calendar whose
 * selection sets dateStart; gotoNextStep then starts a second instance that carries the start
 * date. That instance greys days against the start and accepts only an end after the start. Once a
 * valid end is chosen, gotoNextStep passes the dates and consigne id to ConsigneHourActivity.
 * Selections are kept in fields that the calendar listeners, the decorator and gotoNextStep all
 * read.
 */
package fr.seltetix.supervisionresponsable.consignes;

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
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConsigneDateActivity extends MyActivity {
    private TextView tv_date_infos, tv_desc_consigne;
    private CustomCalendarView calendarView;
    private int consigneId;
    private long dateStart;
    private long dateEnd;
    /**
     * hasDateEnd turns true on the first end later than the start and then stays true;
     * isSelectedDateIsPossible reflects only the latest pick.
     */
    private boolean hasDateStart, isSelectedDateIsPossible, hasDateEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_date);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title_activity = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        title_activity.setText(getTitle());
        loadNotifToolbar(toolbar);
        //gestion du bouton retour
        LinearLayout lyt_back_main_menu = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lyt_back_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewsById();

        // Extras must be read before showView and the calendar choice, because both branch on
        // hasDateStart.
        getSelectedDatas();
        showView();

        if (hasDateStart) {
            //calendar decorator
            tv_date_infos.setText("Du " + SupervisionData.dtDate.format(dateStart) + " au :");
            calendarDayDecorator();
        } else {
            // In the start step the period label is hidden but keeps its space in the layout.
            tv_date_infos.setVisibility(View.INVISIBLE);
            simpleCalendar();
        }

    }

    private void findViewsById() {
        tv_desc_consigne = (TextView) findViewById(R.id.tv_desc_consigne);
        tv_date_infos = (TextView) findViewById(R.id.tv_date_infos);
    }

    public void showView() {
        if (hasDateStart) {
            tv_desc_consigne.setText("Sélectionnez la date de fin");
        } else {
            tv_desc_consigne.setText("Sélectionnez la date de début");
        }
    }


    /**
     * Sets up the end-step calendar; its listener and decorator read the activity fields at each
     * call, not copies of them.
     */
    private void calendarDayDecorator() {
        calendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
        calendarView.setDateStart(dateStart);
        // Initialize calendar with date
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());

        // Show Monday as first date of week
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // Show/hide overflow days of a month
        calendarView.setShowOverflowDate(false);

        // call refreshCalendar to update calendar the view
        calendarView.refreshCalendar(currentCalendar);

        //Handling custom calendar events
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                if (hasDateStart) {
                    dateEnd = date.getTime();
                    Calendar cl = Calendar.getInstance();
                    cl.setTimeInMillis(dateStart);
                    // Only an end strictly after the start is accepted: if the start and the
                    // picked date give the same millisecond value, the pick is refused and
                    // isSelectedDateIsPossible becomes false, while hasDateEnd keeps any earlier
                    // true value.
                    if (dateStart < dateEnd) {
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        Toast.makeText(ConsigneDateActivity.this, df.format(date), Toast.LENGTH_SHORT).show();
                        hasDateEnd = true;
                        isSelectedDateIsPossible = true;

                    } else {
                        Toast.makeText(ConsigneDateActivity.this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
                        isSelectedDateIsPossible = false;
                    }

                } else {
                    dateStart = date.getTime();
                }
            }

            @Override
            public void onMonthChanged(Date date) {
                SimpleDateFormat df = new SimpleDateFormat("MM-yyyy");
            }
        });

        // Adding calendar day decorators
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        // The decorator is installed after the first refresh, so the calendar is refreshed again
        // to draw with it.
        calendarView.refreshCalendar(currentCalendar);
    }

    /**
     * If the intent has no extras, the exception is swallowed and the fields keep their defaults:
     * id 0, dates 0 and hasDateStart false, which gives the start step.
     */
    public void getSelectedDatas() {
        try {
            Intent intent = getIntent();
            consigneId = intent.getExtras().getInt("CONSIGNE");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
            hasDateStart = intent.getExtras().getBoolean("HAS_DATE_START");
        } catch (Exception e) {
        }
        if (consigneId > 0) {
            SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);
        }
        // Each instance starts with no valid end pick, so gotoNextStep cannot continue to the hour
        // screen before a selection here.
        isSelectedDateIsPossible = false;
    }

    /**
     * Continues to the hour screen only with both dates chosen and the last pick valid. Otherwise,
     * once a start is known, it restarts the end-date step, which is the normal path out of the
     * start step.
     */
    public void gotoNextStep(View view) {
        // Example: the start step after a pick has hasDateStart false and a non-zero dateStart, so
        // it moves to the end step. An end step whose first pick was valid and whose last pick was
        // not shows the error toast.
        if (hasDateStart && hasDateEnd) {
            if (isSelectedDateIsPossible) {
                goToConsigneHour();

            } else {
                Toast.makeText(ConsigneDateActivity.this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
            }
        } else if (hasDateStart || dateStart != 0) {
            refreshActivityToDateEnd();

        } else {
            Toast.makeText(ConsigneDateActivity.this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This instance is not finished, so back from the end step returns to the start step.
     */
    public void refreshActivityToDateEnd() {
        // Because the flag is set on this instance too, a later back press returns to an instance
        // whose gotoNextStep treats the start as known.
        hasDateStart = true;
        Intent intent = new Intent(this, ConsigneDateActivity.class);
        intent.putExtra("HAS_DATE_START", hasDateStart);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("CONSIGNE", consigneId);
        startActivity(intent);
    }

    /**
     * Carries the chosen range and consigne id forward; this instance stays on the stack.
     */
    public void goToConsigneHour() {
        Intent intent = new Intent(this, ConsigneHourActivity.class);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("HAS_DATE_START", hasDateStart);
        intent.putExtra("HAS_DATE_START", hasDateEnd);
        intent.putExtra("CONSIGNE", consigneId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Installed only in the end step, it tints the days for which CalendarUtils.isPastDay is true
     * against dateStart. The tint is only visual; the listener makes its own check on each pick.
     */
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {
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

    /**
     * Start step: no decorators are set, so any day can be picked, and each pick just overwrites
     * dateStart and shows it in a toast.
     */
    private void simpleCalendar() {
        calendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
        // Initialize calendar with date
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());

        // Show Monday as first date of week
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // Show/hide overflow days of a month
        calendarView.setShowOverflowDate(false);

        // call refreshCalendar to update calendar the view
        calendarView.refreshCalendar(currentCalendar);

        //Handling custom calendar events
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                dateStart = date.getTime();
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Toast.makeText(ConsigneDateActivity.this, df.format(date), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMonthChanged(Date date) {
            }
        });
    }
}
