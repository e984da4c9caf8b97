/*
 * Collects the start and then the end time of a service with a 24-hour TimePicker, using two
 * launches of this same screen. The first launch has no HAS_HOUR_START flag. It stores the start
 * as today's time in millis, plus hour and minute strings, in the shared static fields of
 * PlPrestaFormAccueilActivity, saves the record, and starts a second instance with the flag set.
 * The second stores the end and the duration, then returns to the form only when the end is after
 * the start.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

import java.util.Calendar;

public class PlPrestaFormHourActivity extends MyActivity {

    // Variables
    public boolean hasHourStart, hasHourEnd;
    // Source
    private _DetailPrestation detailPrestation;
    // View
    private TimePicker timepicker;
    private TextViewSpBold tv_hour_info;
    private String tagMonitor = "PlPrestaFormHourAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_presta_form_hour);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_toolbar_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv_toolbar_title.setText("");
        loadNotifToolbar(toolbar);
        LinearLayout lyt_toolbar_retour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lyt_toolbar_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // find All views by id
        findViewsById();

        timepicker.setIs24HourView(true);
        // getting The datas from previous activity
        getDatasToParse();
        getSelectedPrestation();

        showView();
    }

    // initialisation of views
    private void findViewsById() {
        timepicker = (TimePicker) findViewById(R.id.timepicker);
        tv_hour_info = (TextViewSpBold) findViewById(R.id.tv_hour_info);
    }

    // refresh this Activity, this time for getting the end hour
    public void refreshActivityToHourEnd() {
        Intent intent;
        intent = new Intent(this, PlPrestaFormHourActivity.class);
        PlPrestaFormAccueilActivity.getDatasToPutExtra(intent);
        intent.putExtra("HAS_HOUR_START", hasHourStart);
        startActivity(intent);
    }

    // back to the main Activity
    public void goToPlPrestationForm() {
        Intent intent;
        intent = new Intent(this, PlPrestaFormAccueilActivity.class);
        PlPrestaFormAccueilActivity.getDatasToPutExtra(intent);
        startActivity(intent);
        finish();
    }

    // get the next view
    public void goToNexStep(View v) {
        int hour;
        int min;
        // getHour and getMinute exist from API 23; older versions only offer the getCurrent
        // variants.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hour = timepicker.getCurrentHour();
            min = timepicker.getCurrentMinute();
        } else {
            hour = timepicker.getHour();
            min = timepicker.getMinute();
        }
        // The picked time is placed on the current date with seconds and milliseconds zeroed, so
        // start and end compare as times of one day.
        Calendar calendar = Calendar.getInstance();
        if (hasHourStart) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            PlPrestaFormAccueilActivity.presta_ScheduleEnd = calendar.getTimeInMillis();
            hasHourEnd = true;
            // Duration in milliseconds from the start stored by the first pass, e.g. 09:00 to
            // 10:30 gives 5,400,000.
            PlPrestaFormAccueilActivity.presta_duration = PlPrestaFormAccueilActivity.presta_ScheduleEnd - PlPrestaFormAccueilActivity.presta_ScheduleStart;
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            PlPrestaFormAccueilActivity.presta_ScheduleStart = calendar.getTimeInMillis();
            hasHourStart = true;
            // Stored without zero padding: 09:05 becomes "9" and "5".
            String hourStart = calendar.get(Calendar.HOUR_OF_DAY) + "";
            String minuteStart = calendar.get(Calendar.MINUTE) + "";
            PlPrestaFormAccueilActivity.presta_hour = hourStart;
            PlPrestaFormAccueilActivity.presta_minute = minuteStart;
            // The record is flagged for sending and saved as soon as the start is chosen, before
            // any end time exists.
            detailPrestation.setIsToSend(1);
            SQLiteDatabaseHandler.getInstance(this).updateDetailPrestation(detailPrestation);
        }
        if (hasHourEnd) {
            // Strictly after: an end equal to or before the start shows a toast and keeps this
            // screen open for another pick.
            if (PlPrestaFormAccueilActivity.presta_ScheduleStart < PlPrestaFormAccueilActivity.presta_ScheduleEnd) {
                goToPlPrestationForm();
            } else {
                Toast.makeText(this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This instance is not finished, so it stays beneath the end-time screen.
            refreshActivityToHourEnd();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                hour = timepicker.getCurrentHour();
                min = timepicker.getCurrentMinute();
            } else {
                hour = timepicker.getHour();
                min = timepicker.getMinute();
            }
        }
    }

    // used to shoe the current View we are
    public void showView() {
        if (hasHourStart) {
            tv_hour_info.setText("heure de fin");
        } else {
            tv_hour_info.setText("heure de début");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // get the related ressource
    public void getSelectedPrestation() {
        if (PlPrestaFormAccueilActivity.presta_detailPrestationId > 0) {
            this.detailPrestation = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(PlPrestaFormAccueilActivity.presta_detailPrestationId);
        }
    }

    // getting related datas
    public void getDatasToParse() {
        try {
            Intent intent = getIntent();
            PlPrestaFormAccueilActivity.getDatasToGetExtras(intent);
            // A missing HAS_HOUR_START extra reads as false, meaning the start pass; any exception
            // here is swallowed with the same result.
            hasHourStart = intent.getExtras().getBoolean("HAS_HOUR_START");
        } catch (Exception e) {
        }
    }
}
