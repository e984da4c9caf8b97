/*
 * Lets the user choose either one day or a period on a CustomCalendarView, highlights the choice
 * and writes it as text into tv_btn_period. onCreate sets up the toolbar, reads an initial range
 * from the intent extras and only then configures the calendar, whose first decorator highlights
 * that range. Taps drive a small state machine on hasDateStart and hasDateEnd. The decorators read
 * dateStart and dateEnd from the activity each time the calendar is refreshed.
 */
package fr.seltetix.supervisionresponsable.planning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.maincourante.MainCouranteFilterDateActivity;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlanningCalendarActivity extends MyActivity {

    private CustomCalendarView calendarView;
    private TextView tv_btn_period;

    /**
     * Together these give three states: nothing chosen, start only, and start plus end. The tap
     * handler never sets an end without a start.
     */
    private boolean hasDateStart;
    private boolean hasDateEnd;

    /**
     * Epoch milliseconds, reset to 0 when a choice is cleared.
     */
    private long dateStart;
    private long dateEnd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planning_calendar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        toolBarTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout lytReturn = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();
        // Must run before calendarDayDecorator, which hands dateStart to the view and whose first
        // decorator reads both values.
        getSelectedDatas();

        calendarDayDecorator();
    }

    private void findViewsById(){
        tv_btn_period = (TextView) findViewById(R.id.tv_btn_period);
    }

    /** Set up the calendar and the selection of a period between two dates**/
    private void calendarDayDecorator(){
        calendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
        Log.i("PlanningCalendarActi", "dateStart : "+new Date(dateStart));

        calendarView.setDateStart(dateStart);

        final Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);

        //Handling custom calendar events
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {

                SimpleDateFormat df = new SimpleDateFormat("dd");
                SimpleDateFormat df1 = new SimpleDateFormat("dd MMMM yyyy");

                //REINIT
                if(hasDateStart && hasDateEnd){
                    // A tap after a full period clears it. The text written here formats the
                    // zeroed values, but the start branch below also runs in this same tap and
                    // overwrites it with the tapped day.
                    hasDateStart = false;
                    hasDateEnd = false;

                    dateEnd = 0;
                    dateStart = 0;

                    List<DayDecorator> decorators = new ArrayList<>();
                    decorators.add(new EraseColorDecorator(date));
                    calendarView.setDecorators(decorators);
                    calendarView.refreshCalendar(currentCalendar);
                    tv_btn_period.setText("du " +
                            df.format(dateStart) + " au "
                            +df1.format(dateEnd));

                }

                //DATE END
                if(hasDateStart && !hasDateEnd){

                    // Second tap: the tapped day becomes the end only if it is strictly later than
                    // the start.
                    dateEnd = date.getTime();
                    Calendar dStart = Calendar.getInstance();
                    dStart.setTimeInMillis(dateStart);
                    if(dateEnd > dateStart){
                        hasDateEnd = true;
                        List<DayDecorator> decorators = new ArrayList<>();
                        // This decorator reads dateStart and dateEnd when the calendar redraws, so
                        // it shows the range just stored.
                        decorators.add(new DisabledColorDecorator());
                        calendarView.setDecorators(decorators);
                        calendarView.refreshCalendar(currentCalendar);
                        tv_btn_period.setText("du " +
                                df.format(dateStart) + " au "
                                +df1.format(dateEnd));

                    }else{
                        // Tapping the start day again or an earlier day restarts a single-day
                        // choice at that date. hasDateStart stays true, so the next tap again
                        // tries to set an end.
                        dateEnd = 0;
                        dateStart = date.getTime();
                        List<DayDecorator> decorators = new ArrayList<>();
                        decorators.add(new EraseColorDecorator(date));
                        calendarView.setDecorators(decorators);
                        calendarView.refreshCalendar(currentCalendar);
                        tv_btn_period.setText("le " +
                                df1.format(dateStart));
                    }



                }

                //DATE START
                if(!hasDateStart && !hasDateEnd){
                    // This check stays after the end branch. If it came before, a first tap would
                    // set the start and then fall into the end branch in the same call.
                    hasDateStart = true;
                    dateStart = date.getTime();
                    dateEnd = 0;
                    List<DayDecorator> decorators = new ArrayList<>();
                    decorators.add(new EraseColorDecorator(date));
                    calendarView.setDecorators(decorators);
                    calendarView.refreshCalendar(currentCalendar);
                    tv_btn_period.setText("le " +
                            df1.format(dateStart));
                }
            }

            @Override
            public void onMonthChanged(Date date) {
                SimpleDateFormat df = new SimpleDateFormat("MM-yyyy");
            }
        });

        // Gives the initial highlight for the range from the intent; with both values at 0, no day
        // is highlighted.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);
    }

    public void getSelectedDatas(){
        // A missing extras bundle throws here and is swallowed, leaving both values at 0; a
        // missing key also yields 0 from getLong.
        try{
            //Get Intent
            Intent intent = getIntent();
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");

        }catch(Exception e){
        }
    }

    /**
     * Marks a start as chosen and opens MainCouranteFilterDateActivity with the current values,
     * under the same extra keys this activity reads.
     */
    public void refreshActivityToDateEnd(){
        hasDateStart = true;
        Intent intent = new Intent(this, MainCouranteFilterDateActivity.class);
        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        startActivity(intent);
    }

    @Override
    public void onBackPressed(){

        finish();

    }

    /**
     * Posts the text change to the UI thread, so this can be called from a background thread.
     */
    public void refreshDateView(final String s){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_btn_period.setText(s);
            }
        });
    }

    /** Decorate selected periode between two dates**/
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {

            Date dStart = new Date();
            Date dEnd = new Date();
            dStart.setTime(dateStart);
            dEnd.setTime(dateEnd);

            //Get date of the day
            Date day = dayView.getDate();
            if(day != null){
                // Compares raw timestamps with both ends inclusive; a day is coloured when its
                // timestamp lies between the stored start and end instants.
                if(day.getTime() >= dateStart && day.getTime() <= dateEnd){
                    dayView.setBackgroundColor(ContextCompat.getColor(PlanningCalendarActivity.this, R.color.superAgGreenDark));
                    dayView.setTextColor(ContextCompat.getColor(PlanningCalendarActivity.this, R.color.superAgWhite));
                }
            }
        }
    }

    /** Highlight only the selected day, clear the others**/
    private class EraseColorDecorator implements DayDecorator {

        private Date date;

        public EraseColorDecorator(Date date){
            this.date = date;
        }
        @Override
        public void decorate(DayView dayView) {

            // Both dates are truncated to midnight, so the match is by calendar day: 14:00 and
            // 08:00 on the same day compare equal.
            Calendar sDate = Calendar.getInstance();
            sDate.setTime(date);
            sDate.set(Calendar.HOUR_OF_DAY, 0);
            sDate.set(Calendar.MINUTE, 0);
            sDate.set(Calendar.SECOND, 0);
            sDate.set(Calendar.MILLISECOND, 0);

            Calendar dDate = Calendar.getInstance();
            dDate.setTime(dayView.getDate());
            dDate.set(Calendar.HOUR_OF_DAY, 0);
            dDate.set(Calendar.MINUTE, 0);
            dDate.set(Calendar.SECOND, 0);
            dDate.set(Calendar.MILLISECOND, 0);

            if(sDate.getTimeInMillis() == dDate.getTimeInMillis()){
                dayView.setBackgroundColor(ContextCompat.getColor(PlanningCalendarActivity.this, R.color.superAgGreenDark));
                dayView.setTextColor(ContextCompat.getColor(PlanningCalendarActivity.this, R.color.superAgWhite));
            }else{
                // Sets a fully transparent background for every other day, which clears earlier
                // highlighting of those days.
                dayView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }

        }
    }
}
