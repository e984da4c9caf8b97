/*
 * Shows location and service details for one agent, reading a location record from the local
 * SQLite store by the phone id passed in the intent. onCreate sets up the toolbar and its back
 * link, reads the technician reference and mode flag, then loadData fills in name, photo, service
 * state, post state, address and start/end times, and finally builds a table of the mission's post
 * events. Times from today or yesterday are written relative to today through daysBeforeToday, and
 * others as full dates. refreshDatas fetches the latest location on a worker thread and, on
 * success, restarts this screen with the same phone id, replacing the current instance.
 */
package fr.seltetix.supervisionresponsable.planning.controles;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlServCheckLocalizeAgentActivity extends MyActivity {

    public static final String LOCATION_ID_KEY = "locationIdKey";
    private TextView tv_detail_location_nom, tv_detail_location_date_en_service, tv_detail_location_date_dern_prise_poste, tv_detail_location_nom_poste, tv_detail_location_address;
    private CustomImageViewCircularShape img_detail_selfie_agent;
    private ImageView img_service;
    private TableLayout tableDetailLocation;
    private boolean isNonAffectedMode;
    private int selectedTechExternRef;
    /**
     * Set in loadData from the intent; refreshDatas reuses it for the fetch and the relaunch, so
     * it stays null if the extra was missing.
     */
    private String locationPhoneId;

    /**
     * Quoted text is literal, spaces included, so output is day/month/year, then " - " with one
     * extra space on each side from the pattern's own spaces, then hours:minutes.
     */
    private SimpleDateFormat sdfLastService = new SimpleDateFormat("dd/MM/yyyy ' - ' HH:mm");
    private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    /**
     * Created during construction and shared by loadData and displayHistoryLocation.
     */
    private SQLiteDatabaseHandler localDb = SQLiteDatabaseHandler.getInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_serv_check_localize_agent);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("");
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getParseDatas must run before loadData, because the photo lookup there uses
        // selectedTechExternRef.
        findViewsById();
        getParseDatas();
        loadData();

    }

    private void findViewsById() {
        tv_detail_location_nom = (TextView) findViewById(R.id.tv_detail_location_nom);
        tv_detail_location_date_en_service = (TextView) findViewById(R.id.tv_detail_location_date_en_service);
        tv_detail_location_nom_poste = (TextView) findViewById(R.id.tv_detail_location_nom_poste);
        tv_detail_location_address = (TextView) findViewById(R.id.tv_detail_location_address);
        img_service = (ImageView) findViewById(R.id.img_service);
        img_detail_selfie_agent = (CustomImageViewCircularShape) findViewById(R.id.img_detail_selfie_agent);
        tv_detail_location_date_dern_prise_poste = (TextView) findViewById(R.id.tv_detail_location_date_dern_prise_poste);
        tableDetailLocation = (TableLayout) findViewById(R.id.tableDetailLocation);
    }

    private void loadData() {
        Intent i = getIntent();
        if (i != null) {
            locationPhoneId = i.getStringExtra("LOCATION_PHONE_ID");
            // With no phone id or no stored location, nothing is filled in and the layout's
            // default texts remain.
            if (locationPhoneId != null && !locationPhoneId.equals("")) {
                _Location location = localDb.getLocationByPhoneId(locationPhoneId);
                if (location != null) {

                    // First name, a line break, then last name; a null part is skipped, so a lone
                    // last name has no leading break.
                    String nomEtPrenom = "";

                    if (location.getAgentFirstName() != null) {
                        nomEtPrenom += location.getAgentFirstName() + "\n";
                    }
                    if (location.getAgentLastName() != null) {
                        nomEtPrenom += location.getAgentLastName();
                    }

                    tv_detail_location_nom.setText(nomEtPrenom);

                    SQLiteDatabaseHandler localDbTablet = SQLiteDatabaseHandler.getInstance(null);
                    localDbTablet.getPictureByEventPixId(location.getPictureSelfieAgent());
                    // The photo shown is looked up by technician reference, not by the location's
                    // selfie id.
                    _Picture picture = localDb.getPictureByTechPixId(selectedTechExternRef);

                    //Recup bitmap
                    Bitmap bitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath(), 300, 300);
                    if (bitmap != null) {
                        //Rotate bitmap
                        bitmap = Photo_Recup_Bitmap.rotateBitmap(bitmap, Utils.getOrientationPicture(picture));
                        if (bitmap != null) {
                            //Set bitmap
                            img_detail_selfie_agent.setImageBitmap(bitmap);
                        }
                    }

                    // Out of service shows red text and an error icon; in service shows only the
                    // start time as hours:minutes.
                    if (!location.isInService()) {
                        tv_detail_location_date_en_service.setText("Service inactif");
                        tv_detail_location_date_en_service.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
                        img_service.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_device_error));
                    } else {
                        Date date = new Date(location.getMissionServiceStart());
                        if (date != null) {
                            String res = "En service depuis " + sdfTime.format(date);
                            tv_detail_location_date_en_service.setText(res);
                        }
                    }

                    // A post start of 0 means the agent has not taken a post and is shown in red;
                    // any other value hides the field completely.
                    if (location.getPostStart() == 0) {
                        tv_detail_location_nom_poste.setText("Non posté");
                        tv_detail_location_nom_poste.setTextColor(ContextCompat.getColor(this, R.color.superAgRed));
                    } else {
                        tv_detail_location_nom_poste.setVisibility(View.GONE);
                    }

                    if (location.getGeoloc() != null) {
                        tv_detail_location_address.setText(location.getGeoloc());
                    }


                    // A start of 0 skips the whole block, leaving the start/end field with its
                    // layout text.
                    if (location.getMissionServiceStart() != 0) {

                        Integer diffDayServiceStart = null;
                        Integer diffDayServiceEnd = null;
                        String timeStart = "";
                        String timeEnd = "";


                        Calendar calendar = Calendar.getInstance();
                        //récupérer le jour actuel
                        // Days are compared by calendar date, year included: a start on the day
                        // before today gives 1, shown as "Hier à" plus the time. A difference of 0
                        // gives "Aujourd'hui à", and anything else gives the full date.
                        diffDayServiceStart = daysBeforeToday(calendar, location.getMissionServiceStart());

                        if (diffDayServiceStart == 0) {
                            // DateFormat.format accepts a Number and treats it as milliseconds, so
                            // the long can be passed directly.
                            timeStart = "Aujourd'hui à " + sdfTime.format(location.getMissionServiceStart());
                        } else if (diffDayServiceStart == 1) {
                            timeStart = "Hier à " + sdfTime.format(location.getMissionServiceStart());
                        } else {
                            timeStart = sdfLastService.format(location.getMissionServiceStart());
                        }

                        // Long.MAX_VALUE means no end, so only the start line is built. For a
                        // start today at 08:15 with no end, the text is "Début : Aujourd'hui à
                        // 08:15" plus a trailing newline. With an end, timeEnd starts with its own
                        // newline, so a blank line separates the two.
                        if (location.getMissionServiceEnd() != Long.MAX_VALUE) {

                            diffDayServiceEnd = daysBeforeToday(calendar, location.getMissionServiceEnd());

                            if (diffDayServiceEnd == 0) {
                                timeEnd = "\nFin : " + "Aujourd'hui à " + sdfTime.format(location.getMissionServiceEnd());
                            } else if (diffDayServiceEnd == 1) {
                                timeEnd = "\nFin : " + "Hier à " + sdfTime.format(location.getMissionServiceEnd());
                            } else {
                                timeEnd = "\nFin : " + sdfLastService.format(location.getMissionServiceEnd());
                            }
                        }

                        tv_detail_location_date_dern_prise_poste.setText("Début : " + timeStart + "\n" + timeEnd);
                    }

                    displayHistoryLocation(location);
                }
            }
        }

    }

    private void displayHistoryLocation(_Location location) {
        // The table gets a dark header row and then one row per event, in the order the store
        // returns them.
        List<_Event> events = localDb.getEventPostByMission(location.getMissionId());

        //Add Header
        TableRow tr = new TableRow(this);
        tr.setBackgroundResource(R.color.superAgBlackLight);
        tr.setPadding(2, 5, 2, 5);
        tr.setWeightSum(1);

        TextView colonne1 = new TextView(this);
        colonne1.setText(getResources().getText(R.string.prise_poste) + " : ");
        colonne1.setTextColor(ContextCompat.getColor(this, R.color.superAgWhite));
        // Zero width with weight 0.5 out of the row's weight sum of 1 makes each column take
        // exactly half the row.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        colonne1.setLayoutParams(layoutParams);

        TextView colonne2 = new TextView(this);
        colonne2.setText(getResources().getText(R.string.poste_occupe) + " : ");
        colonne2.setTextColor(ContextCompat.getColor(this, R.color.superAgWhite));
        TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        colonne2.setLayoutParams(layoutParams2);

        tr.addView(colonne1);
        tr.addView(colonne2);

        //Add in table
        tableDetailLocation.addView(tr);

        //Add dataFields
        for (int i = 0; i < events.size(); i++) {
            _Event event = events.get(i);

            TableRow trDataField = new TableRow(this);
            trDataField.setPadding(2, 5, 2, 5);
            trDataField.setWeightSum(1);

            // Even indices are shaded, so the first data row under the header is grey and the rows
            // alternate from there.
            if (i % 2 == 0) {
                trDataField.setBackgroundResource(R.color.superAgGrayVeryLight);
            }

            TextView textView1 = new TextView(this);
            textView1.setText(getDatePoste(event));
            TableRow.LayoutParams layoutParams3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
            textView1.setLayoutParams(layoutParams3);

            TextView textView2 = new TextView(this);
            textView2.setText(event.getTitle());
            TableRow.LayoutParams layoutParams4 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
            textView2.setLayoutParams(layoutParams4);

            trDataField.addView(textView1);
            trDataField.addView(textView2);
            tableDetailLocation.addView(trDataField);
        }
    }

    /**
     * Steps a copy of the timestamp forward one day at a time, at most once, and compares calendar
     * year and day-of-year with now. A match on the first check returns 0, a match after one step
     * returns 1, and anything else, whether older or in the future, returns 2. Adding a day also
     * rolls the year, so a start on the last day of a year still matches the first day of the
     * next.
     */
    private static int daysBeforeToday(Calendar now, long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        for (int diff = 0; diff <= 1; diff++) {
            if (day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                return diff;
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return 2;
    }

    private String getDatePoste(_Event event) {
        long dateStart = event.getStart();
        String res = "";
        // Post start times are always shown as a full date, without the today/yesterday wording
        // used above.
        res += sdfLastService.format(dateStart);

        return res;
    }

    private void getParseDatas() {

        try {
            Intent i = getIntent();
            // If the extras are missing, the exception is swallowed and the fields keep 0 and
            // false.
            selectedTechExternRef = i.getExtras().getInt("technician");
            isNonAffectedMode = i.getExtras().getBoolean("IS_NON_AFFECTED_MODE");

        } catch (Exception e) {
        }
    }

    public void goToPlServCheckAgentActivity() {
        // Reopens the agent card with the same technician and mode flag, and finishes this screen.
        Intent i = new Intent(this, PlServCheckAgentActivity.class);
        i.putExtra("IS_NON_AFFECTED_MODE", isNonAffectedMode);
        i.putExtra("technician", selectedTechExternRef);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Just finishes, returning to the screen that opened this one.
        finish();
    }

    /**
     * The phone record is only checked for existence; the fetch itself uses the phone id received
     * in the intent. The progress dialog is dismissed on every path, and a failed fetch leaves the
     * screen as it is with no message.
     */
    public void refreshDatas(View v) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Chargement en cours",
                "Chargement des informations de l'agent");

        //lancer un processus qui charge la derniere position
        final _Phone phone = SQLiteDatabaseHandler.getInstance(null).getPhoneByTechExternRef(selectedTechExternRef);

        if (phone != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    final _Location location = ToolkitManager.getInstance().getLocationsOfSelectedTech(locationPhoneId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.dismiss();

                            if (location != null && location.getId() > 0) {
                                // Relaunching runs loadData again in a new instance, with a new
                                // table, instead of appending rows to this one.
                                goToPlServCheckLocalizeAgentActivity(locationPhoneId);
                            }
                        }
                    });
                }
            }.start();
        } else {
            progressDialog.dismiss();
        }
    }

    public void goToPlServCheckLocalizeAgentActivity(String idPhone) {

        Intent i = new Intent(this, PlServCheckLocalizeAgentActivity.class);
        i.putExtra("LOCATION_PHONE_ID", idPhone);
        i.putExtra("technician", selectedTechExternRef);
        startActivity(i);

        // Finishing lets the refreshed instance replace this one, so repeated refreshes do not
        // stack copies of the screen.
        finish();
    }
}
