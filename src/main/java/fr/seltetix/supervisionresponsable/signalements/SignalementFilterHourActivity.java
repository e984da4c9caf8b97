/*
 * Adds an hour and a minute to whichever date the calendar screen just chose, then routes on.
 * After the start date it returns to SignalementFilterDateActivity for the end day. Once dateEnd
 * is set, it opens SignalementFilterAccueilActivity with both timestamps. State arrives and leaves
 * through the same intent extras as the date screen, and each navigation finishes this screen.
 */
package fr.seltetix.supervisionresponsable.signalements;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.util.MyActivity;

import java.util.Calendar;

/**
 * Classe pour le filtre heure de la liste des signalements
 */
public class SignalementFilterHourActivity extends MyActivity {

    private TimePicker timepicker;
    private long dateStart, dateEnd;
    private long hourStart, hourEnd;
    private int selectedTechId;
    private int selectedUserId;
    public boolean hasDateStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signalement_filter_hour);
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
        // The 24-hour view makes the picked hour map directly onto HOUR_OF_DAY.
        timepicker.setIs24HourView(true);
        // Without extras the first read throws and the fields keep 0 and false, which is treated
        // as start mode.
        try {
            Intent extras = getIntent();
            this.selectedTechId = extras.getExtras().getInt("technician");
            this.selectedUserId = extras.getExtras().getInt("user");
            this.dateStart = extras.getExtras().getLong("DATE_START");
            this.dateEnd = extras.getExtras().getLong("DATE_END");
            this.hasDateStart = extras.getExtras().getBoolean("HAS_DATE_START");
        } catch (Exception ex) {
        } // pass

    }

    private void findViewsById() {
        timepicker = (TimePicker) findViewById(R.id.timepicker);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

    }

    /**
     * Aller au choix de la date
     */
    public void goToSignalementFilterDate() {
        Intent nextPage = new Intent(this, SignalementFilterDateActivity.class);
        nextPage.putExtra("technician", selectedTechId);
        nextPage.putExtra("user", selectedUserId);
        nextPage.putExtra("DATE_START", dateStart);
        nextPage.putExtra("DATE_END", dateEnd);
        nextPage.putExtra("HAS_DATE_START", hasDateStart);
        startActivity(nextPage);
        finish();
    }

    /**
     * Aller à la page d'accueil
     */
    public void goToSignalementFilterAcceuil() {
        // HAS_DATE_START is not passed on here; the home screen receives only the technician, the
        // user and the two timestamps.
        Intent nextPage = new Intent(this, SignalementFilterAccueilActivity.class);
        nextPage.putExtra("technician", selectedTechId);
        nextPage.putExtra("user", selectedUserId);
        nextPage.putExtra("DATE_START", dateStart);
        nextPage.putExtra("DATE_END", dateEnd);
        startActivity(nextPage);
        finish();
    }

    public void goToNexStep(View view) {
        int hour;
        int minute;

        // getHour and getMinute exist from API 23 (M); older versions use getCurrentHour and
        // getCurrentMinute, whose Integer results are unboxed here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hour = timepicker.getCurrentHour();
            minute = timepicker.getCurrentMinute();
        } else {
            hour = timepicker.getHour();
            minute = timepicker.getMinute();
        }

        Calendar calendar = Calendar.getInstance();
        if (hasDateStart) {

            // End mode: the hour is merged into the chosen end day, e.g. end day 10th with 18:45
            // picked gives the 10th at 18:45. The result is kept only when an end day was chosen,
            // so dateEnd otherwise stays 0.
            calendar.setTimeInMillis(dateEnd);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            if (dateEnd > 0) {
                dateEnd = calendar.getTimeInMillis();
            }
        } else {

            // Start mode: the hour is merged into the start day and the flag is set, so the date
            // screen opened next works in end mode.
            calendar.setTimeInMillis(dateStart);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            dateStart = calendar.getTimeInMillis();
            hasDateStart = true;
        }
        // dateEnd decides the route: when it is set, both bounds are known; when it is 0, the end
        // day is still missing.
        if (dateEnd > 0) {
            goToSignalementFilterAcceuil();
        } else {
            goToSignalementFilterDate();
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                timepicker.getCurrentHour();
                timepicker.getCurrentMinute();
            } else {
                timepicker.getHour();
                timepicker.getMinute();
            }
        }

    }

}
