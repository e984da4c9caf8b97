/*
 * Detail screen for one location, chosen by the integer extra "locationIdKey" and read from the
 * local SQLite store. onCreate sets up the toolbar and binds the views. loadData then fills in the
 * agent name, selfie photo, service state, post state, address and service start/end. Last, it
 * appends a table of the post events of the location's mission. When the id is missing, zero or
 * unknown, nothing is filled in and no table rows are added. Both date patterns format epoch
 * milliseconds in the device's default time zone.
 */
package fr.seltetix.supervisionresponsable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Event;
import fr.seltetix.supervisionresponsable.obj.toolkit._Location;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailLocationActivity  extends MyActivity {

    /**
     * Store handle, taken once in the constructor and used for both the location lookup and the
     * event history.
     */
    private SQLiteDatabaseHandler localDb;

    private TextView tv_detail_location_nom;
    private TextView tv_detail_location_date_en_service;
    private TextView tv_detail_location_nom_poste;
    private TextView tv_detail_location_address;
    private ImageView img_service;
    private ImageView img_detail_selfie_agent;
    private TextView tv_detail_location_date_dern_prise_poste;
    private TableLayout tableDetailLocation;

    /**
     * The quoted ' - ' is a literal, so output looks like "dd/MM/yyyy - HH:mm". The pattern serves
     * the service start/end line and each history row. sdfTime gives only the hour and minute.
     */
    private SimpleDateFormat sdfLastService = new SimpleDateFormat("dd/MM/yyyy ' - ' HH:mm");
    private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

    public DetailLocationActivity() {
        localDb = SQLiteDatabaseHandler.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_location);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitleScreen = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvTitleScreen.setText(getTitle());
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Views must be bound before loadData, which writes into every one of these fields.
        findViewsById();
        loadData();
    }

    private void findViewsById() {
        this.tv_detail_location_nom = (TextView) findViewById(R.id.tv_detail_location_nom);
        this.tv_detail_location_date_en_service = (TextView) findViewById(R.id.tv_detail_location_date_en_service);
        this.tv_detail_location_nom_poste = (TextView) findViewById(R.id.tv_detail_location_nom_poste);
        this.tv_detail_location_address = (TextView) findViewById(R.id.tv_detail_location_address);
        this.img_service = (ImageView) findViewById(R.id.img_service);
        this.img_detail_selfie_agent = (ImageView) findViewById(R.id.img_detail_selfie_agent);
        this.tv_detail_location_date_dern_prise_poste = (TextView) findViewById(R.id.tv_detail_location_date_dern_prise_poste);
        this.tableDetailLocation = (TableLayout) findViewById(R.id.tableDetailLocation);
    }

    /**
     * Each lookup step is guarded in turn: intent, nonzero id, then a non-null location. Any
     * failing guard leaves the layout as inflated.
     */
    private void loadData() {
        Intent intentTmp = getIntent();
        if (intentTmp != null) {
            // 0 is both the default and the "no location" value, so an intent without the extra
            // shows nothing.
            int idLocationTmp = intentTmp.getIntExtra("locationIdKey", 0);
            if (idLocationTmp != 0) {
                _Location locationTmp = localDb.getLocationById(idLocationTmp);
                if (locationTmp != null) {
                    // First name and last name go on separate lines; either one may be null and is
                    // then left out. For example, a last name alone gives just that name with no
                    // leading newline.
                    String nameAgent = "";
                    if (locationTmp.getAgentFirstName() != null) {
                        nameAgent = nameAgent + locationTmp.getAgentFirstName() + "\n";
                    }
                    if (locationTmp.getAgentLastName() != null) {
                        nameAgent = nameAgent + locationTmp.getAgentLastName();
                    }
                    tv_detail_location_nom.setText(nameAgent);

                    // Photos are looked up by the location's selfie picture id. Only the first
                    // match is shown, and with no match the image view keeps its layout default.
                    ArrayList<_Picture> listPicture = SQLiteDatabaseHandler.getInstance(null).getPictureByEventPixId(locationTmp.getPictureSelfieAgent());
                    if (listPicture.size() > 0) {
                        _Picture pictureTmp = listPicture.get(0);
                        // Decodes a reduced-size bitmap with a 300 by 300 target to limit memory.
                        // A null result skips the rotation and leaves the view unchanged.
                        Bitmap bitmapTmp = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(pictureTmp.getPath(), 300, 300);
                        if (bitmapTmp != null) {
                            // rotation de l'image
                            int angle = Utils.getOrientationPicture(pictureTmp);
                            Bitmap bitmapRotateTmp = Photo_Recup_Bitmap.rotateBitmap(bitmapTmp, angle);
                            if (bitmapRotateTmp != null) {
                                img_detail_selfie_agent.setImageBitmap(bitmapRotateTmp);
                            }
                        }
                    }


                    // A start time of 0 marks an inactive service. It is shown in red with an
                    // error icon; any other value shows "En service depuis" plus the hour and
                    // minute of that start.
                    if (locationTmp.getMissionServiceStart() == 0) {
                        tv_detail_location_date_en_service.setText("Service inactif");
                        tv_detail_location_date_en_service.setTextColor(ContextCompat.getColor(this,R.color.superAgRed));
                        img_service.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_device_error));
                    } else {
                        Date dateLastService = new Date(locationTmp.getMissionServiceStart());
                        if (dateLastService != null) {
                            String lastSvc = "En service depuis "+ sdfTime.format(dateLastService);
                            tv_detail_location_date_en_service.setText(lastSvc);
                        }
                    }

                    // poste non tenue ou poste tenue
                    if ((locationTmp.getPostStart() == 0)){
                        tv_detail_location_nom_poste.setText("Non posté");
                        tv_detail_location_nom_poste.setTextColor(ContextCompat.getColor(this,R.color.superAgRed));
                    }else{
                        tv_detail_location_nom_poste.setVisibility(View.GONE);
                    }

                    if (locationTmp.getGeoloc() != null){
                        tv_detail_location_address.setText(locationTmp.getGeoloc());
                    }

                    // Start and end are shown only for an active service. An end equal to
                    // Long.MAX_VALUE counts as open, so only the "Début" line appears; any other
                    // end adds a "Fin" line below.
                    if (locationTmp.getMissionServiceStart() != 0) {
                        String dateServiceDebut = "Début : "+ sdfLastService.format(locationTmp.getMissionServiceStart());
                        String dateServiceFin = locationTmp.getMissionServiceEnd() != Long.MAX_VALUE ? "\nFin : "+sdfLastService.format(locationTmp.getMissionServiceEnd()) : "";
                        tv_detail_location_date_dern_prise_poste.setText(dateServiceDebut + dateServiceFin);
                    }

                    displayHistoryLocation(locationTmp);

                }
            }
        }
    }

    /**
     * Builds the history table by appending one header row, then one row per post event of the
     * location's mission. Rows are only added, never cleared, so this runs once per screen
     * creation.
     */
    private void displayHistoryLocation(_Location locationTmp){
        //récupérer la liste des date/libellé
        List<_Event> listPastPosteEvent = localDb.getEventPostByMission(locationTmp.getMissionId());

        TableRow rowTitle = new TableRow(this);
        rowTitle.setBackgroundResource(R.color.superAgBlackLight);
        rowTitle.setPadding(2, 5, 2, 5);
        rowTitle.setWeightSum(1f);

        TextView dateTitle = new TextView(this);
        dateTitle.setText(getResources().getText(R.string.prise_poste) + " : ");
        dateTitle.setTextColor(ActivityCompat.getColor(this,R.color.superAgWhite));
        // Zero width with weight 0.5 in a row whose weight sum is 1 splits the row into two equal
        // columns, whatever the text length. Every row below repeats this layout.
        TableRow.LayoutParams paramTitle = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
        dateTitle.setLayoutParams(paramTitle);


        TextView posteTitle = new TextView(this);
        posteTitle.setText(getResources().getText(R.string.poste_occupe) + " : ");
        posteTitle.setTextColor(ActivityCompat.getColor(this,R.color.superAgWhite));
        TableRow.LayoutParams paramPoste = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
        posteTitle.setLayoutParams(paramPoste);


        rowTitle.addView(dateTitle);
        rowTitle.addView(posteTitle);
        tableDetailLocation.addView(rowTitle);


        for(int i = 0 ; i < listPastPosteEvent.size() ; i ++){
            _Event eventPostTmp = listPastPosteEvent.get(i);

            TableRow row = new TableRow(this);
            row.setPadding(2, 5, 2, 5);
            row.setWeightSum(1f);

            // Stripes the table: rows at even indexes 0, 2, 4 get the light gray background, and
            // odd rows keep the default.
            if (i % 2 == 0) {
                row.setBackgroundResource(R.color.superAgGrayVeryLight);
            }

            TextView dateTmp = new TextView(this);
            dateTmp.setText(getDatePoste(eventPostTmp));
            TableRow.LayoutParams tmpParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
            dateTmp.setLayoutParams(tmpParam);

            TextView posteNameTmp = new TextView(this);
            posteNameTmp.setText(eventPostTmp.getTitle());
            TableRow.LayoutParams tmpParam2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
            posteNameTmp.setLayoutParams(tmpParam2);

            row.addView(dateTmp);
            row.addView(posteNameTmp);

            tableDetailLocation.addView(row);
        }


    }

    /**
     * Returns the event's start time in the dd/MM/yyyy - HH:mm form; the end time is not shown.
     */
    private String getDatePoste(_Event eventPostTmp){
        String res = "";
        long startPostTime = eventPostTmp.getStart();
        res = res + sdfLastService.format(startPostTime);
        return res;
    }
}
