/*
 * Picks a tour's period in two passes over this same screen. The first instance, started without
 * HAS_DATE_START, opens on the current month with past days greyed, and tapping a day stores it as
 * the start. It then starts a new instance carrying the start, the end and the tour code. The
 * second instance greys days before the start and accepts only a day strictly after it. It then
 * writes both timestamps into the tour row found by code and opens PlTourFormAccueilActivity for
 * that tour. State passes between instances only through intent extras.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlTourFormDateActivity extends MyActivity {

    private CustomCalendarView calendarView;

    private TextViewSpBold tv_desc_maincour;
    private TextViewSpBold tv_date_infos;

    /**
     * Milliseconds from Date.getTime of the tapped day; 0 when not chosen, since a missing long
     * extra reads as 0.
     */
    private long dateStart;
    private long dateEnd;

    private String codeTour;

    /**
     * Chooses this instance's step: false picks the start, true picks the end. It comes from the
     * extra and is set to true only just before relaunching.
     */
    private boolean hasDateStart;
    private boolean hasDateEnd;

    /**
     * Reset to false on every launch and set only by the end-step branch of the calendar listener.
     */
    private boolean isSelectedDateIsPossible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_tour_form_date);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewsById();
        getSelectedDatas();
        showView();

        // Without a start the calendar opens on the current time's month; with one, on the start's
        // month, so the end is picked near it.
        long dateStartKey = Calendar.getInstance().getTimeInMillis();

        if (hasDateStart) {
            tv_date_infos.setText("Du "+ SupervisionData.dtDate.format(dateStart) + " au :");
            calendarDayDecorator(this.dateStart);
        }
        else {
            // INVISIBLE rather than GONE, so the header keeps its space on the start step.
            tv_date_infos.setVisibility(View.INVISIBLE);
            calendarDayDecorator(dateStartKey);
        }

    }

    private void findViewsById() {
        tv_desc_maincour = findViewById(R.id.tv_desc_maincour);
        tv_date_infos = findViewById(R.id.tv_date_infos);
    }

    public void showView() {
        if (hasDateStart)
            tv_desc_maincour.setText("Sélectionnez une\ndate de fin");
        else
            tv_desc_maincour.setText("Sélectionnez une\ndate de démarrage");
    }



    private void simpleCalendar() {
        calendarView = findViewById(R.id.calendar_view);
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);
        //Handling custom calendar events
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                dateStart = date.getTime();

                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                Toast.makeText(PlTourFormDateActivity.this, format.format(date), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMonthChanged(Date date) {
            }
        });

    }

    private void calendarDayDecorator(long dateStart) {
        calendarView = findViewById(R.id.calendar_view);

        // The view receives the start in both steps; on the start step this is the current time
        // passed by onCreate.
        calendarView.setDateStart(dateStart);

        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.setTimeInMillis(dateStart);
        calendarView.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);


        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {

                // End step: the tapped day is accepted only when strictly after the start. For
                // example, a start of 1000 and a tap returning 1000 is refused, because 1000 <
                // 1000 is false.
                if (hasDateStart){

                    dateEnd = date.getTime();

                    if (PlTourFormDateActivity.this.dateStart  < dateEnd) {


                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        Toast.makeText(PlTourFormDateActivity.this, format.format(date), Toast.LENGTH_SHORT).show();

                        hasDateEnd = true;
                        isSelectedDateIsPossible = true;
                    }
                    else {
                        Toast.makeText(PlTourFormDateActivity.this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
                        isSelectedDateIsPossible = false;
                    }

                }
                else {

                    // Start step: the day is stored and gotoNextStep then relaunches this screen
                    // for the end.
                    PlTourFormDateActivity.this.dateStart = date.getTime();

                }

                // Runs after every tap, accepted or refused; gotoNextStep decides what follows
                // from the flags just set.
                gotoNextStep();
            }

            @Override
            public void onMonthChanged(Date date) {
                SimpleDateFormat df = new SimpleDateFormat("MM-yyyy");
            }
        });


        // The decorators are attached after the first refresh, so the calendar is refreshed again
        // to apply the greying.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(currentCalendar);

    }

    private class DisabledColorDecorator implements DayDecorator {

        @Override
        public void decorate(DayView cell) {

            // Greys days before the start on the end step and days before today on the start step.
            // Only the text colour changes, so the days stay tappable; on the end step the
            // listener's comparison is what refuses them.
            if(hasDateStart) {
                if (CalendarUtils.isPastDay(cell.getDate(), dateStart)) {
                    cell.setTextColor(ActivityCompat.getColor(PlTourFormDateActivity.this, R.color.superAgGrayLight));
                }
            } else {
                if (CalendarUtils.isPastDay(cell.getDate())) {
                    cell.setTextColor(ActivityCompat.getColor(PlTourFormDateActivity.this, R.color.superAgGrayLight));
                }
            }

        }
    }



    /**
     * Every extra is optional. Missing longs read as 0 and the boolean as false, and with no
     * extras at all the exception leaves the fields at their defaults, which is the start step.
     */
    public void getSelectedDatas() {
        try {

            Intent intent = getIntent();
            codeTour = intent.getExtras().getString("tour");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
            hasDateStart = intent.getExtras().getBoolean("HAS_DATE_START");

        } catch(Exception e) {
        }

        isSelectedDateIsPossible = false;
    }

    public void gotoNextStep() {
        // An accepted end opens the hub. A refused end leaves hasDateEnd false, so, like a chosen
        // start, it falls through to refreshActivityToDateEnd and the end step opens again with
        // the same start.
        if (hasDateStart && hasDateEnd) {
            if (isSelectedDateIsPossible)
                goToPlProfilPrestaForm();
            else
                Toast.makeText(this, "Sélection impossible!", Toast.LENGTH_SHORT).show();

        } else {
            refreshActivityToDateEnd();
        }
    }

    public void refreshActivityToDateEnd() {
        // Setting the flag and passing it along makes the new instance open on the end step; this
        // instance is not finished here.
        this.hasDateStart = true;

        Intent intent = new Intent(this, PlTourFormDateActivity.class);
        intent.putExtra("HAS_DATE_START", this.hasDateStart);
        intent.putExtra("DATE_START", this.dateStart);
        intent.putExtra("DATE_END", this.dateEnd);
        intent.putExtra("tour", codeTour);
        startActivity(intent);
    }

    public void goToPlProfilPrestaForm() {

        setPeriodAndUpdateProfil();

        Intent intent = new Intent(PlTourFormDateActivity.this, PlTourFormAccueilActivity.class);
        intent.putExtra("tour", codeTour);
        startActivity(intent);
    }

    public void setPeriodAndUpdateProfil() {
        // Reloads the tour by code so that only the two timestamps are replaced before the row is
        // updated.
        _Tour tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(codeTour);

        tour.setDtStart(dateStart);
        tour.setDtEnd(dateEnd);

        SQLiteDatabaseHandler.getInstance(this).updateTour(tour);
    }


    @Override
    public void onBackPressed() {
        // Only closes this instance; unlike the hub's back action, nothing is saved or deleted.
        finish();
    }
}
