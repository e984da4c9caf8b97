/*
 * Lists every tour from SQLite in a ListView through PlTourListConsultAdapter, in either
 * consultation or modification mode. The mode starts from the IS_MODIF_MODE extra and is flipped
 * by activModifMode. For each row the adapter calls back here. getTourTotalDuration fills the
 * duration at once, and threadGetAffectedTechs counts assigned techs against needed resources on a
 * background thread, then sets the status icon and what a click opens. Two buttons scroll to the
 * top or to the first tour starting from now. dateOfFuturePrestation must be set before
 * getFirstFutureTourPosition runs. Every navigation method finishes this activity.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.obj.toolkit._PrestationFactory;
import fr.seltetix.supervisionresponsable.obj.toolkit._Tour;
import fr.seltetix.supervisionresponsable.planning.PlanningMenuActivity;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Navigation;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;
import fr.seltetix.supervisionresponsable.util.TextViewSpRegular;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Consultation and modification list of tours.
 */
public class PlTourListConsultActivity extends MyActivity {

    //objet tour
    public _Tour tour;
    /**
     * tagMonitor is not read anywhere in this class.
     */
    private String tagMonitor = "PlTourListConsultAct";
    /**
     * Read by each row's UI callback when it runs, not when its thread starts. A toggle therefore
     * also affects rows whose threads are still running.
     */
    public boolean isModifMode = false;

    //liste view & adapter
    ListView lv_list_tours;
    /**
     * The adapter keeps a reference to toursList itself, and activModifMode refills that same
     * object in place.
     */
    PlTourListConsultAdapter adapter;
    ArrayList<_Tour> toursList;

    //layout pr√©sta futures & pr√©sentes
    private TextViewSpRegular tv_prestas_future, tv_prestas_now;
    private ImageView img_arrow_presta_now, img_arrow_presta_future;
    public LinearLayout lyt_presta_future;
    /**
     * futureTourPosition is 0 when no tour starts at or after dateOfFuturePrestation, the instant
     * captured at the last load.
     */
    private int futureTourPosition;
    private long dateOfFuturePrestation;

    //element modification liste prestations
    private ImageView img_prestation_list_mode, img_update_presta, img_add_presta;
    private TextViewSpBold tv_prestation_list_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_tour_list_consult);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getTitle());
        //toolbar notification
        loadNotifToolbar(toolbar);

        LinearLayout lytRetour = toolbar.findViewById(R.id.lytRetour);
        TextView tvToolbarLabelRetour = toolbar.findViewById(R.id.tvToolbarLabelRetour);
        tvToolbarLabelRetour.setText("Retour");
        lytRetour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                onBackPressed();
            }
        });

        findViewsById();

        //r√©cup√©rer si la page doit fonctionner en mode modification ou non
        try {
            // getBoolean gives false for a missing key. Null extras throw here, and the catch
            // leaves the field at false.
            isModifMode = getIntent().getExtras().getBoolean("IS_MODIF_MODE");
        } catch (Exception ignored) {}


        //r√©cup√©ration de la liste des tourn√©es
        toursList = SQLiteDatabaseHandler.getInstance(this).getTours();

        //liaison listeTournee bdd avec la listeview des tourn√©es
        adapter = new PlTourListConsultAdapter(PlTourListConsultActivity.this, toursList);
        // Setting the adapter makes the list build rows, and each row starts its own background
        // thread.
        lv_list_tours.setAdapter(adapter);

        //recup date ajd
        dateOfFuturePrestation = getDateForFuturesPrestas();

        // Computed from the list and the time at creation, and again whenever the list is reloaded.
        futureTourPosition = getFirstFutureTourPosition();

        // Applies the header, icons and add-button state for the starting mode.
        showPrestaModifModeView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        // Both branches still fall through to super, whose result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        } else Navigation.navigate(item, this);

        return super.onOptionsItemSelected(item);
    }

    /**
     * gestion appui sur le bouton retour mat√©riel du t√©l√©phone (arri√®re)
     */
    @Override
    public void onBackPressed() {
        // No super call: the back key always opens the planning menu and closes this screen.
        goToPlanningMenuActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_deconnexion, menu);
        return true;
    }

    public void goToPlanningMenuActivity(){
        startActivity(new Intent(this, PlanningMenuActivity.class));
        finish();
    }

    /**
     * Sends the current mode along with the tour code, so the form opens in the same mode.
     */
    public void goToTourFormAccueilForModif(String codeTour){
        Intent intent = new Intent(this, PlTourFormAccueilActivity.class);
        intent.putExtra("IS_MODIF_MODE", isModifMode);
        intent.putExtra("tour", codeTour);
        startActivity(intent);
        finish();
    }

    /**
     * No extras are added, so the form gets no tour code and no mode flag.
     */
    public void goToTourFormAccueilForNewTour(View view) {

        startActivity(new Intent(this, PlTourFormAccueilActivity.class));
        finish();
    }

    /**
     * Only the tour code is passed. The mode flag is not forwarded.
     */
    public void goToPrestationList(String codeTour){
        Intent intent = new Intent(this, PlPrestaListConsultActivity.class);
        intent.putExtra("tour", codeTour);
        startActivity(intent);
        finish();
    }

    private void findViewsById(){
        lv_list_tours = findViewById(R.id.lv_list_checkdetailpresta);
        img_arrow_presta_now = findViewById(R.id.img_arrow_presta_now);
        img_arrow_presta_future = findViewById(R.id.img_arrow_presta_future);
        tv_prestas_future = findViewById(R.id.tv_prestas_future);
        tv_prestas_now = findViewById(R.id.tv_prestas_now);
        lyt_presta_future = findViewById(R.id.lyt_presta_future);
        img_prestation_list_mode = findViewById(R.id.img_prestation_list_mode);
        tv_prestation_list_mode = findViewById(R.id.tv_prestation_list_mode);
        img_update_presta = findViewById(R.id.img_update_presta);
        img_add_presta = findViewById(R.id.img_add_presta);
    }

    /**
     * Scrolls to the position found at the last list load. When no tour is in the future that position is 0,
     * the top.
     */
    public void goToFuturePresta(View view) {
        // The button highlight changes before the scroll starts.
        changeBtnPrestaFuture();
        lv_list_tours.smoothScrollToPosition(futureTourPosition);
    }

    /**
     * Position 0 is the top of the list.
     */
    public void goToNowPresta(View view) {
        changeBtnPrestaNow();
        lv_list_tours.smoothScrollToPosition(0);
    }

    /**
     * The visibility of the future arrow acts as the selected state. When it is already visible
     * the call does nothing, so repeated clicks do not repaint.
     */
    public void changeBtnPrestaFuture(){

        //si la fleche de droite n'est pas visible avant le clic, on valide
        if (img_arrow_presta_future.getVisibility() == View.INVISIBLE){

            img_arrow_presta_now.setVisibility(View.INVISIBLE);
            img_arrow_presta_future.setVisibility(View.VISIBLE);
            tv_prestas_future.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_prestas_now.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGrayDark));
        }
    }

    /**
     * Mirror of changeBtnPrestaFuture, keyed on the "now" arrow.
     */
    public void changeBtnPrestaNow(){


        if (img_arrow_presta_now.getVisibility() == View.INVISIBLE){

            img_arrow_presta_future.setVisibility(View.INVISIBLE);
            img_arrow_presta_now.setVisibility(View.VISIBLE);

            tv_prestas_now.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGreenDark));
            tv_prestas_future.setBackgroundColor(ContextCompat.getColor(this, R.color.superAgGrayDark));
        }
    }

    /**
     * Returns the current time in milliseconds. A tour counts as future when getDtStart is at or
     * after this instant.
     */
    public long getDateForFuturesPrestas() {

        Calendar today = Calendar.getInstance();
        return today.getTimeInMillis();
    }

    /**
     * Scans in list order and returns one more than the index of the first tour starting at or
     * after dateOfFuturePrestation. For example, starts of [past, past, future] give index 2, so
     * the result is 3. If no tour matches, the result is 0. The first match in list order wins,
     * even when a later tour starts earlier.
     */
    public int getFirstFutureTourPosition() {

        int positionOfTour=0;
        for (int i = 0; i < toursList.size(); i++) {
            positionOfTour ++;

            if (toursList.get(i).getDtStart() >= dateOfFuturePrestation) {
                return positionOfTour;
            }
        }

        return 0;
    }

    /**
     * Called once for every row the adapter builds. It loads the tour's prestations off the UI
     * thread and, for each one, adds that prestation's assigned techs and resources to running
     * totals. One UI runnable is posted per prestation, and they run in order, so the last one
     * leaves the final state. For example, prestations with (0 techs, 1 resource) then (2, 2) post
     * 0/1 and then 2/3, so the icon ends up yellow. More techs than resources matches no branch,
     * and the icon is left unchanged.
     */
    public void threadGetAffectedTechs(final _Tour tour, final ImageView img, final ImageView imgModif, final LinearLayout lyt_tour){

        new Thread(){
            public void run(){
                super.run();

                final ArrayList<_DetailPrestation> detailPrestasOfTour = SQLiteDatabaseHandler.getInstance(null).getPrestationsByCodeTour(tour.getCode());
                int affectedTechs =0, nbResources=0;

                for (_DetailPrestation prestation : detailPrestasOfTour) {

                    //compter le nombre de techs
                    affectedTechs += ToolkitManager.getInstance().getAffectedDetTechs(prestation.getExternRef()).size();
                    //compter le nombre de ressources
                    nbResources+=prestation.getNbResource();

                    // The anonymous Runnable can only capture final locals. These copies freeze
                    // the running totals at this iteration.
                    final int finalAffectedTech = affectedTechs;
                    final int finalNbResourcesForTour = nbResources;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (finalAffectedTech == 0) img.setImageResource(R.drawable.ic_svg_affect_control_red);
                            else if (finalAffectedTech > 0 && finalAffectedTech < finalNbResourcesForTour) img.setImageResource(R.drawable.ic_svg_affect_control_yellow);
                            else if (finalAffectedTech == finalNbResourcesForTour) img.setImageResource(R.drawable.ic_svg_affect_control_green);

                            if (isModifMode){

                                // In modification mode a tour with no assigned tech stays
                                // editable, with a green pencil and a click that opens the form.
                                if (finalAffectedTech==0){
                                    imgModif.setImageResource(R.drawable.ic_svg_pencil_green);

                                    lyt_tour.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            goToTourFormAccueilForModif(tour.getCode());
                                        }
                                    });
                                }else {

                                    // Once any tech is assigned, the row is disabled and shows the
                                    // red cancel icon.
                                    lyt_tour.setEnabled(false);
                                    lyt_tour.setClickable(false);

                                    imgModif.setImageResource(R.drawable.ic_svg_cancel_red);
                                }

                            } else {
                                // In consultation mode every prestation's runnable sets the same
                                // listener, which opens the prestation list.
                                lyt_tour.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goToPrestationList(tour.getCode());
                                    }
                                });
                            }
                        }
                    });
                }

                // Covers tours with no prestations, where the loop posted nothing. The click
                // target is still wired, but the status icon is never set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (detailPrestasOfTour.size() == 0){
                            if (isModifMode){

                                imgModif.setImageResource(R.drawable.ic_svg_pencil_green);

                                lyt_tour.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        goToTourFormAccueilForModif(tour.getCode());
                                    }
                                });

                            } else {
                                lyt_tour.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goToPrestationList(tour.getCode());
                                    }
                                });
                            }
                        }
                    }
                });
            }

        }.start();
    }

    /**
     * ajouter la dur√©e cumul√©e de la liste des prestations par tourn√©e
     * @param tour la tourn√©e
     * @param tvTotalDuration un textviewsp pour la dur√©e totale
     */
    public void getTourTotalDuration(_Tour tour, TextViewSpBold tvTotalDuration){

        // Runs on the calling thread, inside the adapter's getView. Each row therefore does one
        // database query here, in addition to the one its thread makes.
        _PrestationFactory prestationFactory = new _PrestationFactory(tour, null);
        ArrayList<_DetailPrestation> detailPrestationsList = SQLiteDatabaseHandler.getInstance(this).
                getPrestationsByCodeTour(tour.getCode());
        String totalDuration = prestationFactory.getConvertTotalDurationOfTour(detailPrestationsList);

        tvTotalDuration.setText(totalDuration);
    }

    /**
     * detecte le changement d'√©tat du mode modification pour la liste des prestations
     * @param view
     */
    public void activModifMode(View view) {

        // Flips between modification and consultation.
        if (isModifMode) isModifMode = false;
        else isModifMode = true;

        Calendar today = Calendar.getInstance();
        // The current time is taken again, so the future position reflects the moment of the
        // toggle.
        dateOfFuturePrestation = today.getTimeInMillis();


        // This local list shadows the field. It only carries the fresh query result into the
        // field.
        ArrayList<_Tour> toursList = new ArrayList<_Tour>();
        toursList  = SQLiteDatabaseHandler.getInstance(this).getTours();

        // Clearing and adding keeps this.toursList as the same object that the old adapter and
        // other code refer to.
        this.toursList.clear();
        this.toursList.addAll(toursList);
        futureTourPosition = getFirstFutureTourPosition();

        showPrestaModifModeView();

        // A new adapter rebuilds every row, so each row's thread runs again and wires clicks for
        // the new mode.
        adapter = new PlTourListConsultAdapter(PlTourListConsultActivity.this, this.toursList);
        lv_list_tours.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Modification mode shows the disk icon on the update button and greys out and disables the
     * add button. Consultation mode shows the pencil and re-enables add.
     */
    public void showPrestaModifModeView(){

        if (isModifMode) {
            tv_prestation_list_mode.setText("Modification\ndes prestations");
            img_prestation_list_mode.setImageResource(R.drawable.ic_svg_presta_modif_blue);
            img_update_presta.setImageResource(R.drawable.ic_svg_disk_white);
            img_update_presta.setBackgroundResource(R.drawable.style_btn_greendark);
            img_add_presta.setBackgroundResource(R.drawable.style_btn_gray_middle);
            img_add_presta.setEnabled(false);
        }else{
            tv_prestation_list_mode.setText("Consultation\ndes prestations");
            img_prestation_list_mode.setImageResource(R.drawable.ic_svg_presta_blue);
            img_update_presta.setImageResource(R.drawable.ic_svg_pencil_white);
            img_add_presta.setBackgroundResource(R.drawable.style_btn_greendark);
            img_add_presta.setEnabled(true);
        }
    }
}
