/*
 * Shows the recap of one detail prestation inside a tour and serves as the hub for editing it. It
 * reads the tour code and prestation id from the Intent, loads or creates the prestation in
 * SQLite, fills the resource, day and schedule views, and shows the tour name and period. onCreate
 * must bind views first, then load data, then display, because the loaders write straight into the
 * views. Affected technician ids are fetched on a background thread. Back on the UI thread, they
 * become technician records, are padded with placeholder entries up to the required resource count
 * and are shown in a two-column grid. A modify mode toggles which action buttons are enabled, and
 * other methods open the affectation, disaffection, form and list screens.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._PrestationFactory;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.obj.toolkit._TypeEvent;
import fr.seltetix.supervisionresponsable.obj.toolkit._User;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PlPrestaRecapActivity extends MyActivity {

    private String tagMonitor = "PlPrestaRecapActivity";

    /**
     * Sent as the "REQUEST_CODE_FROM_ACTIVITY" extra rather than as a startActivityForResult code,
     * so the form screen can tell it was opened from here.
     */
    public static int requestCodeFromPrestaRecapActivity = 110;

    private _DetailPrestation detailPrestation;
    private _Tour tour;

    /**
     * Zero or less means no prestation was passed in. getPrestation then creates one and stores
     * its new id here.
     */
    private int detailPrestationId;
    private String codeTour;
    /**
     * Stays null until the background fetch posts its result. After that it can also hold -1
     * entries that stand for unfilled resource slots.
     */
    private ArrayList<Integer> selectedTechsIds;
    private long dateStart;
    private long dateEnd;
    private ArrayList<_Technician> affectedTechnician;

    private TextViewSpBold tv_presta_recap_resources;
    private TextViewSpBold tv_presta_recap_days;
    private TextViewSpBold tv_presta_recap_schedule;
    private TextViewSpBold tv_tour_periode;
    private TextViewSpBold tv_tour_name;
    private GridView gdv_events_of_prestation;
    private TextViewSpBold tv_presta_duration;

    private ImageView img_control_resources;
    private ImageView img_update_detail_presta;
    private ImageView img_update_mode;
    private ImageView img_add_detail_presta;

    /**
     * Starts false. Only activModifMode flips it, and activModifModeView reads it to choose the
     * button states.
     */
    private boolean isModifMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_presta_recap);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tbUtil = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tbUtil.setText("");
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvRetour.setText("Retour");
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPlPrestaList();
            }
        });

        // Must run before getDatas, because getTourData inside it writes to tv_tour_name and
        // tv_tour_periode.
        findViewsById();

        // Reads the ids from the Intent, then loads the prestation and the tour. showDatas and
        // getResourcesDuration both depend on what it sets.
        getDatas();

        showDatas();

        // Started after showDatas because it reads detailPrestation. Its UI work runs later, once
        // the fetch returns.
        threadGetAffectedTechs();

        /*-------------------------- SHOW DURATION OF PRESTA RECAP -----------------------------*/
        getResourcesDuration();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour that would finish this activity does
        // not run. The list screen is started instead.
        goToPlPrestaList();
        return;
    }

    /**
     * Get the selected prestation by id (PK), or create a new one
     */
    public void getPrestation() {
        // Get the prestation by id
        if (detailPrestationId > 0) // Get prestation to modif
            detailPrestation = SQLiteDatabaseHandler.getInstance(PlPrestaRecapActivity.this).getDetailPrestationById(detailPrestationId);
        else {// New prestation
            // New prestation: it is owned by the current user, attached to the tour code from the
            // Intent and inserted right away. Its id is then read back from the object after
            // insertion.
            detailPrestation = new _DetailPrestation();
            _User user = ToolkitManager.getInstance().getUser();
            detailPrestation.setUser(user.getExternRef());
            detailPrestation.setCodeTour(codeTour);
            SQLiteDatabaseHandler.getInstance(PlPrestaRecapActivity.this).addDetailPrestation(detailPrestation);
            detailPrestationId = detailPrestation.getId();
        }
    }

    /**
     * Get the selected tour
     */
    public void getTourData() {
        // Get the tour by code
        if (detailPrestation != null) {
            // The Intent's tour code takes precedence. Without it, the code stored on the
            // prestation is used, for example when only a prestation id was passed.
            if (codeTour != null) {
                tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(codeTour);
            } else {
                tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(detailPrestation.getCodeTour());
            }
        }

        // Skipped when tour is null, which leaves the tour name and period views unchanged.
        if (tour != null){
            String dateStartStr, dateEndStr;
            Date date = new Date();
            date.setTime(tour.getDtStart());
            dateStartStr = SupervisionData.dtDate.format(date);
            date = new Date();
            date.setTime(tour.getDtEnd());
            dateEndStr = SupervisionData.dtDate.format(date);

            tv_tour_name.setText(tour.getName());
            tv_tour_periode.setText("Du " + dateStartStr + " Au " + dateEndStr);
        }
    }

    /**
     * Get view's id from the acivity's xml (lay_out)
     */
    private void findViewsById() {
        tv_presta_recap_resources = (TextViewSpBold) findViewById(R.id.tv_presta_recap_resources);
        tv_presta_recap_days = (TextViewSpBold) findViewById(R.id.tv_presta_recap_days);
        tv_presta_recap_schedule = (TextViewSpBold) findViewById(R.id.tv_presta_recap_schedule);
        tv_tour_periode = (TextViewSpBold) findViewById(R.id.tv_tour_periode);
        tv_tour_name = (TextViewSpBold) findViewById(R.id.tv_tour_name);
        gdv_events_of_prestation = (GridView) findViewById(R.id.gdv_events_of_prestation);
        tv_presta_duration = (TextViewSpBold) findViewById(R.id.tv_presta_duration);

        img_control_resources = (ImageView) findViewById(R.id.img_control_resources);
        img_update_detail_presta = (ImageView) findViewById(R.id.img_update_detail_presta);
        img_update_mode = (ImageView) findViewById(R.id.img_update_mode);
        img_add_detail_presta = (ImageView) findViewById(R.id.img_add_detail_presta);
    }

    /**
     * Launch the PlPrestaList activity
     */
    public void goToPlPrestaList() {
        Intent intent = new Intent(PlPrestaRecapActivity.this, PlPrestaListConsultActivity.class);
        // The list is reopened for the prestation's own tour code.
        intent.putExtra("tour", detailPrestation.getCodeTour());
        startActivity(intent);
    }

    /**
     * The technician to disaffect travels as SELECTED_TECH, alongside the prestation id and the
     * whole list of selected ids.
     */
    public void goToPlDesaffection(int techId) {
        Intent intent = new Intent(this, PlDesaffectationActivity.class);
        intent.putExtra("detail_prestation", detailPrestation.getId());
        intent.putExtra("technician", selectedTechsIds);
        intent.putExtra("SELECTED_TECH", techId);
        startActivity(intent);
    }

    public void removeFictivesTechsFromSelectedTechIds(){
        // Negative ids are the -1 placeholders added by itemsOfGridViewForNonAffectedTech. They
        // are removed in place from the shared list, while affectedTechnician keeps its entries.
        for (Iterator<Integer> iter = selectedTechsIds.iterator(); iter.hasNext(); ) {
            if (iter.next() < 0)
                iter.remove();
        }
    }

    public void goToPlAffectation() {
        // Null means the background fetch has not finished yet, so nothing is started.
        if (selectedTechsIds == null)
            return;
        // Only real technician ids go to the affectation screen; without this step the
        // placeholders would be sent as -1 values.
        removeFictivesTechsFromSelectedTechIds();
        Intent intent = new Intent(this, PlAffectationActivity.class);
        intent.putExtra("detail_prestation", detailPrestation.getId());
        intent.putExtra("technician", selectedTechsIds);
        startActivity(intent);
    }

    public void goToPlPrestaFormAccueil(View v) {
        Intent intent = new Intent(PlPrestaRecapActivity.this, PlPrestaFormAccueilActivity.class);
        intent.putExtra("REQUEST_CODE_FROM_ACTIVITY", requestCodeFromPrestaRecapActivity);
        // tour must be non-null here, or getCode throws a NullPointerException.
        intent.putExtra("tour", tour.getCode()); // send the tour code, it will be used to get the tour
        intent.putExtra("detail_prestation", detailPrestation.getId()); // send the detail prestation's id, it will be used to get the prestation
        startActivity(intent);
    }

    public void showDatas(){
        // Skipped when the prestation id is not positive, which leaves the three views as the
        // layout defines them.
        if (detailPrestationId > 0) {
            // Show resources to presta
            showRessources();
            // Show days of week to presta
            showDaysOfWeek();
            // Show hour to presta
            showHoraires();
        }
    }

    /**
     * Show resources allocated to detail_prestation
     */
    public void showRessources() {
        // Requires both a type and a positive count. For example, a count of 3 produces "3x "
        // followed by the type event's name.
        if ((detailPrestation.getTypeEvent() > 0) && (detailPrestation.getNbResource() > 0)) {
            _TypeEvent typeEvent = SQLiteDatabaseHandler.getInstance(PlPrestaRecapActivity.this).getTypeEventByExternRef(detailPrestation.getTypeEvent());
            tv_presta_recap_resources.setText(detailPrestation.getNbResource() + "x " + typeEvent.getName());
        }
    }

    /**
     * Show hours of detail_prestation
     */
    public void showHoraires() {
        // Both bounds must be positive; otherwise the schedule view is left as it is.
        if ((detailPrestation.getScheduleStart() > 0) && (detailPrestation.getScheduleEnd() > 0)) {
            String schedule = "DE " + SupervisionData.dtHourAnMinute.format(detailPrestation.getScheduleStart()) + " A " + SupervisionData.dtHourAnMinute.format(detailPrestation.getScheduleEnd());
            tv_presta_recap_schedule.setText(schedule);
        }
    }

    /**
     * Show days of the week
     */
    public void showDaysOfWeek() {
        if (detailPrestation.getDayOfWeek() != null && !detailPrestation.getDayOfWeek().equals("")) {
            String daysOfWeek = "";
            // The field is a comma list of day numbers. For example, "2,4" becomes "LUN | MER",
            // and "1" becomes "DIM".
            List<String> items = new ArrayList<String>(Arrays.asList(detailPrestation.getDayOfWeek().split(",")));
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals("2"))
                    daysOfWeek += "LUN";
                else if (items.get(i).equals("3"))
                    daysOfWeek += "MAR";
                else if (items.get(i).equals("4"))
                    daysOfWeek += "MER";
                else if (items.get(i).equals("5"))
                    daysOfWeek += "JEU";
                else if (items.get(i).equals("6"))
                    daysOfWeek += "VEN";
                else if (items.get(i).equals("7"))
                    daysOfWeek += "SAM";
                else if (items.get(i).equals("1"))
                    daysOfWeek += "DIM";
                // The separator follows every item except the last, including items that match no
                // day. An unknown value therefore leaves an empty slot between two separators.
                if (i < (items.size() - 1))
                    daysOfWeek += " | ";
            }
            tv_presta_recap_days.setText(daysOfWeek);
        }
    }

    public void savePrestation(View v){
        // Writes the in-memory prestation as it stands, then returns to the list.
        SQLiteDatabaseHandler.getInstance(PlPrestaRecapActivity.this).updateDetailPrestation(detailPrestation);
        goToPlPrestaList();
    }

    /**
     * Get data from the previous activity
     */
    public void getDatas() {
        // Any failure, such as an Intent without extras, is swallowed. The fields then keep their
        // defaults, and an id of 0 makes getPrestation create a new prestation.
        try {
            Intent intent = getIntent();
            codeTour = intent.getExtras().getString("tour");
            detailPrestationId = intent.getExtras().getInt("detail_prestation");
            dateStart = intent.getExtras().getLong("DATE_START");
            dateEnd = intent.getExtras().getLong("DATE_END");
        } catch (Exception e) {
        }
        getPrestation();
        getTourData();
        // Looks up the tour again using the same rule as getTourData, after the tour views have
        // already been filled.
        if (detailPrestation != null){
            if (codeTour != null) {
                tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(codeTour);
            } else {
                tour = SQLiteDatabaseHandler.getInstance(this).getTourByCodeTour(detailPrestation.getCodeTour());
            }
        }
    }

    public void loadPrestaRecapAdapter(){
        // The grid shows affectedTechnician, which already holds the placeholder technicians added
        // just before this call.
        PlPrestaRecapAdapter adapter = new PlPrestaRecapAdapter(PlPrestaRecapActivity.this, affectedTechnician);

        gdv_events_of_prestation.setNumColumns(2);
        gdv_events_of_prestation.setAdapter(adapter);

        gdv_events_of_prestation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });
    }

    public void getAffectedTechniciansByExternRef(){
        // affectedTechnician are technicians in BDD
        affectedTechnician = new ArrayList<>();
        // One database lookup per id, added in the same order as selectedTechsIds.
        for(Integer techId : selectedTechsIds){ // Get affected techs from BDD
            _Technician tech = SQLiteDatabaseHandler.getInstance(PlPrestaRecapActivity.this).getTechnicianByExternRef(techId);
            affectedTechnician.add(tech);
        }
    }

    /*--------------------------------------------- THREAD -------------------------------------------------*/

    /**
     * Thread that gets affected technicians of the selected prestation
     */
    public void threadGetAffectedTechs(){
        Thread th_getAffectedTechs = new Thread(){
            @Override
            public void run() {
                super.run();
                // Runs off the UI thread. The views and shared fields are touched only inside
                // runOnUiThread below.
                final ArrayList<Integer> affectedTechsIds = ToolkitManager.getInstance().getAffectedDetTechs(detailPrestation.getExternRef());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order matters. Technicians are built from the real ids, then the
                        // control icon is chosen before placeholders raise the count, and the grid
                        // is loaded last.
                        selectedTechsIds = affectedTechsIds;
                        // Get affected technicians from technician table by technician's external reference
                        getAffectedTechniciansByExternRef();
                        showControlResources();
                        itemsOfGridViewForNonAffectedTech();
                        loadPrestaRecapAdapter();
                    }
                });
            }
        };
        th_getAffectedTechs.start();
    }

    public void getResourcesDuration(){
        // Needs tour and detailPrestation from getDatas. The factory returns the prestation's
        // total duration as text.
        _PrestationFactory prestaFactory = new _PrestationFactory(tour, detailPrestation);
        String resourceDuration = prestaFactory.getConvertTotalDurationOfDetailPresta(detailPrestation);
        tv_presta_duration.setText(resourceDuration);
    }

    /**
     * Adds placeholder items when the prestation has fewer affected resources than required
     */
    public void itemsOfGridViewForNonAffectedTech(){
        // Example: with 3 resources required and 1 affected, 2 placeholders are made. Each is an
        // empty technician with external ref -1 appended to affectedTechnician, and a -1 is
        // inserted at the front of selectedTechsIds.
        if (selectedTechsIds.size() < detailPrestation.getNbResource()){
            int i = detailPrestation.getNbResource() - selectedTechsIds.size();

            for (int j = 0; j < i; j++){
                _Technician tech = new _Technician();
                selectedTechsIds.add(0, -1);
                tech.setExternRef(-1);
                affectedTechnician.add(tech);
            }
        }
    }

    public void getPhotoOfTech(_Technician tech, CustomImageViewCircularShape imgTech_det){
        // Only technicians with a non-empty photo value are looked up. The picture is decoded
        // scaled to fit 600 by 600, then rotated by its stored orientation. The view keeps its
        // current image if either step returns null.
        if (tech.getPhoto() != null && !tech.getPhoto().equals("")) {
            _Picture picture = SQLiteDatabaseHandler.getInstance(PlPrestaRecapActivity.this).getPictureByTechPixId(tech.getExternRef());
            Bitmap myBitmap = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath(), 600, 600);

            if (myBitmap != null){
                myBitmap = Photo_Recup_Bitmap.rotateBitmap(myBitmap, Utils.getOrientationPicture(picture));
                if (myBitmap != null) {
                    imgTech_det.setImageBitmap(myBitmap);
                }
            }
        }
    }

    /**
     * Get the resources's controle icon
     */
    public void showControlResources(){
        int nbResources = selectedTechsIds.size();
        // Red for none, yellow for some but fewer than required, green for exactly the required
        // count. A count above the required number matches no branch and leaves the icon
        // unchanged.
        if (nbResources == 0)
            img_control_resources.setImageResource(R.drawable.ic_svg_affect_control_red);
        else if ((nbResources > 0) && (nbResources < detailPrestation.getNbResource()))
            img_control_resources.setImageResource(R.drawable.ic_svg_affect_control_yellow);
        else if (nbResources == detailPrestation.getNbResource())
            img_control_resources.setImageResource(R.drawable.ic_svg_affect_control_green);
    }

    public void activModifModeView(){
        // In modify mode the add button is greyed out and disabled, and the mode button shows the
        // disk icon.
        if (isModifMode){
            img_update_detail_presta.setVisibility(View.VISIBLE);

            img_add_detail_presta.setBackgroundResource(R.drawable.style_btn_gray_middle);
            img_add_detail_presta.setEnabled(false);
            img_add_detail_presta.setClickable(false);
            img_update_mode.setImageResource(R.drawable.ic_svg_disk_white);

            // The loop stops at the first real technician, one whose external ref is above 0. When
            // one exists, the update button shows the cancel icon and is disabled. Placeholders
            // have -1 and never trigger this.
            for (int i=0; affectedTechnician != null && i<affectedTechnician.size(); i++){
                _Technician tech = affectedTechnician.get(i);
                if (tech.getExternRef() > 0){
                    img_update_detail_presta.setImageResource(R.drawable.ic_svg_cancel_red);
                    img_update_detail_presta.setEnabled(false);
                    img_update_detail_presta.setClickable(false);
                    break;
                }
            }

        } else {
            // Leaving modify mode hides the update button, restores the pencil icon and re-enables
            // the add button.
            img_update_detail_presta.setVisibility(View.GONE);
            img_update_mode.setBackgroundResource(R.drawable.style_btn_gray_middle);
            img_update_mode.setImageResource(R.drawable.ic_svg_pencil_white);
            img_add_detail_presta.setBackgroundResource(R.drawable.style_btn_greendark);
            img_add_detail_presta.setEnabled(true);
            img_add_detail_presta.setClickable(true);
        }
    }


    public void activModifMode(View v){
        if (isModifMode)
            isModifMode = false;
        else
            isModifMode = true;

        // Runs after every toggle, so the buttons always match the new mode.
        activModifModeView();
    }

    /**
     * Launch the prestation activity
     */
    public void goToPrestationFormForNewDetailPresta(View v) {
        Intent intent = new Intent(PlPrestaRecapActivity.this, PlPrestaFormAccueilActivity.class);
        // Unlike goToPlPrestaFormAccueil, no prestation id is sent, and this activity finishes
        // once the form has been started.
        intent.putExtra("REQUEST_CODE_FROM_ACTIVITY", requestCodeFromPrestaRecapActivity);
        intent.putExtra("tour", tour.getCode()); // send the tour code, it will be used to get the tour
        startActivity(intent);
        finish();
    }


}
