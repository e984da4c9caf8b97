/*
 * Lets the user assign technicians to one detail prestation. getDatas reads the intent extras (ids
 * of technicians that are already selected, and the detail id), loads the detail and its tour from
 * the local database, then loads every technician together with the toolkit's already-assigned ids
 * on a worker thread before building the list. Two selection lists are kept: selectedTechsIds,
 * which comes from the intent, and selectedTechsBeforeAffectation, which holds the rows ticked in
 * the adapter. The adapter calls back here to update those lists, the available counter and the
 * button state. On validation the two lists are merged, written to the detail as a sorted comma
 * list, saved locally and sent to the toolkit on a separate thread. Going back always opens the
 * recap screen for the same detail.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.ConnectionDetector;
import fr.seltetix.supervisionresponsable.util.CustomImageViewCircularShape;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.Photo_Recup_Bitmap;
import fr.seltetix.supervisionresponsable.util.SupervisionData;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class PlAffectationActivity extends MyActivity {

    ListView lv_list_agent;

    PlAffectationAdapter adapter;

    private Button btn_valid_affectation;

    ArrayList<_Technician> techList;
    /**
     * Filled on the worker thread from the toolkit, and read by the adapter to hide rows of
     * technicians who are already assigned.
     */
    ArrayList<Integer> techsIdsAlreadyAffectList;

    public _DetailPrestation detailPrestation;

    private TextViewSpBold tv_tour_name;
    private TextViewSpBold tv_tour_periode;
    private TextViewSpBold tv_tour_description;

    private int detailPrestationId;

    private _Tour tour;

    /**
     * Replaced by the "technician" extra in getDatas; it is reset to an empty list in getTechList
     * if that extra turned out null.
     */
    public ArrayList<Integer> selectedTechsIds = new ArrayList<>();
    /**
     * Ids ticked during this visit; they are merged into selectedTechsIds only when validation
     * runs.
     */
    public ArrayList<Integer> selectedTechsBeforeAffectation = new ArrayList<>();

    private TextViewSpBold tv_nb_resources_total;
    private TextViewSpBold tv_nb_resources_affected;
    private TextViewSpBold tv_nb_resources_dispos;
    private LinearLayout lyt_ratio_resources;

    /**
     * Total technicians minus the already-assigned ones, minus one for each tick. For example, 10
     * technicians with 3 assigned gives 7, and a tick lowers it to 6.
     */
    public int resourcesDispos;

    private String tagMonitor = "PlAffectationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_affectation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("");
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = (TextView) toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvToolbarLabelRetour.setText("Retour");
        // Go to retour
        lytRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewsById();

        getDatas();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId()==android.R.id.home) {
            onBackPressed();
        } else {
            Navigation.navigate(menuItem,PlAffectationActivity.this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        goToPlPrestaRecapActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    /**
     * finish removes this screen, so back navigation from the recap does not return here.
     */
    public void goToPlPrestaRecapActivity() {
        Intent intent = new Intent(this, PlPrestaRecapActivity.class);
        intent.putExtra("detail_prestation", detailPrestationId);
        this.startActivity(intent);
        this.finish();
    }

    private void findViewsById() {
        lv_list_agent = (ListView) findViewById(R.id.lv_list_agent);
        btn_valid_affectation = (Button) findViewById(R.id.btn_valid_affectation);
        tv_tour_name = (TextViewSpBold) findViewById(R.id.tv_tour_name);
        tv_tour_periode = (TextViewSpBold) findViewById(R.id.tv_tour_periode);
        tv_tour_description = (TextViewSpBold) findViewById(R.id.tv_tour_description);

        tv_nb_resources_total = (TextViewSpBold) findViewById(R.id.tv_nb_resources_total);
        tv_nb_resources_affected = (TextViewSpBold) findViewById(R.id.tv_nb_resources_affected);
        tv_nb_resources_dispos = (TextViewSpBold) findViewById(R.id.tv_nb_resources_dispos);
        lyt_ratio_resources = (LinearLayout) findViewById(R.id.lyt_ratio_resources);
    }

    /**
     * Ignores duplicates, so a repeated tick cannot count a technician twice.
     */
    public void selectionneTechId(int id) {
        if(!selectedTechsBeforeAffectation.contains(id)) {
            selectedTechsBeforeAffectation.add(id);
        }
    }

    /**
     * Keeps the existing order and appends only ids that are not already present.
     */
    public void addSelectedTechIds() {
        for(Integer techId:selectedTechsBeforeAffectation) {
            if(!selectedTechsIds.contains(techId)) {
                selectedTechsIds.add(techId);
            }
        }
    }

    /**
     * Runs on the worker thread before the adapter exists, so the null reset happens before any
     * count reads the list.
     */
    public void getTechList() {
        if(selectedTechsIds == null) {
            selectedTechsIds = new ArrayList<>();
        }
        techList = SQLiteDatabaseHandler.getInstance(PlAffectationActivity.this).getAllTechnicians();
    }

    /**
     * Does nothing for an empty or null photo field. Otherwise it looks up the picture by external
     * ref, decodes it sampled to 300x300, and rotates it to its stored orientation. If either step
     * yields null, the default image stays.
     */
    public void getPhotoOfTech(_Technician tech, CustomImageViewCircularShape image) {
        if(tech.getPhoto() != null && !tech.getPhoto().equals("")) {
            _Picture picture = SQLiteDatabaseHandler.getInstance(PlAffectationActivity.this).getPictureByTechPixId(tech.getExternRef());
            Bitmap bm = Photo_Recup_Bitmap.decodeSampledBitmapFromUri(picture.getPath(), 300, 300);
            if (bm != null) {
                bm = Photo_Recup_Bitmap.rotateBitmap(bm, Utils.getOrientationPicture(picture));
                if (bm != null) {
                    image.setImageBitmap(bm);
                }
            }
        }
    }

    /**
     * Saves and sends only when the connectivity check passes; otherwise it opens the error screen
     * and nothing changes. The merge must run before getListTechOfPrestation, which reads only
     * selectedTechsIds.
     */
    public void validSelectedAgents(View view) {
        ConnectionDetector cd = ConnectionDetector.getInstance();
        if(cd.isConnectingInternetAndToolkit(this, "http://tracker.example/services/BGPSTK?wsdl")) {
            addSelectedTechIds();
            String techIds = getListTechOfPrestation();
            detailPrestation.setTechIds(techIds);
            SQLiteDatabaseHandler.getInstance(this).updateDetailPrestation(detailPrestation);

            // send to toolkit
            sendAffectedTechsToTk();
        } else {
            cd.goToErrorConnexionActivity(this);
        }
    }

    /**
     * A zero id, which getInt returns when the extra is missing, leaves detailPrestation null.
     */
    public void getPrestation() {
        if(detailPrestationId > 0) {
            detailPrestation = SQLiteDatabaseHandler.getInstance(PlAffectationActivity.this).getDetailPrestationById(detailPrestationId);
        }
    }

    /**
     * Tour start and end are epoch milliseconds, shown as "Du <start> Au <end>".
     */
    public void getTourData() {
        if(detailPrestation!=null) {
            tour = SQLiteDatabaseHandler.getInstance(PlAffectationActivity.this).getTourByCodeTour(detailPrestation.getCodeTour());
        }

        if(tour != null) {
            Date dtDateSmallStart = new Date();
            dtDateSmallStart.setTime(tour.getDtStart());
            String dtStartTimeSmallStr = SupervisionData.dtDateSmall.format(dtDateSmallStart);

            Date dtDateSmallEnd = new Date();
            dtDateSmallEnd.setTime(tour.getDtEnd());
            String dtEndTimeSmallStr = SupervisionData.dtDateSmall.format(dtDateSmallEnd);

            tv_tour_name.setText(tour.getName());
            tv_tour_description.setText(tour.getDescription());
            tv_tour_periode.setText("Du " + dtStartTimeSmallStr + " Au " + dtEndTimeSmallStr);
        }
    }

    /**
     * Any exception while reading extras is swallowed, leaving the id at 0 and the list as it was.
     * The detail must be loaded before the tour and the technician loading that use it.
     */
    public void getDatas() {
        try {
            Intent intent = getIntent();
            selectedTechsIds = intent.getExtras().getIntegerArrayList("technician");
            detailPrestationId = intent.getExtras().getInt("detail_prestation");
        } catch (Exception e) { }
        getPrestation();
        getTourData();
        getListTechWithAlreadyAffectedTech(detailPrestation);
    }

    /**
     * Looks in the confirmed list first and only then in the pending one. indexOf plus remove(int)
     * removes by position, because remove(id) with an int would also be treated as a position.
     */
    public void deleteSelectedTechId(int id) {
        if(selectedTechsIds.contains(id)){
            int index = selectedTechsIds.indexOf(id);
            selectedTechsIds.remove(index);
        } else if(selectedTechsBeforeAffectation.contains(id)){
            int index = selectedTechsBeforeAffectation.indexOf(id);
            selectedTechsBeforeAffectation.remove(index);
        }
    }

    public boolean isNUmberOfSelectedTechIsOk() {
        Log.i(tagMonitor, "isNUmberOfSelectedTechIsOk detailPrestation.getNbResource() : " + detailPrestation.getNbResource());

        // True only when something was newly ticked and the total fits capacity. For example, with
        // capacity 3, confirmed 1 and pending 2 gives 3 ≤ 3, so true; with pending 0 it is false.
        return selectedTechsBeforeAffectation.size() > 0 && selectedTechsIds.size() + selectedTechsBeforeAffectation.size() > 0 && (selectedTechsIds.size() + selectedTechsBeforeAffectation.size())<=detailPrestation.getNbResource();
    }

    public boolean isNUmberOfSelectedTechIsCompleted() {
        // True only at exact capacity; the adapter uses it to block further ticks.
        return selectedTechsIds.size() + selectedTechsBeforeAffectation.size() == detailPrestation.getNbResource();
    }

    public void changeBtnValidAffectations() {
        if(isNUmberOfSelectedTechIsOk()) {
            btn_valid_affectation.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            btn_valid_affectation.setEnabled(true);
            btn_valid_affectation.setClickable(true);
            // This colour is overridden when changeBtnRatioResourcesView runs after it, as it does
            // in the adapter's click handler.
            lyt_ratio_resources.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        } else {
            btn_valid_affectation.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGrayLight));
            btn_valid_affectation.setEnabled(false);
            btn_valid_affectation.setClickable(false);
            lyt_ratio_resources.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGrayLight));
        }
    }

    public void changeBtnRatioResourcesView() {
        if(isNUmberOfSelectedTechIsCompleted()) {
            lyt_ratio_resources.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
        } else {
            lyt_ratio_resources.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGrayLight));
        }
    }

    /**
     * Builds the list from selectedTechsIds only. For example, [7, 2, 5] becomes "2,5,7", and an
     * empty list gives "".
     */
    public String getListTechOfPrestation() {
        String ids = "";

        // list of techs ordered
        ArrayList<Integer> orderedTechList = new ArrayList<Integer>();
        for(Integer techId : selectedTechsIds) {
            orderedTechList.add(techId);
        }
        Collections.sort(orderedTechList);
        for (int i = 0 ; i < orderedTechList.size() ; i++) {
            String techId = orderedTechList.get(i).toString();
            ids += techId;
            if(i<orderedTechList.size()-1) {
                ids += ",";
            }
        }
        return ids;
    }

    public void showResources() {
        tv_nb_resources_total.setText("" + detailPrestation.getNbResource());
        // Above capacity, the affected label keeps its previous value.
        if((selectedTechsIds.size() + selectedTechsBeforeAffectation.size()) <= detailPrestation.getNbResource()) {
            tv_nb_resources_affected.setText("" + (selectedTechsIds.size() + selectedTechsBeforeAffectation.size()));
        }
        tv_nb_resources_dispos.setText(resourcesDispos + " agents disponibles");
    }

    public void addResourceDispos() {
        resourcesDispos++;
        tv_nb_resources_dispos.setText(resourcesDispos + " agents disponibles");
    }

    public void deleteResourceDispos() {
        resourcesDispos--;
        tv_nb_resources_dispos.setText(resourcesDispos + " agents disponibles");
    }

    public void sendAffectedTechsToTk() {
        // appel du web service
        ThreadAffectTechsToDetailPrestation thrd = new ThreadAffectTechsToDetailPrestation(this, detailPrestation, selectedTechsIds);
        thrd.start();
    }

    /**
     * The database and toolkit calls run off the UI thread; counts, adapter setup and dialog
     * dismissal run back on it. The already-assigned list is set before the adapter that reads it
     * is created.
     */
    private void getListTechWithAlreadyAffectedTech(final _DetailPrestation detailPresta) {
        // On crée le dialogue d'attente
        final ProgressDialog progressDialog = ProgressDialog.show(this,"Chargement en cours", "Chargement de la liste des agents");

        Thread th = new Thread() {
            public void run() {
                super.run();
                // On récupère la liste des agents à partir de la base de données
                getTechList();
                techsIdsAlreadyAffectList = ToolkitManager.getInstance().getAlreadyAffectedTechsByPresta(detailPresta.getExternRef());
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        // For example, 12 technicians with 4 already assigned shows 8 available.
                        resourcesDispos = techList.size() - techsIdsAlreadyAffectList.size();
                        changeBtnRatioResourcesView();
                        showResources();
                        tv_nb_resources_dispos.setText(resourcesDispos + " agents disponibles");

                        adapter = new PlAffectationAdapter(PlAffectationActivity.this, techList);
                        lv_list_agent.setAdapter(adapter);

                        progressDialog.dismiss();

                    }
                } );
            }
        };
        th.start();
    }

}
