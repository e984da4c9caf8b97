/*
 * Lets the user pick a start time and then an end time for a filter whose dates were chosen
 * earlier, then hands the whole filter state back to the filter home screen. The same activity
 * runs twice. An instance without a start hour writes the picked hour and minute into dateStart
 * and starts a fresh instance carrying HAS_HOUR_START; that second instance writes them into
 * dateEnd. The other selection extras (id lists, email, selection flags) are read in
 * getSelectedDatas and passed along unchanged on each hop. The second instance returns to the home
 * screen only when the start falls strictly before the end.
 */
package fr.seltetix.supervisionresponsable.maincourante;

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
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

import java.util.ArrayList;
import java.util.Calendar;

public class MainCouranteFilterHourActivity extends MyActivity {

    private TimePicker timepicker;
    private TextView tv_desc_maincour;
    private TextView tv_date_infos;
    private ArrayList<Integer> selectedTechsIds;
    private ArrayList<Integer> selectedUsersIds;
    private ArrayList<Integer> selectedTypeEventIds;
    private ArrayList<Integer> selectedEventFamilies;
    private long dateStart;
    private long dateEnd;
    private String emailDest;
    private boolean hasSelectedTech;
    private boolean hasSelectedUser;
    private boolean hasSelectedReport;
    /**
     * hasHourStart comes from the intent, and true means this instance picks the end hour.
     * hasHourEnd is never put in an intent, so each new instance starts with it false and it only
     * turns true inside goToNexStep.
     */
    public boolean hasHourStart;
    public boolean hasHourEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_courante_filter_hour);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);

        toolbar_title.setText(getTitle());

        loadNotifToolbar(toolbar);

        LinearLayout layout = (LinearLayout) toolbar.findViewById(R.id.lytRetour);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        // In 24-hour display the hour read back is already 0 to 23, which matches what
        // Calendar.HOUR_OF_DAY expects.
        timepicker.setIs24HourView(true);

        // Extras must be read before showView, which branches on hasHourStart and formats
        // dateStart and dateEnd.
        getSelectedDatas();

        showView();
    }

    private void findViewsById() {
        timepicker = (TimePicker) findViewById(R.id.timepicker);
        tv_desc_maincour = (TextView) findViewById(R.id.tv_desc_maincour);

        tv_date_infos= (TextView) findViewById(R.id.tv_date_infos);
    }

    /**
     * Starts a second instance of this activity in end-hour mode; HAS_HOUR_START is the only value
     * that changes that instance's branch. The current instance is not finished here.
     */
    public void refreshActivityToHourEnd() {
        Intent intent = new Intent(MainCouranteFilterHourActivity.this, MainCouranteFilterHourActivity.class);

        // sending data of selection
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);

        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("HAS_HOUR_START",hasHourStart);
        intent.putExtra("EMAIL_DEST",emailDest);
        intent.putExtra("HAS_SELECTED_TECH",hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER",hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT",hasSelectedReport);

        startActivity(intent);
    }

    /**
     * Last hop of the time selection: forwards the filter with the updated dateStart and dateEnd,
     * without any hour flag, then finishes this instance.
     */
    public void goToMainCouranteFilterAccueil(){
        Intent intent = new Intent(MainCouranteFilterHourActivity.this, MainCouranteFilterAccueilActivity.class);
        // sending data of selection
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("user", selectedUsersIds);
        intent.putExtra("type_event", selectedTypeEventIds);
        intent.putExtra("event_family", selectedEventFamilies);

        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("EMAIL_DEST",emailDest);
        intent.putExtra("HAS_SELECTED_TECH",hasSelectedTech);
        intent.putExtra("HAS_SELECTED_USER",hasSelectedUser);
        intent.putExtra("HAS_SELECTED_REPORT",hasSelectedReport);

        startActivity(intent);

        finish();

    }

    public void goToNexStep(View view) {
        int hour;
        int minute;
        // getCurrentHour and getCurrentMinute are the accessors before API 23 (M); getHour and
        // getMinute replace them from M on.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            hour = timepicker.getCurrentHour();
            minute = timepicker.getCurrentMinute();
        }else {
            hour = timepicker.getHour();
            minute = timepicker.getMinute();
        }

        Calendar cal = Calendar.getInstance();
        // Start hour already chosen: this is the end hour
        if(hasHourStart){
            // Only hour and minute are replaced; the day, seconds and milliseconds stay from the
            // stored timestamp. For example, dateEnd at 00:00 on some day with the picker at 18:45
            // becomes that same day at 18:45.
            cal.setTimeInMillis(dateEnd);
            cal.set(cal.HOUR_OF_DAY, hour);
            cal.set(cal.MINUTE, minute);

            dateEnd = cal.getTimeInMillis();

            hasHourEnd = true;

        } else {
            // Same replacement on dateStart: its day is kept and only the hour and minute change.
            cal.setTimeInMillis(dateStart);
            cal.set(cal.HOUR_OF_DAY, hour);
            cal.set(cal.MINUTE, minute);

            dateStart = cal.getTimeInMillis();

            hasHourStart = true;
        }

        // hasHourEnd is true only when this call has just filled the end time, that is on the
        // second instance.
        if(hasHourEnd){
            // Strict comparison: a start of 09:00 and an end of 09:00 on the same day, or an end
            // earlier than the start, shows the toast and stays on this screen so another hour can
            // be picked.
            if(dateStart < dateEnd){

                goToMainCouranteFilterAccueil();
            }else{
                Toast.makeText(this, "Sélection impossible!" ,Toast.LENGTH_SHORT).show();
            }

        }else {
            // First pass: dateStart now holds the chosen hour, and refreshActivityToHourEnd sends
            // it with HAS_HOUR_START set to true.
            refreshActivityToHourEnd();
            // The extras were already filled by the call above. Resetting the flag means a later
            // tap on this instance again treats the picker value as a start hour.
            hasHourStart = false;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){

                hour=timepicker.getCurrentHour();
                minute=timepicker.getCurrentMinute();

            }else {
                hour=timepicker.getHour();
                minute=timepicker.getMinute();
            }
        }

    }


    /**
     * In end mode the start is shown with its chosen hour and the end only as a date, since the
     * picker is about to set the end's hour.
     */
    public void showView(){
        if(hasHourStart) {
            tv_desc_maincour.setText("Sélectionnez l'heure de fin");

            tv_date_infos.setText("Du "+ SupervisionData.dtDateAndHour.format(dateStart)+" au "+ SupervisionData.dtDate.format(dateEnd)+ " à :");

        }else {
            tv_date_infos.setText("Du "+ SupervisionData.dtDate.format(dateStart) +" à : ");
            tv_desc_maincour.setText("Sélectionnez l'heure de début");
        }
    }

    /**
     * Each extra is read from the launching intent. If reading fails, for instance because
     * getExtras() returns null, the exception is swallowed. Fields read before the failure keep
     * their new values, and the rest keep their defaults: null lists, 0 dates and false flags.
     */
    public void getSelectedDatas(){
        try {
            Intent intent = getIntent();

            selectedTechsIds = getIntent().getExtras().getIntegerArrayList("technician");
            selectedUsersIds = getIntent().getExtras().getIntegerArrayList("user");
            selectedTypeEventIds = getIntent().getExtras().getIntegerArrayList("type_event");
            selectedEventFamilies = getIntent().getExtras().getIntegerArrayList("event_family");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
            emailDest = intent.getExtras().getString("EMAIL_DEST");
            // A launch without HAS_HOUR_START reads it as false, so that instance opens in
            // start-hour mode.
            hasHourStart = intent.getExtras().getBoolean("HAS_HOUR_START");
            hasSelectedTech = intent.getExtras().getBoolean("HAS_SELECTED_TECH");
            hasSelectedUser = intent.getExtras().getBoolean("HAS_SELECTED_USER");
            hasSelectedReport = intent.getExtras().getBoolean("HAS_SELECTED_REPORT");

        }catch (Exception e){

        }
    }


    /**
     * Back only closes this instance; no selection data is sent anywhere.
     */
    @Override
    public void onBackPressed() {

        finish();

    }

}
