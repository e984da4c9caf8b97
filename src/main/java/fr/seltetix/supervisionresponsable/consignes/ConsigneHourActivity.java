/*
 * Collects a start hour and then an end hour for a consigne's validity period, using two passes of
 * this same activity. On the first pass HAS_HOUR_START is false, so the picked hour and minute are
 * applied to dateStart. The activity then relaunches itself with HAS_HOUR_START true, carrying
 * both dates and the consigne id. On the second pass the picked time goes onto dateEnd, and if the
 * start is before the end both are written to the consigne in the database and
 * ConsigneFormActivity opens. onCreate must bind views and read the intent before showView runs.
 */
package fr.seltetix.supervisionresponsable.consignes;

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
import fr.seltetix.supervisionresponsable.obj.toolkit._Consigne;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

import java.util.Calendar;

public class ConsigneHourActivity extends MyActivity {

    private TimePicker timepicker;
    private TextView tv_desc_consigne, tv_date_infos;

    private _Consigne consigne;

    /**
     * Read from the "CONSIGNE" extra; it stays 0 when extras are absent, and then no consigne is
     * loaded.
     */
    private int consigneId;
    /**
     * hasHourStart decides whether the picker edits the start or the end. hasHourEnd is never put
     * in an intent, so it starts false in every new instance and is set only inside goToNexStep.
     */
    public boolean hasHourStart, hasHourEnd;
    /**
     * Epoch milliseconds whose day comes from the caller's extras; this screen only replaces their
     * hour and minute.
     */
    private long dateStart, dateEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consigne_hour);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv_title.setText(getTitle());

        // Notification
        loadNotifToolbar(toolbar);

        //Back button
        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before showView, which writes into tv_desc_consigne and tv_date_infos.
        findViewsById();
        timepicker.setIs24HourView(true);

        // Must run before showView, which branches on hasHourStart and formats both dates read
        // here.
        getSelectedDatas();

        showView();

    }

    private void findViewsById() {
        timepicker = (TimePicker) findViewById(R.id.timepicker);
        tv_desc_consigne = (TextView) findViewById(R.id.tv_desc_consigne);
        tv_date_infos = (TextView) findViewById(R.id.tv_date_infos);
    }

    /*
        Refresh activity on hour end
     */
    public void refreshActivityToHourEnd() {
        // Starts a new instance with HAS_HOUR_START set and finishes this one; because hasHourEnd
        // is not passed, the new instance treats the next pick as the end hour.
        Intent intent = new Intent(this, ConsigneHourActivity.class);

        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("HAS_HOUR_START", hasHourStart);
        intent.putExtra("CONSIGNE", consigneId);

        startActivity(intent);
        finish();
    }

    public void goToConsigneFormActivity() {

        Intent intent = new Intent(this, ConsigneFormActivity.class);

        intent.putExtra("DATE_START", dateStart);
        intent.putExtra("DATE_END", dateEnd);
        intent.putExtra("CONSIGNE", consigneId);

        startActivity(intent);
        finish();
    }

    /**
     * Applies the picked time to whichever date is pending, then either relaunches for the end
     * hour or validates and saves both dates.
     */
    public void goToNexStep(View view) {

        int hour;
        int minutes;
        Calendar mcurrentTime;

        // The picker's getHour and getMinute exist only from API 23 (M), so older devices use
        // getCurrentHour and getCurrentMinute.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hour = timepicker.getCurrentHour();
            minutes = timepicker.getCurrentMinute();
        } else {
            hour = timepicker.getHour();
            minutes = timepicker.getMinute();
        }

        //To add hour in Long date
        mcurrentTime = Calendar.getInstance();

        // Calendar.set changes only the hour and minute, so seconds and milliseconds of the passed
        // date survive; e.g. a dateEnd of some day at 00:00 with 17:45 picked becomes that day at
        // 17:45.
        if (hasHourStart) {

            //Hour end
            mcurrentTime.setTimeInMillis(dateEnd);
            mcurrentTime.set(Calendar.HOUR_OF_DAY, hour);
            mcurrentTime.set(Calendar.MINUTE, minutes);
            dateEnd = mcurrentTime.getTimeInMillis();

            //has hour end
            hasHourEnd = true;

        } else {

            //Hour start
            mcurrentTime.setTimeInMillis(dateStart);
            mcurrentTime.set(Calendar.HOUR_OF_DAY, hour);
            mcurrentTime.set(Calendar.MINUTE, minutes);
            dateStart = mcurrentTime.getTimeInMillis();

            //has hour start
            hasHourStart = true;
        }

        // hasHourEnd can only become true in the branch above where hasHourStart was already true,
        // so a first-pass tap always ends up relaunching.
        if (hasHourEnd) {

            //On check si hourStart is before hourEnd
            if (dateStart < dateEnd) {

                consigne.setValidityDateStart(dateStart);
                consigne.setValidityDateEnd(dateEnd);
                // consigne is non-null only when getSelectedDatas found an id above 0.
                SQLiteDatabaseHandler.getInstance(this).updateConsigne(consigne);

                //Go to consigne creation
                goToConsigneFormActivity();

            } else { //dates selection error
                Toast.makeText(this, "Sélection impossible!", Toast.LENGTH_SHORT).show();
            }

        } else { //has not hour end

            //Refresh activity to set hour end
            refreshActivityToHourEnd();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                hour = timepicker.getCurrentHour();
                minutes = timepicker.getCurrentMinute();
            } else {
                hour = timepicker.getHour();
                minutes = timepicker.getMinute();
            }
        }

    }

    /**
     * On the second pass the start is shown with its hour and the end with its date only, because
     * the end hour is still being picked.
     */
    public void showView() {

        if (hasHourStart) {

            tv_desc_consigne.setText("Sélectionnez l'heure de fin");
            tv_date_infos.setText("Du " + SupervisionData.dtDateAndHour.format(dateStart) + " au " + SupervisionData.dtDate.format(dateEnd) + " à :");

        } else {
            tv_date_infos.setText("Du " + SupervisionData.dtDate.format(dateStart) + " à : ");
            tv_desc_consigne.setText("Sélectionnez l'heure de début");

        }
    }

    /**
     * If the intent has no extras, the exception is swallowed and the fields keep their defaults
     * of 0 and false, which shows the start-hour screen.
     */
    public void getSelectedDatas() {

        try {
            Intent intent = getIntent();
            consigneId = intent.getExtras().getInt("CONSIGNE");

            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
            hasHourStart = intent.getExtras().getBoolean("HAS_HOUR_START");

        } catch (Exception e) {
        }

        if (consigneId > 0) {
            consigne = SQLiteDatabaseHandler.getInstance(this).getConsigneById(consigneId);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
